/*
 * Lets the user review a batch of page images before saving them, either as a PDF or as filtered
 * images, by paging through them, picking one of eight filter presets, rotating, reordering and
 * renaming. onCreate builds the page list from the intent and wires the pager, the horizontal
 * filter strip and the click listener. It also subscribes ActivityObserver instances to the view
 * model's LiveData and to the billing load state. The page list and currentPosition are shared by
 * the pager arrows, rotation and the reorder result. The save button goes either straight to
 * applyFilterAndSave or through SaveBottomSheet, and finishWithResult later returns the saved id,
 * possibly after an interstitial ad.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.files.AdManager;
import app.files.DialogUtils;
import app.files.EditTextFocusListener;
import app.files.FileNameInputFilter;
import app.files.FileUtils;
import app.files.PreferenceAdapter;
import app.main.DialogCancelListener;
import app.main.EditTextShowListener;
import app.main.RenameCallback;
import app.ui.FilterAdapter;
import app.ui.ImagePagerAdapter;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.luck.picture.lib.app.PictureAppMaster;

import java.io.File;
import java.util.ArrayList;

import jb.ActivityObserver;
import jb.DelayedSaveTask;
import jb.FilterItemClickListener;
import jb.IdImageLoader;
import jb.PageChangeListener;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import kotlinx.coroutines.JobKt;

import org.opencv.android.OpenCVLoader;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.SaveBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

/**
 * Handles every click itself through onClick, dispatching on the view id, so each clickable view
 * registered in onCreate must have a branch there.
 */
