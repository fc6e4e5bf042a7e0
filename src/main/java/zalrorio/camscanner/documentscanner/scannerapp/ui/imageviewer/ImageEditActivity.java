/*
 * An Android screen that shows a document's pages in a swipeable pager and lets the user rotate,
 * share or delete a page, open OCR, notes, signature, inner-editor and watermark screens, or
 * retake the page with the camera. When the launching intent carries a "type" tool name
 * (watermark, sign or eraser), the screen opens that tool at once. When the tool returns, it saves
 * any pending rotation, hands the document's file name, thumbnail path and purchase flag back to
 * its caller, and finishes. State is shared through fields: homeTable and homeAndSort hold the
 * document and its page rows, currentRotation holds a page's orientation before the last rotate
 * press, and isPurchased gates the ad and badge views. onCreate must run first, because every
 * handler reads the analytics, view-model, adapter and listener fields it assigns. Each launched
 * screen's result comes back by request code to the switch in onActivityResult.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer;

import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.EditMoreOptions;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum;
import zalrorio.camscanner.documentscanner.scannerapp.model.WatermarkModel;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.WatermarkApplyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;

import androidx.appcompat.app.AlertDialog;

import app.files.AppSettingsClickListener;
import app.files.DialogUtils;
import app.files.FileUtils;
import app.files.PreferenceAdapter;
import app.ui.ImageEditPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import unnamed.BatchTask;
import unnamed.DeleteCallback;
import unnamed.DelayedRunnable;
import unnamed.FilterObserverCallback;
import unnamed.ImageEditBinding;
import unnamed.ToolDocument;
import unnamed.LoadRunnable;
import unnamed.PurchaseObserver;
import unnamed.RetakeRunnable;
import unnamed.SortTableRunnable;
import unnamed.ViewPagerListener;
import unnamed.WatermarkAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

/**
 * Activity behind the page viewer. Clicks from the title and the bottom buttons come to onClick,
 * toolbar items come to onOptionsItemSelected, and child-screen results come to onActivityResult.
 */
public final class ImageEditActivity extends BindingActivity implements View.OnClickListener {
    /**
     * Fetched from this activity's ViewModelStore in onCreate. Its purchaseState LiveData is
     * observed by purchaseObserver for as long as the activity lives.
     */
    public BillingViewModel purchaseViewModel;
    public PurchaseObserver purchaseObserver;
    /**
     * Created in onCreate and placed as the only child of frameLayoutAdmob. It is paused, resumed
     * and destroyed with the lifecycle, and destroyed early when a child screen reports a new
     * purchase.
     */
    public AdView adView;
    public boolean isResultPending;
    public boolean isTransitioning;
    /**
     * Value of the "id" extra, or null when the intent has no extras. Bundle.getInt returns 0 when
     * extras exist but hold no "id". A non-null value starts the page-loading thread in onCreate.
     */
    public Integer activityId;
    /**
     * Name of a ToolsEnum constant taken from the "type" extra. When it is non-null, the
     * signature, watermark and eraser results finish this screen instead of updating the viewer.
     */
    public String toolType;
    public AppDatabase database;
    /**
     * Document row read by the share, delete, retake and result handlers. The tool-mode result
     * branches dereference it without a null test, so it must be set before those results arrive.
     */
    public HomeTable homeTable;
    /**
     * Holder of the page rows. The rows are indexed either by the pager's current item (menu and
     * result handlers) or by the position field (bottom buttons).
     */
    public HomeAndSort homeAndSort;
    /**
     * Pager adapter. Its items list and folder locate a page's file, and notifyItemChanged redraws
     * one page after an in-memory or on-disk change.
     */
    public ImageEditPagerAdapter viewPagerAdapter;
    public FileUtils fileUtils;
    public ImageViewerViewModel imageviewerViewModel;
    public FirebaseAnalytics firebaseAnalytics;
    public DialogUtils dialogUtils;
    public PreferenceAdapter preferenceAdapter;
    /**
     * The same instance is registered on the pager in onCreate and unregistered in onDestroy.
     * Unregistering needs that identical object, so the field must not be replaced in between.
     */
    public ViewPagerListener viewPagerListener;
    /**
     * Page index used by the OCR, note, edit and filter buttons, the inner editor, the watermark
     * screen and the signature refresh reload. The menu and result handlers use
     * viewPager.getCurrentItem() instead, so both paths act on the same page only while the two
     * values agree.
     */
    public int position;
    public NotesBottomSheet notesBottomSheet;
    public EditMoreOptions editMoreOptionsSheet;
    /**
     * Seeded from preferences at the end of onCreate. Results from child screens only ever raise
     * it from false to true, and it is returned to the caller under "isPurchased".
     */
    public boolean isPurchased;
    public FilterImageViewModel filterImageViewModel;
    /**
     * Orientation the current page had before the latest rotate press, starting at NORMAL.
     * finishWithResult, the filter button and the tool-mode watermark and signature results
     * compare the stored orientation with it and start SortTableRunnable only when they differ.
     */
    public Rotation currentRotation = Rotation.NORMAL;

