/*
 * Shows one scanned page with a row of nine image filters, lets the user pick a filter and save
 * it, and opens crop and text recognition screens for the page. onCreate builds the filter list
 * and its adapter, wires the clicks, observes the view model's filter result, and starts a
 * background LoadImageRunnable when the launch intent carries an id above -1. selectFilter keeps
 * at most one list entry checked and records its position in selectedFilterIndex, which Save later
 * reads. applyFilter and Save both use the list positions 0 to 8 as the filter number. Crop and
 * OCR results come back through onActivityResult under requests 31 and 32.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;
import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

import androidx.viewbinding.ViewBinding;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import androidx.viewbinding.ViewBindings;
import unnamed.LiveDataCallback;
import unnamed.ImageLoadCallback;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerBinding;
import unnamed.ItemClickListener;
import unnamed.LoadImageRunnable;
import unnamed.SaveFilterRunnable;
import unnamed.LiveDataObserver;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelStore;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;
import app.ui.FilterAdapter;
import kotlin.reflect.KClass;
import androidx.lifecycle.LiveData;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.viewmodel.CreationExtras;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

public final class ImageEditInnerActivity extends BindingActivity implements View.OnClickListener {

    public AppDatabase database;
    public ArrayList<FilterModel> filterModels;
    public FilterAdapter filterAdapter;
    public FilterImageViewModel filterViewModel;
    /**
     * -1 means no filter has been picked yet; otherwise it is a position in filterModels, which is
     * the same number that applyFilter takes and Save stores.
     */
    public int selectedFilterIndex = -1;
    /**
     * These hold the page records and the file for the page being edited. This class reads them
     * but never assigns them, and the crop, OCR and Save taps do nothing while sortTable is null.
     */
    public HomeTable homeTable;
    public File imageFile;
    public SortTable sortTable;
    /**
     * Position of the Original entry in filterModels.
     */
    public static final int ORIGINAL_FILTER_INDEX = 0;
    /**
     * Screen size converted to density-independent pixels in onCreate; applyFilter passes it to
     * the loader as the target image size.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Built in onCreate with memory and disk caching turned on; applyFilter throws if it is still
     * null.
     */
    public DisplayImageOptions displayImageOptions;
    /** The filters in the order of the save mapping's cases 1 to 9 below (the branches it was compiled from). */
    public static final List<GPUImageFilterTools.FilterType> SAVE_CASES = Arrays.asList(GPUImageFilterTools.FilterType.NONE,
            GPUImageFilterTools.FilterType.OLD_CONTRAST, GPUImageFilterTools.FilterType.MAGIC_COLOR_1, GPUImageFilterTools.FilterType.GRAYSCALE,
            GPUImageFilterTools.FilterType.INVERT, GPUImageFilterTools.FilterType.B_W_4, GPUImageFilterTools.FilterType.B_W_5,
            GPUImageFilterTools.FilterType.MAGIC_2, GPUImageFilterTools.FilterType.POLISH_3);

    /**
     * Moves the check mark to position. It unchecks the old entry only if the stored index is in
     * range, checks the new entry, refreshes both rows, then records the index and scrolls the
     * filter row to it. A null or empty list makes it return at once. Example: going from 2 to 5
     * unchecks and redraws row 2, checks and redraws row 5, and sets the index to 5.
     */
    public final void selectFilter(final int position) {
        if (this.filterModels == null || this.filterModels.size() <= 0) {
            return;
        }
        // The range check lets the first call, made while the index is -1, skip the uncheck step.
        if (this.selectedFilterIndex > -1 && this.selectedFilterIndex <= this.filterModels.size() - 1) {
            this.filterModels.get(this.selectedFilterIndex).setChecked(false);
            RecyclerView.Adapter filterAdapter = this.filterAdapter;
            if (filterAdapter == null) {
                // An adapter that was never set fails here with an uninitialized-property error
                // naming the field, not with a plain NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("filterAdapter");
                throw null;
            }
            filterAdapter.notifyItemChanged(this.selectedFilterIndex);
        }

        this.filterModels.get(position).setChecked(true);
        RecyclerView.Adapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterAdapter");
            throw null;
        }
        filterAdapter2.notifyItemChanged(position);

        // The index is recorded after the rows are updated, so Save reads the filter the user
        // tapped last.
        this.selectedFilterIndex = position;
        ((ImageEditInnerBinding) getBinding()).rvFilter.scrollToPosition(position);

    }

    /**
     * Loads the page file into imageView through ImageLoader using the GPU filter numbered i. The
     * numbers follow the order of filterModels built in onCreate, from 1 Super (POLISH_3) to 8
     * Invert. Any other i, including 0, leaves NONE, which is the unfiltered image. The drawing
     * widget is first rotated to the page's stored orientation, and ImageLoadCallback receives the
     * progress bar, widget, activity and image view as the loading listener.
     */
    public final void applyFilter(SortTable sortTable, AppCompatImageView imageView, ProgressBar progressBar, NewDrawingWidget drawingWidget, int i) {
        Log.d("ImageEditInctivityss", "filter is " + i + " rotation is " + sortTable.getImgOrientation());
        ImageSize imageSize = new ImageSize(this.viewWidth, this.viewHeight, 0);
        drawingWidget.setRotation(sortTable.getImgOrientation());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Uri.decode turns escaped characters in the file URI back to plain form, so a space in
        // the path reaches the loader as a space and not as %20.
        String imageUri = Uri.decode(Uri.fromFile(this.imageFile).toString());
        DisplayImageOptions displayImageOptions = this.displayImageOptions;
        if (displayImageOptions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("displayImageOptins");
            throw null;
        }
        ImageLoadCallback imageLoadingListener = new ImageLoadCallback(progressBar, drawingWidget, this, imageView, 0);
        GPUImageFilterTools.FilterType filterType = GPUImageFilterTools.FilterType.NONE;
        // Example: i = 7 picks GRAYSCALE, the same filter as list position 7, Grey.
        switch (i) {
            case 1:
                filterType = GPUImageFilterTools.FilterType.POLISH_3;
                break;
            case 2:
                filterType = GPUImageFilterTools.FilterType.MAGIC_COLOR_1;
                break;
            case 3:
                filterType = GPUImageFilterTools.FilterType.MAGIC_2;
                break;
            case 4:
                filterType = GPUImageFilterTools.FilterType.OLD_CONTRAST;
                break;
            case 5:
                filterType = GPUImageFilterTools.FilterType.B_W_4;
                break;
            case 6:
                filterType = GPUImageFilterTools.FilterType.B_W_5;
                break;
            case 7:
                filterType = GPUImageFilterTools.FilterType.GRAYSCALE;
                break;
            case 8:
                filterType = GPUImageFilterTools.FilterType.INVERT;
                break;
        }
        imageLoader.displayImage(imageUri, imageSize, displayImageOptions, imageLoadingListener, filterType, imageView, false, null, 0.0F, null);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A cancelled OCR screen (result code 0) makes this screen also return result 0 with
        // is_retake set to true, and then close.
        if (i == 32 && i2 == 0) {
            Intent intent2 = new Intent();
            intent2.putExtra("is_retake", true);
            setResult(0, intent2);
            finish();
        }
        // The crop's cut page replaces the page's file; the screen then closes as after Save, and
        // the page viewer reads its pages again.
        if (i == 31 && i2 == RESULT_OK && intent != null) {
            // Overwrites the page file with the file named by add_image_path, copying in 8192-byte
            // blocks. It then hands the page path to the same LiveDataCallback kind, tag 13, that
            // onCreate attaches to filterResult.
            FilesKt.copyTo(new File(intent.getStringExtra("add_image_path")), this.imageFile, true, 8192);
            new LiveDataCallback(13, this).invoke(this.imageFile.getPath());
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id. A null view, or an id that matches no branch, does nothing.
        if (view != null) {
            int id = view.getId();
            if (id == R.id.iv_back) {
                finish();
                return;
            }
            if (id == R.id.ll_crop) {
                SortTable sortTable = this.sortTable;
                if (sortTable != null) {
                    Intent intent = new Intent(this, CropInnerActivity.class);
                    HomeTable homeTable = this.homeTable;
                    // Sends the page's home id, or -1 when homeTable is unset. The position is
                    // boxed to an Integer, or is null when the launch intent had no extras.
                    intent.putExtra("id", homeTable != null ? homeTable.getId() : -1);
                    intent.putExtra("file_name", sortTable.getName());
                    BaseBundle extras = getIntent().getExtras();
                    intent.putExtra("position", extras != null ? Integer.valueOf(extras.getInt("position")) : null);
                    // The cut page comes back under request 31.
                    startActivityForResult(intent, 31);
                    return;
                }
            } else if (id == R.id.ll_ocr) {
                SortTable sortTable = this.sortTable;
                if (sortTable != null) {
                    Intent intent = new Intent(this, OcrActivity.class);
                    HomeTable homeTable = this.homeTable;
                    intent.putExtra("id", homeTable != null ? homeTable.getId() : -1);
                    intent.putExtra("file_name", sortTable.getName());
                    BaseBundle extras = getIntent().getExtras();
                    intent.putExtra("position", extras != null ? Integer.valueOf(extras.getInt("position")) : null);
                    // A cancelled result from this screen is handled under request 32 in
                    // onActivityResult.
                    startActivityForResult(intent, 32);
                    return;
                }
            } else if (id == R.id.tv_save && this.sortTable != null) {
                FilterModel model = null;
                if (this.filterModels != null) {
                    // Reads the entry that selectFilter checked, so selectedFilterIndex must
                    // already hold a valid position when Save is tapped.
                    model = this.filterModels.get(this.selectedFilterIndex);
                }
                if (model != null) {
                    GPUImageFilterTools.FilterType filterType = model.getFilterType();
                    // indexOf returns -1 for a type that is not in SAVE_CASES, so ordinal becomes
                    // 0 and the stored number stays 0, the Original.
                    int ordinal = SAVE_CASES.indexOf(filterType) + 1;
                    // Map the chosen filter type to the index stored in the table
                    int filterIndex = 0;
                    if (ordinal != 0) {
                        // Each case turns a SAVE_CASES position back into that filter's position
                        // in filterModels, so the stored number is the one applyFilter accepts.
                        // Example: GRAYSCALE sits at SAVE_CASES index 3, giving ordinal 4 and then
                        // 7, which is list position 7 (Grey) and applyFilter's case 7. NONE has
                        // ordinal 1, falls to default and stays 0.
                        switch (ordinal) {
                            case 2:
                                filterIndex = 4;
                                break;
                            case 3:
                                filterIndex = 2;
                                break;
                            case 4:
                                filterIndex = 7;
                                break;
                            case 5:
                                filterIndex = 8;
                                break;
                            case 6:
                                filterIndex = 5;
                                break;
                            case 7:
                                filterIndex = 6;
                                break;
                            case 8:
                                filterIndex = 3;
                                break;
                            case 9:
                                filterIndex = 1;
                                break;
                            default:
                                break;
                        }
                    }
                    // The number is set on the in-memory record first; then a new thread runs
                    // SaveFilterRunnable with this activity and the same number.
                    this.sortTable.setFilterType(filterIndex);
                    new Thread(new SaveFilterRunnable(this, filterIndex)).start();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.database = AppDatabase.Companion.getDatabase(this);
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(FilterImageViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // This key matches the one that ViewModelProvider.get(Class) builds by default, so the
        // call returns the same FilterImageViewModel instance that a default lookup on this
        // activity gets.
        this.filterViewModel = (FilterImageViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), FilterImageViewModel.class);

        // Scale the screen size down to density-independent pixels
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        double scale;
        // Example: density 3.0 on a 1080 x 2340 screen gives a scale of 1/3 and a target of 360 x
        // 780. A density of 1 or below keeps the pixel size unchanged.
        if (density > 1.0F) {
            scale = 1.0F / density;
        } else {
            scale = 1.0;
        }
        this.viewWidth = (int) (displayMetrics.widthPixels * scale);
        this.viewHeight = (int) (displayMetrics.heightPixels * scale);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk = true;
        builder.cacheInMemory = true;
        this.displayImageOptions = new DisplayImageOptions(builder);

        // The order here fixes the filter numbers, from position 0 Original to 8 Invert, and both
        // applyFilter's switch and the Save mapping rely on that order.
        this.filterModels = new ArrayList<>();
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.NONE, false, "Original", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.POLISH_3, false, "Super", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.MAGIC_COLOR_1, false, "Documents", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.MAGIC_2, false, "Lighten", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.OLD_CONTRAST, false, "Magic color", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.B_W_4, false, "B&W", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.B_W_5, false, "B&W 1", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.GRAYSCALE, false, "Grey", null, null, 24, null));
        this.filterModels.add(new FilterModel(GPUImageFilterTools.FilterType.INVERT, false, "Invert", null, null, 24, null));

        this.filterAdapter = new FilterAdapter(this, Objects.requireNonNull(this.filterModels), new ItemClickListener(this, 1));
        // Orientation 0 is horizontal, so the filters form a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        ((ImageEditInnerBinding) getBinding()).rvFilter.setLayoutManager(layoutManager);
        RecyclerView rvFilter = ((ImageEditInnerBinding) getBinding()).rvFilter;
        FilterAdapter filterAdapter = this.filterAdapter;
        if (filterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterAdapter");
            throw null;
        }
        rvFilter.setAdapter(filterAdapter);
        ((ImageEditInnerBinding) getBinding()).tvSave.setOnClickListener(this);
        ((ImageEditInnerBinding) getBinding()).llCrop.setOnClickListener(this);
        ((ImageEditInnerBinding) getBinding()).llOcr.setOnClickListener(this);
        ((ImageEditInnerBinding) getBinding()).ivBack.setOnClickListener(this);

        FilterImageViewModel filterViewModel = this.filterViewModel;
        if (filterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
            throw null;
        }
        LiveData filterResult = filterViewModel.filterResult;
        LiveDataCallback callback = new LiveDataCallback(13, this);
        // Each value posted to filterResult goes to a LiveDataCallback tagged 13, the same kind
        // that onActivityResult calls after a crop. Observing with this activity as owner ties the
        // observer to its lifecycle.
        filterResult.observe(this, new LiveDataObserver(callback, 14));

        BaseBundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is missing but extras exist, so the load is skipped only
        // when there are no extras or the id is negative.
        Integer id = extras != null ? Integer.valueOf(extras.getInt("id")) : null;
        BaseBundle extras1 = getIntent().getExtras();
        Integer position = extras1 != null ? Integer.valueOf(extras1.getInt("position")) : null;
        BaseBundle extras2 = getIntent().getExtras();
        String fileName = extras2 != null ? extras2.getString("file_name") : null;
        if (id != null) {
            int intValue = id.intValue();
            if (intValue > -1) {
                // The page is read on a new thread with the id, position and file name, and
                // nothing else in onCreate waits for it.
                new Thread(new LoadImageRunnable(this, intValue, position, fileName, 4)).start();
            }
        }
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.activity_image_edit_inner, null, false);
        int i = R.id.cl_bottom;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_bottom)) != null) {
            i = R.id.constraintLayout3;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.constraintLayout3)) != null) {
                i = R.id.iv_back;
                AppCompatImageView iv_back = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
                if (iv_back != null) {
                    i = R.id.iv_crown_ocr;
                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_crown_ocr)) != null) {
                        i = R.id.ll_crop;
                        LinearLayout ll_crop = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_crop);
                        if (ll_crop != null) {
                            i = R.id.ll_ocr;
                            LinearLayout ll_ocr = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_ocr);
                            if (ll_ocr != null) {
                                i = R.id.ll_rotate;
                                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_rotate)) != null) {
                                    i = R.id.new_drawing_view;
                                    NewDrawingWidget newDrawingWidget = (NewDrawingWidget) ViewBindings.findChildViewById(inflate, R.id.new_drawing_view);
                                    if (newDrawingWidget != null) {
                                        i = R.id.photo_viewer;
                                        AppCompatImageView photo_viewer = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.photo_viewer);
                                        if (photo_viewer != null) {
                                            i = R.id.progress_bar;
                                            ProgressBar progress_bar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress_bar);
                                            if (progress_bar != null) {
                                                i = R.id.rv_filter;
                                                RecyclerView rv_filter = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_filter);
                                                if (rv_filter != null) {
                                                    i = R.id.tv_file_name;
                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_file_name)) != null) {
                                                        i = R.id.tv_save;
                                                        AppCompatTextView tv_save = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_save);
                                                        if (tv_save != null) {
                                                            return new ImageEditInnerBinding((ConstraintLayout) inflate, iv_back, ll_crop, ll_ocr, newDrawingWidget, photo_viewer, progress_bar, rv_filter, tv_save);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. The call throws a
        // NullPointerException, so the return below it never runs.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Left empty; onCreate does all of the view setup.
     */
    @Override
    public final void setupViews() {
    }
}