public final class FilterImageActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_REQUEST;
    public FilterImageViewModel filterImageViewModel;
    public PdfOptions mPdfOptions;
    public AppDatabase appDatabase;
    public SaveBottomSheet saveBottomSheet;
    public DialogUtils dialogUtils;
    /**
     * Index of the page shown in the pager; the arrow buttons move it by one within the list
     * bounds, and rotation and the reorder result read it to pick the page they act on.
     */
    public int currentPosition;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Its loadState LiveData is observed through stateObserver for the life of the activity.
     */
    public BillingViewModel imageLoadViewModel;
    public Observer<Boolean> stateObserver;
    public PreferenceAdapter preferenceAdapter;
    public ViewPager viewPager;
    public ImagePagerAdapter imagePagerAdapter;
    /**
     * When non-null, the save button skips SaveBottomSheet and saves images directly with saveType
     * 1 and full quality.
     */
    public HomeTable pdfGenerator;
    /**
     * Forwarded unchanged as the position argument of launchSaveFilteredImage.
     */
    public int savePosition;
    public boolean isEdited;
    public String folderPath;
    public RecyclerView rvFilter;
    /**
     * The eight filter presets shown in the strip; rotating a page writes the new angle into every
     * entry so their thumbnails follow the page.
     */
    public ArrayList<FilterModel> filterItems;
    public FilterAdapter filterAdapter;
    public TextView tvCount;
    /**
     * Pages being edited; it is only ever changed in place (set, clear, addAll), and each change
     * is followed by notifyDataSetChanged on the pager adapter built from this same list. It stays
     * null if onCreate found no intent, which is why the handlers check it.
     */
    public ArrayList<ImageFilterModel> mImagesPath;
    public TextView tvfileName;
    public ImageView ivBack;
    public ImageView ivEditName;
    public ImageView ivPrevious;
    public ImageView ivNext;
    public FileUtils fileUtils;
    public LinearLayout llRotate;
    public LinearLayout llFilter;
    public LinearLayout llReorder;
    public TextView tvSave;
    /**
     * Index of the checked preset; -1 means none is checked yet, and selectFilter only unchecks it
     * when it is a valid index.
     */
    public int lastSelectedPosition = -1;
    /** The first page's path of the last image save, kept as the document's thumbnail. */
    public String tempFileName;
    /** Set once the save interstitial has been shown, so it is counted once. */
    public boolean adShown;

    static {
        DEFAULT_REQUEST = 0;
        // OpenCV native library used by the image filters
        OpenCVLoader.initDebug();
    }

    /**
     * AdManager is a lazily created singleton, so each check first creates it if needed. AdMob
     * takes priority, but only when the "save_inter_admob" preference is set, which defaults to
     * false. Otherwise a loaded Facebook interstitial is used. Either ad path shows a loading
     * dialog and hands the id to DelayedSaveTask after one second. With no ad ready, the activity
     * finishes at once with RESULT_OK.
     */
    public final void finishWithResult(long id) {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager = AdManager.instance;
        if (adManager.isAdmobLoaded()
                && preferenceAdapter.prefs.getBoolean("save_inter_admob", false)) {
            dialogUtils.showAdLoadingDialog(this);
            new Handler().postDelayed(new DelayedSaveTask(this, id, 2), 1000L);
            return;
        }
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager2 = AdManager.instance;
        if (!adManager2.isFacebookLoaded()) {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            // The id goes back as the "id" extra.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        dialogUtils.showAdLoadingDialog(this);
        new Handler().postDelayed(new DelayedSaveTask(this, id, 3), 1000L);
    }

    /**
     * Only runs the load when no Facebook interstitial is ready, so a ready ad is not replaced.
     * The new ad is created with the application context rather than this activity and stored in
     * the shared AdManager, where finishWithResult checks it.
     */
    public final void loadInterstitialAd() {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager = AdManager.instance;
        if (!adManager.isFacebookLoaded()) {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager();
            }
            AdManager adManager2 = AdManager.instance;
            String string = getString(R.string.fb_inter_save);
            InterstitialAd interstitialAd = new InterstitialAd(PictureAppMaster.getInstance().getAppContext(), string);
            adManager2.facebookAd = interstitialAd;
            // buildLoadAdConfig is null-checked, and a null config is passed through to loadAd as
            // is.
            InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig = interstitialAd.buildLoadAdConfig();
            interstitialAd.loadAd(buildLoadAdConfig == null ? null : buildLoadAdConfig.build());
        }
    }

    /**
     * saveType 0 builds a PDF and any other value saves filtered images, with saveType passed
     * through to the view model. qualityLevel 0..3 selects the quality, and any other level leaves
     * the image quality at 100 and leaves mPdfOptions.quality at whatever it held before.
     * notifyResult only reaches createPdf. The processing dialog is sized by the page count, so
     * mImagesPath must be non-null here.
     */
    public final void applyFilterAndSave(int saveType, int qualityLevel, boolean notifyResult) {
        dialogUtils.showProcessingDialog(this, mImagesPath.size(), 1, null);
        if (saveType == 0) {
            String text = getString(R.string.processing) + "...";
            TextView textView = dialogUtils.messageText;
            if (textView != null) {
                textView.setText(text);
            }
        }
        // Quality levels 0..3 map to JPEG quality 100, 90, 80 and 40
        int quality = 100;
        if (qualityLevel != 0) {
            if (qualityLevel != 1) {
                if (qualityLevel != 2) {
                    if (qualityLevel == 3) {
                        quality = 40;
                    }
                } else {
                    quality = 80;
                }
            } else {
                quality = 90;
            }
        }
        if (saveType == 0) {
            // The PDF layout is fixed to A4, aspect ratio kept, no fit-to-page and "page x of n"
            // numbering; only the name and quality vary between calls.
            mPdfOptions.images = mImagesPath;
            mPdfOptions.paperSize = getString(R.string.a4);
            mPdfOptions.scaleMode = "maintain_aspect_ratio";
            mPdfOptions.pageNumberStyle = "pg_num_style_page_x_of_n";
            mPdfOptions.fitToPage = false;
            mPdfOptions.fileName = tvfileName.getText().toString();
            if (qualityLevel != 0) {
                if (qualityLevel != 1) {
                    if (qualityLevel != 2) {
                        if (qualityLevel == 3) {
                            mPdfOptions.quality = "40";
                        }
                    } else {
                        mPdfOptions.quality = "80";
                    }
                } else {
                    mPdfOptions.quality = "90";
                }
            } else {
                mPdfOptions.quality = "100";
            }
            // The theme-aware Resources.getColor overload exists from API 23; older devices go
            // through ContextCompat for the same white.
            if (Build.VERSION.SDK_INT >= 23) {
                mPdfOptions.backgroundColor = getResources().getColor(R.color.always_white, null);
            } else {
                mPdfOptions.backgroundColor = ContextCompat.getColor(this, R.color.always_white);
            }
            File filesDir = getFilesDir();
            File file = new File(filesDir, "Filter");
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(file, tvfileName.getText().toString());
            if (!file2.exists()) {
                file2.mkdir();
            }
            // The options are copied field by field into the view model before createPdf, and each
            // call gets a fresh parentless coroutine Job.
            FilterImageViewModel viewModel = filterImageViewModel;
            PdfOptions pdfOptions = mPdfOptions;
            String path = file2.getPath();
            viewModel.imageModels = pdfOptions.images;
            viewModel.fileName = pdfOptions.fileName;
            viewModel.quality = pdfOptions.quality;
            viewModel.paperSize = pdfOptions.paperSize;
            viewModel.fitToPage = pdfOptions.fitToPage;
            viewModel.margin = pdfOptions.margin;
            viewModel.scaleMode = pdfOptions.scaleMode;
            viewModel.backgroundColor = pdfOptions.backgroundColor;
            viewModel.outputDir = path;
            viewModel.pdfJob = JobKt.Job(null);
            viewModel.createPdf(notifyResult);
        } else {
            // The file name is read from the title view at save time, so a rename made before
            // saving is used.
            ArrayList<ImageFilterModel> images = mImagesPath;
            if (images != null) {
                FilterImageViewModel viewModel = filterImageViewModel;
                String fileName = tvfileName.getText().toString();
                int position = savePosition;
                viewModel.launchSaveFilteredImage(quality, images, fileName, saveType, position);
            }
        }
    }

    /**
     * position is not range-checked and must be a valid preset index. Example: with preset 2
     * checked, selectFilter(5) unchecks 2, checks 5, refreshes both rows, stores 5 and scrolls the
     * strip to it. Calling it with the already checked index just checks it again.
     */
    public final void selectFilter(int position) {
        ArrayList<FilterModel> arrayList = filterItems;
        if (arrayList != null && arrayList.size() > 0) {
            int last = lastSelectedPosition;
            if (last > -1 && last <= arrayList.size() - 1) {
                arrayList.get(lastSelectedPosition).setChecked(false);
                filterAdapter.notifyItemChanged(lastSelectedPosition);
            }
            arrayList.get(position).setChecked(true);
            filterAdapter.notifyItemChanged(position);
            lastSelectedPosition = position;
            rvFilter.scrollToPosition(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 11 is the reorder screen launched from onClick. A result other than RESULT_OK,
        // or one with no "result" list, leaves the pages as they were.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                ArrayList<ImageFilterModel> list = intent == null ? null : intent.getParcelableArrayListExtra("result");
                if (list != null) {
                    ArrayList<ImageFilterModel> arrayList = mImagesPath;
                    if (arrayList != null) {
                        // The list is cleared and refilled rather than replaced, so the pager
                        // adapter created from it sees the new order on notifyDataSetChanged.
                        arrayList.clear();
                    }
                    ArrayList<ImageFilterModel> arrayList2 = mImagesPath;
                    if (arrayList2 != null) {
                        arrayList2.addAll(list);
                    }
                    ArrayList<ImageFilterModel> arrayList3 = mImagesPath;
                    ImageFilterModel imageFilterModel = arrayList3 == null ? null : arrayList3.get(currentPosition);
                    if (imageFilterModel != null) {
                        String path = imageFilterModel.imagePath;
                        if (path != null && filterItems != null) {
                            // Filter thumbnails are rebuilt for the page now at currentPosition,
                            // with that page's own rotation, since reordering may have put a
                            // different page there.
                            filterImageViewModel.getThumbnailImages(path, filterItems, imageFilterModel.rotation);
                        }
                    }
                    if (imagePagerAdapter != null) {
                        imagePagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch is keyed on the view id, and any id without a branch is ignored.
        if (view != null) {
            int id = view.getId();
            if (id == R.id.iv_back) {
                firebaseAnalytics.logEvent("FILTER_BACK", null);
                // Result code 0 is RESULT_CANCELED, the same as a system back press.
                setResult(0, new Intent());
                finish();
            } else if (id == R.id.iv_next) {
                ArrayList<ImageFilterModel> arrayList = mImagesPath;
                // Example: with 3 pages and currentPosition 2, the test 2 < 2 fails and nothing
                // moves; from 1 it becomes 2 before the pager is told to scroll there.
                if (arrayList != null && currentPosition < arrayList.size() - 1) {
                    // Both arrows are disabled while the pager moves and enabled again right after
                    // it, within this same call.
                    ivNext.setClickable(false);
                    ivPrevious.setClickable(false);
                    int next = ++currentPosition;
                    viewPager.setCurrentItem(next, true);
                    ivNext.setClickable(true);
                    ivPrevious.setClickable(true);
                }
            } else if (id == R.id.iv_previous) {
                if (mImagesPath != null && currentPosition > 0) {
                    ivNext.setClickable(false);
                    ivPrevious.setClickable(false);
                    int previous = --currentPosition;
                    viewPager.setCurrentItem(previous, true);
                    ivNext.setClickable(true);
                    ivPrevious.setClickable(true);
                }
            } else if (id == R.id.tv_save) {
                if (mImagesPath != null) {
                    firebaseAnalytics.logEvent("FILTER_DONE", null);
                    // Direct save: saveType 1, quality level 0 (quality 100) and notifyResult
                    // true.
                    if (pdfGenerator != null) {
                        applyFilterAndSave(1, 0, true);
                        return;
                    }
                    // The sheet is only shown when it is not already added, resumed or visible,
                    // because showing an attached fragment again would throw.
                    if (!saveBottomSheet.isAdded() && !saveBottomSheet.isResumed() && !saveBottomSheet.isVisible()) {
                        saveBottomSheet.show(getSupportFragmentManager(), "");
                    }
                }
            } else if (id == R.id.ll_rotate) {
                if (mImagesPath != null) {
                    firebaseAnalytics.logEvent("FILTER_ROTATE", null);
                    // Rotation is stored on the page model itself, so it travels with the page
                    // through reordering and saving.
                    ImageFilterModel imageFilterModel = mImagesPath.get(currentPosition);
                    Rotation current = imageFilterModel.rotation;
                    Rotation rotation;
                    // Each tap turns the page a further 90 degrees clockwise
                    if (current == Rotation.ROTATION_270) {
                        rotation = Rotation.NORMAL;
                    } else if (current == Rotation.NORMAL) {
                        rotation = Rotation.ROTATION_90;
                    } else if (current == Rotation.ROTATION_90) {
                        rotation = Rotation.ROTATION_180;
                    } else if (current == Rotation.ROTATION_180) {
                        rotation = Rotation.ROTATION_270;
                    } else {
                        // Any other Rotation value is kept unchanged; example: ROTATION_90 becomes
                        // ROTATION_180 and ROTATION_270 wraps to NORMAL.
                        rotation = current;
                    }
                    imageFilterModel.rotation = rotation;
                    mImagesPath.set(currentPosition, imageFilterModel);
                    ArrayList<FilterModel> arrayList = filterItems;
                    if (arrayList != null) {
                        for (FilterModel filterItem : arrayList) {
                            filterItem.setAngle(rotation);
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                    if (imagePagerAdapter != null) {
                        imagePagerAdapter.notifyDataSetChanged();
                    }
                }
            } else if (id == R.id.ll_filter) {
                // Each tap toggles the filter strip.
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    rvFilter.setVisibility(View.GONE);
                    return;
                }
                rvFilter.setVisibility(View.VISIBLE);
            } else if (id == R.id.ll_reorder) {
                firebaseAnalytics.logEvent("FILTER_REORDER", null);
                Intent intent = new Intent(this, ReorderActivity.class);
                // The current page list goes out as "IMAGES", and the new order is expected back
                // under "result" with request code 11.
                intent.putParcelableArrayListExtra("IMAGES", mImagesPath);
                startActivityForResult(intent, 11);
            } else if (id == R.id.iv_edit_file_name) {
                firebaseAnalytics.logEvent("FILTER_RENAME", null);
                // The rename dialog is built against the activity held by FileUtils and does
                // nothing if that activity is null; the callback only updates the title text, and
                // no file is renamed here.
                FileUtils utils = fileUtils;
                String fileName = tvfileName.getText().toString();
                RenameCallback callback = new RenameCallback() {
                    @Override
                    public void onFileRenamed(String newName) {
                        tvfileName.setText(newName);
                    }
                };
                Activity activity = utils.activity;
                if (activity == null) {
                    return;
                }
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_file_name, null, false);
                EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
                Button button = (MaterialButton) inflate.findViewById(R.id.btn_ok);
                Button button2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
                // Input type 1 is plain text; names are filtered through FileNameInputFilter built
                // from the reserved file-name characters and capped at 50 characters.
                editText.setInputType(1);
                editText.setFilters(new InputFilter[]{new FileNameInputFilter("|\\?*<\":>/", 0), new InputFilter.LengthFilter(50)});
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(inflate);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so only the inflated layout's own background
                    // is drawn.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                button.setOnClickListener(new com.luck.picture.lib.RenameConfirmListener(editText, callback, dialog));
                dialog.setOnShowListener(new EditTextShowListener(editText, 4));
                button2.setOnClickListener(new DialogCancelListener(dialog, 5));
                editText.setOnFocusChangeListener(new EditTextFocusListener(editText, 2));
                editText.setText(fileName);
                Window window2 = dialog.getWindow();
                // Soft input mode 5 keeps the keyboard visible when the dialog opens.
                window2.setSoftInputMode(5);
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter_image);
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        this.preferenceAdapter = PreferenceAdapter.getInstance(this);
        this.dialogUtils = new DialogUtils();
        this.saveBottomSheet = new SaveBottomSheet();
        this.appDatabase = AppDatabase.getInstance(this);
        // The view models must exist before the observers below are attached to their LiveData.
        this.filterImageViewModel = new ViewModelProvider(this).get(FilterImageViewModel.class);
        this.fileUtils = new FileUtils(this);
        this.mPdfOptions = new PdfOptions();
        View findViewById = findViewById(R.id.mainframe);
        ViewPager pager = (ViewPager) findViewById;
        this.viewPager = pager;
        // Keeps two pages on each side of the current one alive in the pager.
        pager.setOffscreenPageLimit(2);
        View findViewById2 = findViewById(R.id.iv_previous);
        this.ivPrevious = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.iv_next);
        this.ivNext = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_save);
        this.tvSave = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.ll_rotate);
        this.llRotate = (LinearLayout) findViewById5;
        View findViewById6 = findViewById(R.id.ll_filter);
        this.llFilter = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(R.id.ll_reorder);
        this.llReorder = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.iv_edit_file_name);
        this.ivEditName = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.iv_back);
        this.ivBack = (ImageView) findViewById9;
        View findViewById10 = findViewById(R.id.tv_file_name);
        this.tvfileName = (TextView) findViewById10;
        View findViewById11 = findViewById(R.id.rv_filter);
        this.rvFilter = (RecyclerView) findViewById11;
        View findViewById12 = findViewById(R.id.list_count_first);
        this.tvCount = (TextView) findViewById12;
        BillingViewModel loadViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        this.imageLoadViewModel = loadViewModel;
        this.stateObserver = new ActivityObserver(this, 4);
        loadViewModel.loadState.observe(this, stateObserver);
        // Each ActivityObserver is bound to this activity with a different index, one per LiveData
        // source.
        filterImageViewModel.getCount().observe(this, new ActivityObserver(this, 0));
        filterImageViewModel.getPaths().observe(this, new ActivityObserver(this, 1));
        filterImageViewModel.getFiltered().observe(this, new ActivityObserver(this, 2));
        filterImageViewModel.getDocs().observe(this, new ActivityObserver(this, 3));
        // Listeners are set after every view is found, so onClick never sees an unbound field.
        ivBack.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llReorder.setOnClickListener(this);
        ivEditName.setOnClickListener(this);
        llRotate.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        // The whole page, filter and pager setup runs only when there is an intent; otherwise
        // mImagesPath, filterItems and the adapters stay null.
        Intent intent = getIntent();
        if (intent != null) {
            this.mImagesPath = new ArrayList<>();
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("IMAGES");
            // An "id" of -1, the default, means no stored document. A real id is loaded on a
            // background thread, and only without it does "Folder_Name" set the title. The
            // "IMAGES" paths are added in both cases.
            int intExtra = intent.getIntExtra("id", -1);
            if (intExtra != -1) {
                new Thread(new IdImageLoader(this, intExtra)).start();
            } else if (intent.hasExtra("Folder_Name")) {
                String stringExtra = intent.getStringExtra("Folder_Name");
                if (stringExtra != null) {
                    tvfileName.setText(stringExtra);
                }
            }
            if (stringArrayListExtra != null) {
                for (String str : stringArrayListExtra) {
                    ImageFilterModel imageFilterModel = new ImageFilterModel();
                    imageFilterModel.imagePath = str;
                    ArrayList<ImageFilterModel> arrayList = this.mImagesPath;
                    if (arrayList != null) {
                        arrayList.add(imageFilterModel);
                    }
                }
            }
            ArrayList<FilterModel> arrayList2 = new ArrayList<>();
            this.filterItems = arrayList2;
            // "Original" is the only preset created checked, and selectFilter(0) then records it
            // as lastSelectedPosition.
            arrayList2.add(new FilterModel(GPUImageFilterTools.FilterType.NONE, true, "Original", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType = GPUImageFilterTools.FilterType.CONTRAST;
            filterItems.add(new FilterModel(filterType, false, "Magic color", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType2 = GPUImageFilterTools.FilterType.B_W_4;
            filterItems.add(new FilterModel(filterType2, false, "B&W", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType3 = GPUImageFilterTools.FilterType.B_W_5;
            filterItems.add(new FilterModel(filterType3, false, "B&W 1", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType4 = GPUImageFilterTools.FilterType.GRAYSCALE;
            filterItems.add(new FilterModel(filterType4, false, "Grey", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType5 = GPUImageFilterTools.FilterType.MAGIC_2;
            filterItems.add(new FilterModel(filterType5, false, "Magic 2", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType6 = GPUImageFilterTools.FilterType.POLISH_3;
            filterItems.add(new FilterModel(filterType6, false, "Polish", null, null, 24, null));
            GPUImageFilterTools.FilterType filterType7 = GPUImageFilterTools.FilterType.INVERT;
            filterItems.add(new FilterModel(filterType7, false, "Invert", null, null, 24, null));
            this.filterAdapter = new FilterAdapter(this, filterItems, new FilterItemClickListener(this));
            // Orientation 0 makes the filter strip scroll horizontally.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
            rvFilter.setLayoutManager(layoutManager);
            rvFilter.setAdapter(filterAdapter);
            selectFilter(0);
            int size = mImagesPath.size();
            // A single page hides the next arrow. Thumbnails are built from the first page since
            // the pager opens there.
            if (size > 0) {
                if (size == 1) {
                    ivNext.setVisibility(View.GONE);
                }
                ImageFilterModel firstImage = mImagesPath.get(0);
                String path = firstImage.imagePath;
                if (path != null && filterItems != null) {
                    filterImageViewModel.getThumbnailImages(path, filterItems, firstImage.rotation);
                }
            }
            // The counter starts at page 1, so an empty list shows "1/0".
            tvCount.setText("1/" + size);
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, mImagesPath);
            this.imagePagerAdapter = pagerAdapter;
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button in onClick, logging the same event and returning
        // RESULT_CANCELED.
        firebaseAnalytics.logEvent("FILTER_BACK", null);
        setResult(0, new Intent());
        finish();
    }
}