    static {
        // Loads the native OpenCV library once, when the class is first loaded and before any
        // instance exists. An Exception thrown while loading is swallowed, so the class still
        // initialises.
        try {
            System.loadLibrary("opencv_java4");
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates the layout with no parent and checks each required child in order. missingId always
     * holds the id being looked up, so the first null lookup names that view in the thrown
     * message, for example "Missing required view with ID: <package>:id/tv_count". cl_bottom,
     * iv_sign, textView6 and tv_sign are only checked for presence and are not passed into the
     * binding.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_image_edit, null, false);
        int missingId = R.id.cl_bottom;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bottom) != null) {
            missingId = R.id.frameLayout_admob;
            FrameLayout frameLayoutAdmob = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameLayout_admob);
            if (frameLayoutAdmob != null) {
                missingId = R.id.framelayout_main_admob;
                FrameLayout framelayoutMainAdmob = (FrameLayout) ViewBindings.findChildViewById(rootView,
                        R.id.framelayout_main_admob);
                if (framelayoutMainAdmob != null) {
                    missingId = R.id.iv_crown;
                    AppCompatImageView ivCrown = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
                            R.id.iv_crown);
                    if (ivCrown != null) {
                        missingId = R.id.iv_crown_ocr;
                        AppCompatTextView ivCrownOcr = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                R.id.iv_crown_ocr);
                        if (ivCrownOcr != null) {
                            missingId = R.id.iv_sign;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sign) != null) {
                                missingId = R.id.ll_edit;
                                LinearLayout llEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_edit);
                                if (llEdit != null) {
                                    missingId = R.id.ll_filter;
                                    LinearLayout llFilter = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                            R.id.ll_filter);
                                    if (llFilter != null) {
                                        missingId = R.id.ll_more;
                                        LinearLayout llMore = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                R.id.ll_more);
                                        if (llMore != null) {
                                            missingId = R.id.ll_note;
                                            LinearLayoutCompat llNote = (LinearLayoutCompat) ViewBindings
                                                    .findChildViewById(rootView, R.id.ll_note);
                                            if (llNote != null) {
                                                missingId = R.id.ll_ocr;
                                                LinearLayout llOcr = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                        R.id.ll_ocr);
                                                if (llOcr != null) {
                                                    // The inflated root is cast to ConstraintLayout, so
                                                    // a layout with a different root type fails here
                                                    // with ClassCastException.
                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                    missingId = R.id.shimmer;
                                                    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings
                                                            .findChildViewById(rootView, R.id.shimmer);
                                                    if (shimmer != null) {
                                                        missingId = R.id.textView6;
                                                        if ((TextView) ViewBindings.findChildViewById(rootView,
                                                                R.id.textView6) != null) {
                                                            missingId = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings
                                                                    .findChildViewById(rootView, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                missingId = R.id.tv_count;
                                                                AppCompatTextView tvCount = (AppCompatTextView) ViewBindings
                                                                        .findChildViewById(rootView, R.id.tv_count);
                                                                if (tvCount != null) {
                                                                    missingId = R.id.tv_sign;
                                                                    if ((AppCompatTextView) ViewBindings
                                                                            .findChildViewById(rootView, R.id.tv_sign) != null) {
                                                                        missingId = R.id.tv_title;
                                                                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings
                                                                                .findChildViewById(rootView, R.id.tv_title);
                                                                        if (tvTitle != null) {
                                                                            missingId = R.id.view_pager;
                                                                            ViewPager2 viewPager = (ViewPager2) ViewBindings
                                                                                    .findChildViewById(rootView, R.id.view_pager);
                                                                            if (viewPager != null) {
                                                                                return new ImageEditBinding(root,
                                                                                        frameLayoutAdmob, framelayoutMainAdmob,
                                                                                        ivCrown, ivCrownOcr, llEdit, llFilter,
                                                                                        llMore, llNote, llOcr, shimmer, toolbar,
                                                                                        tvCount, tvTitle, viewPager);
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
                        }
                    }
                }
            }
        }
        // throwJavaNpe always throws a NullPointerException carrying the resource name, so the
        // return after it is never reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Left empty; all view wiring for this screen happens in onCreate after super.onCreate has
     * produced the binding.
     */
    @Override
    public final void setupViews() {
    }

    /**
     * The inflated items are dispatched in onOptionsItemSelected. Returning true makes the menu
     * show in the toolbar set as action bar in onCreate.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.image_edit_menu, menu);
        return true;
    }

    /**
     * Always returns true, so no item reaches the superclass. This holds for unknown ids, for
     * delete when homeTable is null, and for a share whose null checks fail or throw.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in onCreate takes the same path as the back button.
        if (itemId == android.R.id.home) {
            FirebaseAnalytics analytics = this.firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }

            analytics.logEvent("IMAGE_EDIT_SCREEN_BACK", null);
            this.finishWithResult();
            return true;
        }

        // Shares the page under the pager, not this.position. It builds a one-element filter list
        // for that page and hands it to filterImageViewModel.applyFilters, whose filterResult
        // LiveData is observed in onCreate by FilterObserverCallback.
        if (itemId == R.id.menu_share) {
            try {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_EDIT_SCREEN_SHARE", null);
                int i = ((ImageEditBinding) this.getBinding()).viewPager.getCurrentItem();
                HomeAndSort sortHolder = this.homeAndSort;
                SortTable sort = null;
                List<SortTable> sortList;
                if (sortHolder != null && (sortList = sortHolder.getSortList()) != null) {
                    // No bounds check here: an out-of-range index throws, which the catch-all
                    // below absorbs, and the method then returns true.
                    sort = sortList.get(i);
                }

                if (sort != null) {
                    HomeTable home = this.homeTable;
                    if (home != null) {
                        String thumbnailPath = home.getThumbnailPath();
                        if (thumbnailPath != null) {
                            // The page file lives in the same folder as the document's thumbnail.
                            // For example, thumbnail "/data/Doc1/thumb.jpg" and page name "p1.jpg"
                            // give "/data/Doc1/p1.jpg", and the folder name passed on is "Doc1".
                            File imgFile = new File(thumbnailPath);
                            String parent = imgFile.getParent();
                            if (parent != null) {
                                File file = new File(parent, sort.getName());
                                ImageFilterModel imageFilter = new ImageFilterModel();
                                imageFilter.imagePath = file.getPath();
                                GPUImageFilterTools.FilterType filterType;
                                // Maps the stored integer filter id to a GPU filter type. Ids 0 to
                                // 8 map one to one, and any other value, such as -1 or 12, falls
                                // back to NONE, the same as 0.
                                switch (sort.getFilterType()) {
                                    case 0:
                                        filterType = GPUImageFilterTools.FilterType.NONE;
                                        break;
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
                                    default:
                                        filterType = GPUImageFilterTools.FilterType.NONE;
                                }
                                imageFilter.filterType = filterType;
                                // The page is shared with its stored orientation, so a rotation
                                // made with the rotate item is included once it has been written
                                // to the row.
                                imageFilter.rotation = Rotation.fromInt(sort.getImgOrientation());
                                ArrayList imageFilterList = new ArrayList<>();
                                imageFilterList.add(imageFilter);
                                // The unfiltered row goes along in a second list beside the filter
                                // model, and both lists have exactly one element.
                                ArrayList originalArrayList = new ArrayList<>();
                                originalArrayList.add(sort);
                                FilterImageViewModel viewModel = this.filterImageViewModel;
                                if (viewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
                                    throw null;
                                }

                                // The folder name is the parent directory name without any
                                // extension; "Doc1" in the example above.
                                String folderName = kotlin.io.FilesKt.getNameWithoutExtension(new File(imgFile.getParent()));
                                AppDatabase db = this.database;
                                if (db == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("db");
                                    throw null;
                                }

                                viewModel.applyFilters(
                                        imageFilterList, folderName, 1, 100, 1, db,
                                        true, false, originalArrayList, null,
                                        0, false, null
                                );
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (itemId == R.id.menu_delete) {
            // Delete runs only when a document row is loaded. FileUtils shows the confirmation for
            // the whole document row and reports through a DeleteCallback bound to this activity
            // and that row.
            HomeTable homeTable = this.homeTable;
            if (homeTable != null) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_EDIT_SCREEN_DELETE", null);
                FileUtils delegate = this.fileUtils;
                if (delegate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                    throw null;
                }

                delegate.showDeleteDialog(null, homeTable, new DeleteCallback(this, 1, homeTable));
                return true;
            }
        } else if (itemId == R.id.menu_rotate) {
            // Holds this activity's monitor while reading and writing the current page's
            // orientation, so it cannot interleave with other code that synchronizes on this
            // instance.
            synchronized (this) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_EDIT_SCREEN_ROTATE", null);
                int currentItem = ((ImageEditBinding) this.getBinding()).viewPager.getCurrentItem();
                HomeAndSort sortHolder = this.homeAndSort;
                if (sortHolder != null) {
                    List<SortTable> sortList = sortHolder.getSortList();
                    if (sortList != null) {
                        // Keep the saved rotation so the change can be stored on leaving the page
                        Rotation rotation = Rotation.fromInt(sortList.get(currentItem).getImgOrientation());
                        this.currentRotation = rotation;
                        // Advances one quarter turn clockwise and wraps: NORMAL becomes
                        // ROTATION_90, ROTATION_90 becomes ROTATION_180, ROTATION_180 becomes
                        // ROTATION_270, and ROTATION_270 becomes NORMAL. For example, a page
                        // stored as ROTATION_180 is written back as ROTATION_270.
                        if (rotation == Rotation.ROTATION_270) {
                            rotation = Rotation.NORMAL;
                        } else if (rotation == Rotation.NORMAL) {
                            rotation = Rotation.ROTATION_90;
                        } else if (rotation == Rotation.ROTATION_90) {
                            rotation = Rotation.ROTATION_180;
                        } else if (rotation == Rotation.ROTATION_180) {
                            rotation = Rotation.ROTATION_270;
                        }

                        // Only the in-memory row changes here. notifyItemChanged rebinds just this
                        // page so it redraws with the new orientation, and nothing is written to
                        // the database at this step.
                        sortList.get(currentItem).setImgOrientation(rotation.asInt());
                        ImageEditPagerAdapter adapter = this.viewPagerAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
                            throw null;
                        }
                        adapter.notifyItemChanged(currentItem);
                    }
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Builds the screen in dependency order. It sets up the ad view and sheets, then analytics and
     * preferences, view models, file utilities, toolbar and database, then click listeners. Next
     * it reads the intent, optionally launches a tool, starts the page load, and finally registers
     * observers and reads the purchase flag.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh ad view replaces whatever frameLayoutAdmob held. That same object is the one
        // later paused, resumed and destroyed.
        this.adView = new AdView(this);
        ((ImageEditBinding) this.getBinding()).frameLayoutAdmob.removeAllViews();
        ((ImageEditBinding) this.getBinding()).frameLayoutAdmob.addView(this.adView);

        this.notesBottomSheet = new NotesBottomSheet();
        this.editMoreOptionsSheet = new EditMoreOptions();

        // Analytics comes from the default FirebaseApp's application context. The getClass() calls
        // here and below only force a NullPointerException if a lookup returned null.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
        analytics.getClass();
        this.firebaseAnalytics = analytics;
        PreferenceAdapter prefs = PreferenceAdapter.getInstance(this);
        prefs.getClass();
        this.preferenceAdapter = prefs;

        // Equivalent to the default ViewModelProvider.get(Class): the key
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the qualified class name matches
        // the default key, so any other lookup on this activity's store gets the same
        // FilterImageViewModel instance.
        ViewModelStore viewModelStore = this.getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider filterVmHelper = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
        KClass filterClass = Reflection.getOrCreateKotlinClass(FilterImageViewModel.class);
        String filterName = filterClass.getQualifiedName();
        // A qualified name is null only for local or anonymous classes. In that case an
        // IllegalArgumentException is thrown, and the return after it is not reached.
        if (filterName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }

        this.filterImageViewModel = (FilterImageViewModel) filterVmHelper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(filterName), FilterImageViewModel.class);
        this.dialogUtils = new DialogUtils();
        new PdfOptions();

        ViewModelStore viewerStore = this.getViewModelStore();
        ViewModelProvider.Factory viewerFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras viewerExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider viewerVmHelper = new ViewModelProvider(viewerStore, viewerFactory, viewerExtras);
        KClass viewerClass = Reflection.getOrCreateKotlinClass(ImageViewerViewModel.class);
        String viewerName = viewerClass.getQualifiedName();
        if (viewerName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }

        this.imageviewerViewModel = (ImageViewerViewModel) viewerVmHelper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(viewerName), ImageViewerViewModel.class);
        // The same FileUtils later shows the delete confirmation.
        this.fileUtils = new FileUtils(this);
        // The toolbar becomes the action bar, so onCreateOptionsMenu fills it and the up arrow is
        // reported as android.R.id.home.
        this.setSupportActionBar(((ImageEditBinding) this.getBinding()).toolbar);
        this.database = AppDatabase.getInstance(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The page-change callback is built here but registered on the pager only near the end of
        // onCreate.
        this.viewPagerListener = new ViewPagerListener(3, this);
        ((ImageEditBinding) this.getBinding()).tvTitle.setOnClickListener(this);
        ((ImageEditBinding) this.getBinding()).llOcr.setOnClickListener(this);
        ((ImageEditBinding) this.getBinding()).llNote.setOnClickListener(this);
        ((ImageEditBinding) this.getBinding()).llEdit.setOnClickListener(this);
        ((ImageEditBinding) this.getBinding()).llFilter.setOnClickListener(this);
        ((ImageEditBinding) this.getBinding()).llMore.setOnClickListener(this);
        // With no extras both activityId and the local position are null, and then no load thread
        // starts. With extras but a missing key, getInt yields 0.
        Bundle extras = this.getIntent().getExtras();
        this.activityId = extras != null ? Integer.valueOf(extras.getInt("id")) : null;
        extras = this.getIntent().getExtras();
        // This local start page shadows the position field. It is only logged and passed to the
        // load thread.
        Integer position = extras != null ? Integer.valueOf(extras.getInt("position")) : null;

        this.toolType = this.getIntent().getStringExtra("type");

        if (this.toolType != null) {
            // valueOf throws IllegalArgumentException for a "type" value that is not a ToolsEnum
            // constant name. Constants other than the three below leave the screen in plain viewer
            // mode.
            ToolsEnum tool = ToolsEnum.valueOf(toolType);

            switch (tool) {
                case WATERMARK: {
                    // Each tool branch sends the same four extras, taken from the ToolDocument
                    // instance, and starts page 0. The branches differ only in target screen and
                    // request code (28, 20 or 42), which select the matching case in
                    // onActivityResult. The rest of onCreate still runs while the tool screen
                    // opens on top.
                    ToolDocument toolDocument = ToolDocument.getInstance(this);

                    Intent intent = new Intent(
                            this,
                            BatchWaterMarkActivity.class
                    );

                    HomeTable home = toolDocument.homeTable;

                    // When the tool document has no home row, -1 is sent as the id.
                    intent.putExtra("id", home != null ? home.getId() : -1);
                    intent.putExtra("file_name", toolDocument.fileName);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", toolType);

                    startActivityForResult(intent, 28);
                    break;
                }

                case SIGN_PDF: {
                    ToolDocument toolDocument = ToolDocument.getInstance(this);

                    Intent intent = new Intent(
                            this,
                            SignatureActivity.class
                    );

                    HomeTable home = toolDocument.homeTable;

                    intent.putExtra("id", home != null ? home.getId() : -1);
                    intent.putExtra("file_name", toolDocument.fileName);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", toolType);

                    startActivityForResult(intent, 20);
                    break;
                }

                case ERASER: {
                    ToolDocument toolDocument = ToolDocument.getInstance(this);

                    Intent intent = new Intent(
                            this,
                            EraserActivity.class
                    );

                    HomeTable home = toolDocument.homeTable;

                    intent.putExtra("id", home != null ? home.getId() : -1);
                    intent.putExtra("file_name", toolDocument.fileName);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", toolType);

                    startActivityForResult(intent, 42);
                    break;
                }

                default:
                    break;
            }
        }

        // Logs the start page handed to the load thread, which may be null.
        Log.d("ImageEditActisss", "position received " + position);

        Number idNumber = activityId;
        // Page rows are loaded on a plain background thread, so homeAndSort and the adapter are
        // filled in later. Handlers that run before then see null rows and do nothing.
        if (idNumber != null) {
            int id = idNumber.intValue();
            (new Thread(new LoadRunnable(this, id, position, 6))).start();
        }

        FilterImageViewModel filterViewModel = this.filterImageViewModel;
        if (filterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
            throw null;
        }

        // Results of applyFilters, such as the share action, arrive through this LiveData.
        // Observing with this activity as owner stops delivery after onDestroy.
        LiveData filterLD = filterViewModel.filterResult;

        FilterObserverCallback filterCallback = new FilterObserverCallback(this, 0);
        filterLD.observe(this, filterCallback);

        ImageViewerViewModel viewerViewModel = this.imageviewerViewModel;
        if (viewerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageviewerViewModel");
            throw null;
        }

        // Observed with this activity as owner, like the filter results above, so delivery stops
        // when the activity is destroyed.
        MutableLiveData imageviewerLD = viewerViewModel.getImageViewerData();

        FilterObserverCallback imageviewerCallback = new FilterObserverCallback(this, 1);
        imageviewerLD.observe(this, imageviewerCallback);

        // The listener is registered only after the pager and adapter setup above; onDestroy
        // removes the same instance.
        ViewPager2 pager = ((ImageEditBinding) this.getBinding()).viewPager;
        ViewPagerListener listener = this.viewPagerListener;
        if (listener != null) {
            pager.registerOnPageChangeCallback(listener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerListener");
            throw null;
        }

        ViewModelStore billingStore = this.getViewModelStore();
        ViewModelProvider.Factory billingFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras billingExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider billingVmHelper = new ViewModelProvider(billingStore, billingFactory, billingExtras);
        KClass billingClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        String billingName = billingClass.getQualifiedName();
        if (billingName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }

        // The billing view model is fetched with the same default-key scheme as the other two, and
        // its purchase state is observed for the activity's lifetime.
        BillingViewModel billingViewModel = this.purchaseViewModel = (BillingViewModel) billingVmHelper.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(billingName), BillingViewModel.class);

        PurchaseObserver observer = this.purchaseObserver = new PurchaseObserver(3, this);

        billingViewModel.purchaseState.observe(this, observer);

        PreferenceAdapter prefsHolder = this.preferenceAdapter;
        if (prefsHolder != null) {
            // Sets the starting purchase flag from preferences. Result handlers can later raise it
            // but never lower it.
            this.isPurchased = prefsHolder.isAppPurchased();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }
    }

    /**
     * Dispatches results by request code: 28 for a watermark, 20 for a signature or edit, 42 for
     * the eraser, 29 for a camera retake, 30 for the inner editor and 32 for OCR, plus 18. In tool
     * mode, codes 28, 20 and 42 end this screen instead of updating it. Unknown codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent returnIntent;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 18 only posts a DelayedRunnable to the main thread 700 ms later and ignores
            // resultCode and data.
            case 18:
                (new Handler(Looper.getMainLooper()))
                        .postDelayed(new DelayedRunnable(this, 2), 700L);
                break;
            case 28:
                // A cancelled watermark leaves everything unchanged.
                if (resultCode == RESULT_OK) {
                    // Tool mode: save a pending rotation, absorb a purchase flag, hand the
                    // document back to any caller, and finish. If the list is empty or the pager
                    // index is out of range, no row is chosen and the rotation save is skipped
                    // rather than throwing.
                    if (toolType != null) {
                        int position = ((ImageEditBinding) getBinding()).viewPager.getCurrentItem();
                        List<SortTable> sortList = null;
                        HomeAndSort sortHolder = homeAndSort;
                        if (sortHolder != null)
                            sortList = sortHolder.getSortList();
                        SortTable sortTable = null;

                        if (sortList != null && !sortList.isEmpty() && position >= 0 && position < sortList.size())
                            sortTable = sortList.get(position);

                        if (sortTable != null && Rotation.fromInt(sortTable.getImgOrientation()) != currentRotation)
                            (new Thread(new SortTableRunnable(this, sortTable, 4))).start();

                        boolean purchased = false;

                        if (data != null)
                            purchased = data.getBooleanExtra("ispurchased", false);

                        // A false extra never clears an earlier purchase; the flag only moves from
                        // false to true.
                        if (purchased && !isPurchased)
                            isPurchased = purchased;

                        // getCallingActivity is non-null only when this screen was started for a
                        // result. Without a caller no result is set, but the screen still
                        // finishes.
                        if (getCallingActivity() != null) {
                            returnIntent = new Intent();

                            HomeTable home = homeTable;
                            // Dereferences homeTable; a still-null row throws NullPointerException
                            // here before the result is built.
                            home.getClass();

                            returnIntent.putExtra("fileName", home.getFileName());

                            home = homeTable;
                            home.getClass();

                            returnIntent.putExtra("thumbnail_path", home.getThumbnailPath());
                            returnIntent.putExtra("isPurchased", isPurchased);

                            setResult(RESULT_OK, returnIntent);
                        }

                        finish();
                    } else if (data != null) {
                        // Viewer mode: read the watermark settings sent back, using defaults where
                        // an extra is absent: opacity 255, size 50.0 and color "#000000".
                        String text = data.getStringExtra("watermark_text");

                        Log.d("ImageEditActivityss", "watermark is " + text);

                        // A watermark from the watermark screen is drawn into the current page's
                        // image as the batch screen draws it, then only that page is redrawn.
                        if (text != null) {
                            ImageEditPagerAdapter adapter = viewPagerAdapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
                                throw null;
                            }
                            int current = ((ImageEditBinding) this.getBinding()).viewPager.getCurrentItem();
                            WatermarkModel watermark = new WatermarkModel();
                            watermark.setWatermarkText(text);
                            watermark.setWatermarkOpacity((short) data.getIntExtra("watermark_opacity", 255));
                            // The double size is truncated toward zero and then narrowed to short.
                            // For example, 37.8 becomes 37, and the default 50.0 becomes 50.
                            watermark.setWatermarkSize((short) (int) data.getDoubleExtra("watermark_size", 50.0d));
                            String color = data.getStringExtra("watermark_color");
                            watermark.setWatermarkColor(color != null ? color : "#000000");
                            // The page index is captured before the thread starts, so a swipe
                            // during drawing still redraws the page that was watermarked. The same
                            // file is passed as source and target, so it is overwritten in place.
                            File page = new File(adapter.folder, adapter.items.get(current).getName());
                            // Drawing happens off the main thread. The redraw is posted back with
                            // runOnUiThread because adapter notifications must be made on the main
                            // thread. It runs even after an IOException, which is only printed.
                            new Thread(() -> {
                                try {
                                    BatchTask.drawWatermark(this, page, page, WatermarkAdapter.textOf(watermark));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(() -> adapter.notifyItemChanged(current));
                            }).start();
                        }
                    }
                }

                break;
            // Signature result. The tool-mode path matches the watermark one except that no
            // purchase extra is read. In viewer mode the purchase key is "is_purchased", not the
            // "ispurchased" read for a watermark, so a callee must use the key its own case
            // expects.
            case 20:
                if (resultCode == RESULT_OK) {
                    if (toolType != null) {
                        int position = ((ImageEditBinding) getBinding()).viewPager.getCurrentItem();
                        List<SortTable> sortList = null;
                        HomeAndSort sortHolder = this.homeAndSort;
                        if (sortHolder != null)
                            sortList = sortHolder.getSortList();
                        SortTable sortTable = null;

                        if (sortList != null && !sortList.isEmpty() && position >= 0 && position < sortList.size())
                            sortTable = sortList.get(position);

                        if (sortTable != null && Rotation.fromInt(sortTable.getImgOrientation()) != currentRotation)
                            (new Thread(new SortTableRunnable(this, sortTable, 5))).start();

                        if (getCallingActivity() != null) {
                            returnIntent = new Intent();

                            HomeTable home = homeTable;
                            home.getClass();

                            returnIntent.putExtra("fileName", home.getFileName());

                            home = homeTable;
                            home.getClass();

                            returnIntent.putExtra("thumbnail_path", home.getThumbnailPath());
                            returnIntent.putExtra("isPurchased", isPurchased);

                            setResult(RESULT_OK, returnIntent);
                        }

                        finish();
                    } else if (data != null) {
                        // Both extras default to false when absent, so a bare OK result with data
                        // changes nothing but the log.
                        boolean ispurchased = data.getBooleanExtra("is_purchased", false);

                        boolean is_refresh = data.getBooleanExtra("is_refresh", false);

                        // A newly reported purchase hides both crown badges, destroys the ad,
                        // empties its container and hides the outer ad frame, all without
                        // reloading the pages.
                        if (ispurchased && !isPurchased) {
                            isPurchased = ispurchased;

                            ((ImageEditBinding) getBinding()).ivCrown.setVisibility(View.GONE);
                            ((ImageEditBinding) getBinding()).ivCrownOcr.setVisibility(View.GONE);

                            if (adView != null) {
                                adView.destroy();
                            }

                            ((ImageEditBinding) this.getBinding()).frameLayoutAdmob.removeAllViews();
                            ((ImageEditBinding) this.getBinding()).framelayoutMainAdmob.setVisibility(View.GONE);
                        }

                        Log.d("Signaturess", "is_refresh " + is_refresh);

                        // A refresh reloads the rows on a background thread, starting from the
                        // position field rather than the pager's current item.
                        if (is_refresh) {
                            Number refreshId = activityId;
                            if (refreshId != null) {
                                int id = refreshId.intValue();
                                (new Thread(new LoadRunnable(this, id, this.position, 1))).start();
                            }
                        }
                    }
                }

                break;
            case 32:
                // RESULT_CANCELED is 0, so a cancelled OCR screen starts a retake. Other codes
                // that are not OK do nothing.
                if (resultCode != RESULT_OK) {
                    if (resultCode == 0) {
                        this.retakePicture();
                    }
                } else if (data != null) {
                    // OCR purchase handling hides both crowns and destroys the ad like the
                    // signature case. It then empties framelayoutMainAdmob instead of
                    // frameLayoutAdmob, and it does not change any frame's visibility.
                    boolean purchased = data.getBooleanExtra("is_purchased", false);
                    if (purchased && !isPurchased) {
                        isPurchased = purchased;

                        ((ImageEditBinding) getBinding()).ivCrown.setVisibility(View.GONE);
                        ((ImageEditBinding) getBinding()).ivCrownOcr.setVisibility(View.GONE);

                        if (adView != null) {
                            adView.destroy();
                        }

                        ((ImageEditBinding) this.getBinding()).framelayoutMainAdmob.removeAllViews();
                    }
                }

                break;
            //Invoked from EraserActivity
            case 42:
                // The eraser result acts only in tool mode with non-null data. Both branches set
                // the same fields, and the "isBack" extra is added when the eraser reported it.
                // The screen then finishes whether or not a caller is waiting.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (this.toolType != null) {
                            if (data.getBooleanExtra("isBack", false)) {
                                if (getCallingActivity() != null) {
                                    returnIntent = new Intent();
                                    returnIntent.putExtra("isBack", true);

                                    HomeTable home = homeTable;
                                    home.getClass();

                                    returnIntent.putExtra("fileName", home.getFileName());

                                    home = homeTable;
                                    home.getClass();

                                    returnIntent.putExtra("thumbnail_path", home.getThumbnailPath());
                                    returnIntent.putExtra("isPurchased", isPurchased);

                                    setResult(RESULT_OK, returnIntent);
                                }
                            } else if (getCallingActivity() != null) {
                                // This branch sets the same result as the one above, only without
                                // "isBack".
                                returnIntent = new Intent();

                                HomeTable home = homeTable;
                                home.getClass();

                                returnIntent.putExtra("fileName", home.getFileName());

                                home = homeTable;
                                home.getClass();

                                returnIntent.putExtra("thumbnail_path", home.getThumbnailPath());
                                returnIntent.putExtra("isPurchased", isPurchased);

                                setResult(RESULT_OK, returnIntent);
                            }

                            finish();
                        }
                    }
                }

                break;
            // A retake returns an ImageFilterModel parcel under "retake_pic". That model, the
            // current page row and its index go to RetakeRunnable on a new thread, and nothing
            // happens when the parcel or row is missing.
            case 29:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();

                        ImageFilterModel modelObject = null;
                        if (bundle != null)
                            modelObject = (ImageFilterModel) bundle.getParcelable("retake_pic");
                        if (modelObject != null) {
                            int position = ((ImageEditBinding) getBinding()).viewPager.getCurrentItem();
                            SortTable sortTable = null;
                            HomeAndSort sortHolder = this.homeAndSort;
                            if (sortHolder != null) {
                                List<SortTable> sortList = sortHolder.getSortList();
                                if (sortList != null)
                                    sortTable = sortList.get(position);
                            }
                            if (sortTable != null) {
                                (new Thread(new RetakeRunnable(this, sortTable, modelObject, position))).start();
                            }
                        }
                    }
                }

                break;
            case 30:
                // A cancelled inner editor with "is_retake" set starts a camera retake. A cancel
                // without that flag, or without data, does nothing.
                if (resultCode != RESULT_OK) {
                    if (resultCode == 0 && data != null) {
                        boolean isRetake = data.getBooleanExtra("is_retake", false);
                        if (isRetake) {
                            this.retakePicture();
                        }
                    }
                } else if (data != null) {
                    // -1 is the default for an absent "current_filter" extra, so only ids of 0 or
                    // more are applied.
                    int id = data.getIntExtra("current_filter", -1);
                    if (id > -1) {
                        int position = ((ImageEditBinding) getBinding()).viewPager.getCurrentItem();
                        SortTable sortTable = null;
                        List<SortTable> sortList;
                        HomeAndSort sortHolder = homeAndSort;
                        if (sortHolder != null && (sortList = sortHolder.getSortList()) != null) {
                            sortTable = sortList.get(position);
                        }

                        if (sortTable != null) {
                            // The row and the adapter are updated only when the id changed. For
                            // example, stored 2 with returned 5 sets 5 and redraws the page, while
                            // returned 2 skips that step. The reload below runs in both cases and
                            // dereferences homeTable.
                            if (sortTable.getFilterType() != id) {
                                sortTable.setFilterType(id);
                                ImageEditPagerAdapter adapter = viewPagerAdapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
                                    throw null;
                                }
                                adapter.items
                                        .set(position, sortTable);
                                adapter.notifyItemChanged(position);
                            }
                            // The inner editor wrote the filter (or the crop) into the page's file,
                            // and the stored pages keep no filter: they are read again.
                            (new Thread(new LoadRunnable(this, homeTable.getId(), position, 30))).start();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The ad is destroyed and the page callback removed before super.onDestroy. The same listener
     * instance added in onCreate must be passed, or it stays attached to the pager.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        ViewPager2 pager = ((ImageEditBinding) getBinding()).viewPager;
        ViewPagerListener listener = viewPagerListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerListener");
            throw null;
        }
        pager.unregisterOnPageChangeCallback(listener);
        super.onDestroy();
    }

    /**
     * Back takes the same path as the up arrow: save a pending rotation, return the document to
     * any caller, and finish.
     */
    @Override
    public final void onBackPressed() {
        finishWithResult();
    }

    /**
     * The ad is paused before the superclass pause, mirroring its resume in onResume.
     */
    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * After the superclass stop, this only checks that dialogUtils was assigned in onCreate,
     * throwing if not. No other work is done.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (dialogUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
        }
    }

    /**
     * Refreshes the premium badges each time the screen comes to the front, so preference changes
     * made while another screen was shown appear here. For purchased users nothing beyond the ad
     * resume happens.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        PreferenceAdapter prefs = this.preferenceAdapter;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }

        if (!prefs.isAppPurchased()) {
            // A rewarded-ad reward hides only the edit crown; the OCR badge is still driven by the
            // credit count below.
            if (prefs.getBoolean("IS_REWARDED_AD_REWARD")) {
                ((ImageEditBinding) getBinding()).ivCrown.setVisibility(View.GONE);
            }

            int credits = prefs.getOcrCredits();

            // With no OCR credits the badge shows the crown drawable and no text. Otherwise it
            // shows the count on a yellow background, for example "3" for three credits.
            if (credits == 0) {
                ((ImageEditBinding) getBinding()).ivCrownOcr.setText("");
                ((ImageEditBinding) getBinding()).ivCrownOcr.setBackground(null);
                ((ImageEditBinding) getBinding()).ivCrownOcr.setBackground(this.getDrawable(R.drawable.ic_crown_bottom));

            } else {
                ((ImageEditBinding) getBinding()).ivCrownOcr.setBackground(null);
                ((ImageEditBinding) getBinding()).ivCrownOcr.setBackground(this.getDrawable(R.drawable.bg_yellow_solid_curve));
                ((ImageEditBinding) getBinding()).ivCrownOcr.setText(String.valueOf(credits));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 9 handles the camera request. An empty result array counts as a denial, as does a
        // first result other than 0 (PERMISSION_GRANTED). Other codes go to the superclass.
        if (requestCode == 9) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                // While the system will still show a rationale, the screen explains by snackbar
                // and posts a runnable after 500 ms. Otherwise it records a permanent denial and
                // offers a dialog whose positive button goes through AppSettingsClickListener.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(this, 0), 500L);
                    Snackbar
                            .make(this.findViewById(android.R.id.content), R.string.need_camera_permission, Snackbar.LENGTH_LONG)
                            .show();
                    return;
                }

                PreferenceAdapter pref = this.preferenceAdapter;
                if (pref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }

                pref.setPermissionDeniedForever(true);

                new AlertDialog.Builder(this).setMessage(R.string.need_camera_permission)
                        .setPositiveButton(R.string.settings, (dialog, which) -> new AppSettingsClickListener(this).onClick(null))
                        .show();
                return;
            }

            (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(this, 3), 800L);
            // On a grant, a runnable is posted for 800 ms later and the retake starts immediately.
            // That call now passes the permission check and opens the camera.
            this.retakePicture();
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Entry point for retakes from OCR, the inner editor and the permission result. Without camera
     * permission it only asks for it; with permission it opens the camera with code 29. The "id"
     * extra is null when no document row is loaded.
     */
    public final void retakePicture() {
        if (!hasPermission("android.permission.CAMERA")) {
            requestCameraPermission(this);
        } else {
            FirebaseAnalytics analytics = this.firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }

            analytics.logEvent("IMAGE_EDIT_SCREEN_RETAKE_TAP", null);
            Intent intent = new Intent(this, CameraActivity.class);

            HomeTable home = this.homeTable;
            Integer homeId = home != null ? Integer.valueOf(home.getId()) : null;

            intent.putExtra("id", homeId);
            intent.putExtra("is_retake", true);

            this.startActivityForResult(intent, 29);
        }
    }

    /**
     * Opens the watermark screen for the given row with code 28. In viewer mode its result is
     * drawn onto the pager's current page. The file name comes from the argument, but the position
     * sent is the position field.
     */
    public final void openWatermark(SortTable sort) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }

        analytics.logEvent("IMAGE_EDIT_SCREEN_WATERMARK_TAP", null);
        Intent intent = new Intent(this, WatermarkApplyActivity.class);

        HomeTable home = this.homeTable;

        intent.putExtra("id", home != null ? home.getId() : -1);
        intent.putExtra("file_name", sort.getName());
        intent.putExtra("position", this.position);

        this.startActivityForResult(intent, 28);
    }

    /**
     * Used by back and the up arrow. The rotation save runs on its own thread, and finish does not
     * wait for it. A result is set only when a caller is waiting and a document row is loaded, but
     * the screen always finishes.
     */
    public final void finishWithResult() {
        int position = ((ImageEditBinding) this.getBinding()).viewPager.getCurrentItem();
        List<SortTable> sortList = null;
        HomeAndSort homeAndSort = this.homeAndSort;

        if (homeAndSort != null)
            sortList = homeAndSort.getSortList();

        // Only take the current page when it lies inside the list
        SortTable sort = null;
        // With an empty list or an out-of-range pager index no row is taken, so nothing is saved
        // and the method goes on to finish.
        if (sortList != null && !sortList.isEmpty() && position >= 0 && position < sortList.size()) {
            sort = sortList.get(position);
        }

        if (sort != null && Rotation.fromInt(sort.getImgOrientation()) != currentRotation)
            (new Thread(new SortTableRunnable(this, sort, 6))).start();

        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }

        analytics.logEvent("IMAGE_EDIT_SCREEN_BACK", null);
        if (this.getCallingActivity() != null && homeTable != null) {
            Intent returnIntent = new Intent();

            HomeTable home = homeTable;
            home.getClass();

            returnIntent.putExtra("fileName", home.getFileName());

            home = homeTable;
            home.getClass();

            returnIntent.putExtra("thumbnail_path", home.getThumbnailPath());
            returnIntent.putExtra("isPurchased", isPurchased);

            setResult(RESULT_OK, returnIntent);
        }

        finish();
    }

    /**
     * Opens the inner editor for the given row with code 30. Its OK result may change the row's
     * filter id and always reloads the pages.
     */
    public final void openInnerEditor(SortTable sort) {
        Intent intent = new Intent(this, ImageEditInnerActivity.class);

        HomeTable home = this.homeTable;

        intent.putExtra("id", home != null ? home.getId() : -1);
        intent.putExtra("file_name", sort.getName());
        intent.putExtra("position", this.position);

        this.startActivityForResult(intent, 30);
    }

    /**
     * Handles the title and the bottom buttons, all of which index the rows by the position field.
     * A null view, or an id not matched here such as the title's, does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.ll_ocr) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_EDIT_SCREEN_OCR_TAP", null);
                List<SortTable> sortList;
                SortTable sort = null;
                HomeAndSort sortHolder = this.homeAndSort;

                if (sortHolder != null && (sortList = sortHolder.getSortList()) != null) {
                    // No bounds check: this relies on the position field lying inside the loaded
                    // list.
                    sort = sortList.get(this.position);
                }

                if (sort != null) {
                    Intent ocr = new Intent(this, OcrActivity.class);

                    HomeTable home = this.homeTable;

                    ocr.putExtra("id", home != null ? home.getId() : -1);
                    ocr.putExtra("file_name", sort.getName());
                    ocr.putExtra("position", this.position);

                    // OCR uses code 32, so a cancel there leads to a retake, and a purchase
                    // reported back hides the crowns.
                    this.startActivityForResult(ocr, 32);
                }

            } else if (v.getId() == R.id.ll_note) {
                // The same sheet instance is reused for every tap. showNow commits at once, so
                // isAdded is already true for a second quick tap and the sheet is not shown twice.
                NotesBottomSheet sheet = this.notesBottomSheet;
                if (sheet == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notesBottomSheet");
                    throw null;
                }

                if (!sheet.isAdded() && !sheet.isResumed() && !sheet.isVisible()) {
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    analytics.logEvent("IMAGE_EDIT_SCREEN_NOTE_TAP", null);
                    Bundle arguments = new Bundle();

                    // Arguments are set again before each show, so the sheet always gets the
                    // current position field and document id, with -1 when no row is loaded.
                    arguments.putInt("position", this.position);
                    HomeTable home = this.homeTable;

                    arguments.putInt("id", home != null ? home.getId() : -1);
                    sheet.setArguments(arguments);

                    DialogFragment dialog = sheet;

                    dialog.showNow(this.getSupportFragmentManager(), "");
                }

            } else if (v.getId() == R.id.ll_more) {
                // The more-options sheet is also a single reused instance with the same guard
                // against showing it twice, but it is shown without arguments.
                EditMoreOptions sheet = this.editMoreOptionsSheet;
                if (sheet == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editMoreOptionsSheet");
                    throw null;
                }

                if (!sheet.isAdded() && !sheet.isResumed() && !sheet.isVisible()) {
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    analytics.logEvent("IMAGE_EDIT_SCREEN_MORE_TAP", null);

                    DialogFragment dialog = sheet;

                    dialog.showNow(this.getSupportFragmentManager(), "");
                }

            } else if (v.getId() == R.id.ll_edit) {
                // The edit button opens the signature screen with code 20, the same code the sign
                // tool uses, so its result goes through the viewer-mode signature branch.
                List<SortTable> sortList;
                SortTable sort = null;
                HomeAndSort sortHolder = this.homeAndSort;

                if (sortHolder != null && (sortList = sortHolder.getSortList()) != null) {
                    sort = sortList.get(position);
                }

                if (sort != null) {
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    analytics.logEvent("IMAGE_EDIT_SCREEN_EDIT_TAP", null);
                    Intent intent = new Intent(this, SignatureActivity.class);

                    HomeTable home = this.homeTable;

                    intent.putExtra("id", home != null ? home.getId() : -1);
                    intent.putExtra("file_name", sort.getName());
                    intent.putExtra("position", this.position);

                    this.startActivityForResult(intent, 20);
                }
            } else if (v.getId() == R.id.ll_filter) {
                // When the page's stored orientation differs from currentRotation, this tap only
                // starts SortTableRunnable and returns without opening the editor. For example,
                // after one rotate press the first filter tap takes that branch. Otherwise the
                // inner editor opens directly with code 30.
                List<SortTable> sortList;
                SortTable sortTable = null;
                HomeAndSort sortHolder = this.homeAndSort;

                if (sortHolder != null && (sortList = sortHolder.getSortList()) != null) {
                    sortTable = sortList.get(this.position);
                }

                if (sortTable != null) {
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    analytics.logEvent("IMAGE_EDIT_SCREEN_FILTER_TAP", null);
                    if (Rotation.fromInt(sortTable.getImgOrientation()) != currentRotation) {
                        new Thread(new SortTableRunnable(this, sortTable, 0)).start();
                        return;
                    }

                    openInnerEditor(sortTable);
                }
            }
        }
    }
}
