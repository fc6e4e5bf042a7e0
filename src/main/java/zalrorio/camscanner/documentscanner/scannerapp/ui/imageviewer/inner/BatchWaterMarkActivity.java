/*
 * Drives a screen that applies one watermark to the pages of a document, gated by a purchase flag.
 * onCreate wires the click handlers and reads the document id, position and file name from the
 * launching intent. It builds a default watermark from stored preferences, may open the watermark
 * editor at once, and starts background tasks that load the document. Results come back through
 * onActivityResult: request 25 from the purchase screen resumes a pending save or share, and
 * request 27 from the editor stores the watermark values and marks the adapter as applied. The
 * shared state is `watermark`, the adapter's `applied` flag, `isPurchased`, `documentId` and the
 * loader held by `dialogUtils`.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum;
import zalrorio.camscanner.documentscanner.scannerapp.model.WatermarkModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;

import unnamed.ActivityBatchWaterMarkBinding;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;
import unnamed.BatchTask;
import app.files.DialogUtils;
import unnamed.DocumentInfo;
import unnamed.LoadDocumentTask;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.reflect.KClass;
import unnamed.LiveDataCallback;
import unnamed.LiveDataObserver;
import app.files.PreferenceAdapter;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WatermarkAdapter;

public final class BatchWaterMarkActivity extends BindingActivity implements View.OnClickListener {
    public HomeTable homeItem;
    public SortTable selectedFile;
    /**
     * Stays null only when the launching intent carries no extras bundle at all. A bundle without
     * "id" yields 0, which passes the `> -1` checks in onCreate and shareFile.
     */
    public Integer documentId;
    /**
     * Holds the current watermark settings: text, color, size and opacity. It is null when the
     * stored defaults could not be read and the editor has not yet returned a result.
     */
    public WatermarkModel watermark;
    public DialogUtils dialogUtils;
    /**
     * Its `applied` flag records whether the watermark is currently shown on the pages.
     * saveAndFinish and the clear and edit paths depend on this object already being assigned.
     */
    public WatermarkAdapter adapter;
    /**
     * Passed on to the editor as "position". Like documentId, it is null only when the intent has
     * no extras.
     */
    public Integer position;
    /**
     * Starts false and is set to true only by a positive result from the purchase screen in
     * onActivityResult. The save and share actions check it before they run.
     */
    public boolean isPurchased;
    public String fileName;
    public AppDatabase database;
    public FilterImageViewModel filterImageViewModel;
    public FirebaseAnalytics analytics;

    /**
     * Passed as the second argument to LoadDocumentTask when the document is loaded in onCreate.
     */
    public final static int DEFAULT_VALUE = 0;


    @Override
    public final void setupViews() {

    }

    /**
     * Greys out the clear icon and its label with the same light colour, so the clear action looks
     * inactive.
     */
    public final void dimActionIcons() {
        ((ActivityBatchWaterMarkBinding) this.getBinding()).ivClear.setColorFilter(Color.parseColor("#cccccc"));
        ((ActivityBatchWaterMarkBinding) this.getBinding()).tvClear.setTextColor(Color.parseColor("#cccccc"));
    }

    /**
     * Uses request code 25. onActivityResult reads "is_for_share" back from the returned intent to
     * decide whether to resume a share or a save after purchase.
     */
    public final void openPurchaseScreen(boolean forShare) {
        Intent purchaseIntent = new Intent(this, PurchaseActivity.class);
        purchaseIntent.putExtra("is_show_weekly", true);
        purchaseIntent.putExtra("is_from_inside", true);
        purchaseIntent.putExtra("is_for_share", forShare);

        this.startActivityForResult(purchaseIntent, 25);
    }

    /**
     * Chooses among three outcomes. If the watermark is applied, it starts batch task 4.
     * Otherwise, if a watermark exists but is not applied, it starts task 5. With neither, it
     * returns the purchase flag to the caller at once. In the two threaded branches the method
     * returns without finishing the activity itself.
     */
    public final void saveAndFinish() {
        WatermarkAdapter watermarkAdapter = this.adapter;
        if (watermarkAdapter == null) {
            // An adapter that was never assigned raises an exception here, so the adapter must be
            // set before save is reachable.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else if (watermarkAdapter.applied) {
            new Thread(new BatchTask(this, 4)).start();
            return;
        } else if (this.watermark != null) {
            new Thread(new BatchTask(this, 5)).start();
            return;
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ispurchased", this.isPurchased);
            this.setResult(RESULT_OK, returnIntent);
            this.finish();
        }
    }

    // 25: purchase screen, 27: watermark editor
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 25 and 27 are the ones this class starts. Any other code falls through the
        // switch and is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 25:
                if (resultCode == RESULT_OK && data != null) {
                    boolean ispurchased = data.getBooleanExtra("ispurchased", false);
                    // Acts only on the change from not purchased to purchased. A repeated positive
                    // result while already purchased does nothing and triggers no second save or
                    // share.
                    if (ispurchased && !this.isPurchased) {
                        this.isPurchased = ispurchased;
                        ((ActivityBatchWaterMarkBinding) this.getBinding()).tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
                        boolean isForShare = data.getBooleanExtra("is_for_share", false);

                        // Resumes whichever action sent the user to the purchase screen: share
                        // from the share button, or save from the done button.
                        if (isForShare) {
                            this.shareFile();
                        } else {
                            this.saveAndFinish();
                        }
                    }
                }
                break;
            case 27:
                if (resultCode == RESULT_OK && data != null) {
                    // Missing editor extras fall back to defaults: empty text, opacity 255, size
                    // 50.0 and color "#000000".
                    String extra = data.getStringExtra("watermark_text");
                    if (extra == null) {
                        extra = "";
                    }

                    String watermarkText = extra;
                    int textOpacity = data.getIntExtra("watermark_opacity", 255);
                    double textSize = data.getDoubleExtra("watermark_size", (double) 50.0f);
                    extra = data.getStringExtra("watermark_color");
                    if (extra == null) {
                        extra = "#000000";
                    }

                    String textColor = extra;
                    ((ActivityBatchWaterMarkBinding) this.getBinding()).tvEdit.setText(this.getString(R.string.edit));

                    if (this.watermark != null) {
                        WatermarkModel currentWatermark = this.watermark;
                        // Narrowing to short keeps 255 unchanged. Values above 32767 wrap around,
                        // so 40000 would become -25536.
                        currentWatermark.setWatermarkOpacity((short) textOpacity);
                        currentWatermark.setWatermarkText(watermarkText);
                        // The size goes double to int to short, which truncates toward zero. For
                        // example, 37.9 becomes 37.
                        currentWatermark.setWatermarkSize((short) ((int) textSize));
                        currentWatermark.setWatermarkColor(textColor);
                    } else {
                        // First result with no prior watermark: a fresh model is created and
                        // filled with the same four values.
                        this.watermark = new WatermarkModel();
                        this.watermark.setWatermarkOpacity((short) textOpacity);
                        WatermarkModel newWatermark = this.watermark;
                        newWatermark.setWatermarkText(watermarkText);
                        newWatermark = this.watermark;
                        newWatermark.setWatermarkSize((short) ((int) textSize));
                        newWatermark = this.watermark;
                        newWatermark.setWatermarkColor(textColor);
                    }

                    // The adapter is flagged as applied only when a file is selected. Without one,
                    // the values are stored but nothing is redrawn.
                    if (this.selectedFile != null) {
                        WatermarkAdapter watermarkAdapter = this.adapter;
                        if (watermarkAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        } else {
                            watermarkAdapter.applied = true;
                            // Rebinds every row so each page redraws with or without the
                            // watermark.
                            watermarkAdapter.notifyDataSetChanged();
                        }
                    }
                }
        }
    }

    @Override
    public final void onBackPressed() {
        // Returns RESULT_OK with an empty intent and no "ispurchased" extra, unlike saveAndFinish,
        // and skips any pending watermark work.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored. Dispatch is by view id, matching the listeners registered in
        // onCreate.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.ll_clear) {
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("BATCH_WATERMRK_SCREEN_CLEAR_TAP", (Bundle) null);
                }

                // Clearing needs a watermark, a file name and a selected file. It only resets
                // `applied`, so the watermark model is kept and a later edit reopens with the same
                // values.
                if (this.watermark != null && this.fileName != null && this.selectedFile != null) {
                    WatermarkAdapter watermarkAdapter = this.adapter;
                    if (watermarkAdapter != null) {
                        watermarkAdapter.applied = false;
                        watermarkAdapter.notifyDataSetChanged();
                        ((ActivityBatchWaterMarkBinding) this.getBinding()).tvEdit.setText(this.getString(R.string._add));
                    } else {
                        // Reaching this with an unassigned adapter raises an exception instead of
                        // silently skipping the clear.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            } else if (id == R.id.ll_edit) {
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("BATCH_WATERMARK_SCREEN_EDIT_TAP", (Bundle) null);
                }

                // With an existing watermark, the editor opens prefilled with its text, color,
                // size and opacity, under request code 27.
                if (this.watermark != null) {
                    WatermarkModel watermark = this.watermark;
                    SortTable selectedFile = this.selectedFile;
                    if (selectedFile != null) {
                        SortTable selectedItem = selectedFile;
                        Intent watermarkIntent = new Intent(this, WatermarkApplyActivity.class);
                        watermarkIntent.putExtra("id", selectedItem.getParentId());
                        watermarkIntent.putExtra("file_name", selectedItem.getName());
                        watermarkIntent.putExtra("position", this.position);
                        watermarkIntent.putExtra("watermark_text", watermark.getWatermarkText());
                        watermarkIntent.putExtra("watermark_color", watermark.getWatermarkColor());
                        watermarkIntent.putExtra("watermark_size", watermark.getWatermarkSize());
                        watermarkIntent.putExtra("watermark_opacity", watermark.getWatermarkOpacity());
                        watermarkIntent.putExtra("is_Batch_watermark", true);
                        this.startActivityForResult(watermarkIntent, 27);
                    }

                    // Returns after the prefilled launch so the plain launch below does not open a
                    // second editor.
                    if (selectedFile != null) {
                        return;
                    }
                }

                // Reached when there is no watermark, or when no file is selected. In the second
                // case nothing is launched because selectedFile is still null.
                SortTable selectedFile = this.selectedFile;
                if (selectedFile != null) {
                    SortTable selectedItem = selectedFile;
                    Intent watermarkIntent = new Intent(this, WatermarkApplyActivity.class);
                    watermarkIntent.putExtra("id", selectedItem.getParentId());
                    watermarkIntent.putExtra("file_name", selectedItem.getName());
                    watermarkIntent.putExtra("position", this.position);
                    watermarkIntent.putExtra("is_Batch_watermark", true);
                    this.startActivityForResult(watermarkIntent, 27);
                }
            } else if (id == R.id.ll_share) {
                // Unpurchased users are sent to the purchase screen with forShare = true.
                // shareFile then runs from onActivityResult after a successful purchase.
                if (this.isPurchased) {
                    this.shareFile();
                } else {
                    this.openPurchaseScreen(true);
                }
            } else if (id == R.id.tv_save) {
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("BATCH_WATERMARK_SCREEN_DONE_TAP", (Bundle) null);
                }

                // The same gate as share, but with forShare = false, so saveAndFinish resumes
                // after purchase.
                if (this.isPurchased) {
                    this.saveAndFinish();
                } else {
                    this.openPurchaseScreen(false);
                }
            } else if (id == R.id.iv_back) {
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("BATCH_WATERMARK_SCREEN_BACK_TAP", (Bundle) null);
                }

                // Behaves like the system back path: RESULT_OK with an empty intent, plus an
                // analytics event.
                this.setResult(RESULT_OK, new Intent());
                this.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogUtils is created first because the document load and share paths below need its
        // loader.
        this.dialogUtils = new DialogUtils();
        this.database = AppDatabase.Companion.getDatabase(this);
        ViewModelStore viewModelStore = this.getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelFetcher = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(FilterImageViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // A class without a qualified name cannot be keyed, so it is rejected before the lookup.
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key is the default-key prefix plus the class's qualified name. Activities sharing
        // this ViewModelStore therefore get the same FilterImageViewModel instance.
        this.filterImageViewModel = (FilterImageViewModel) viewModelFetcher.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), FilterImageViewModel.class);
        this.analytics = FirebaseAnalytics.getInstance(this);
        ((ActivityBatchWaterMarkBinding) this.getBinding()).llEdit.setOnClickListener(this);
        ((ActivityBatchWaterMarkBinding) this.getBinding()).llClear.setOnClickListener(this);
        ((ActivityBatchWaterMarkBinding) this.getBinding()).tvSave.setOnClickListener(this);
        ((ActivityBatchWaterMarkBinding) this.getBinding()).llShare.setOnClickListener(this);
        ((ActivityBatchWaterMarkBinding) this.getBinding()).ivBack.setOnClickListener(this);
        FilterImageViewModel filterImageViewModel = this.filterImageViewModel;
        if (filterImageViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
            throw null;
        } else {
            // Observes filter results for as long as this activity's lifecycle is active. The
            // callback is built with mode 2 and this activity.
            filterImageViewModel.filterResult.observe(this, new LiveDataObserver(new LiveDataCallback(2, this), 1));
            Bundle extras = this.getIntent().getExtras();
            // Bundle.getInt returns 0 when "id" is absent, so documentId is null only if extras is
            // null. The same holds for position on the next lines.
            this.documentId = extras != null ? extras.getInt("id") : null;
            extras = this.getIntent().getExtras();
            this.position = extras != null ? extras.getInt("position") : null;
            extras = this.getIntent().getExtras();
            this.fileName = extras != null ? extras.getString("file_name") : null;
            String type = this.getIntent().getStringExtra("type");

            // Builds the default watermark from four stored strings. Any failure, such as an
            // unparsable size or opacity, is caught, and watermark is left null.
            try {
                PreferenceAdapter prefs = PreferenceAdapter.getInstance(this);
                WatermarkModel defaults = new WatermarkModel();
                String text = prefs.getString("WATER_MARK_TEXT_BY_DEFAULT");
                defaults.setWatermarkText(text);
                String color = prefs.getString("WATER_MARK_COLOR_BY_DEFAULT");
                defaults.setWatermarkColor(color);
                String size = prefs.getString("WATER_MARK_SIZE_BY_DEFAULT");
                // The size is stored as decimal text and truncated. For example, "12.7" becomes
                // 12.
                defaults.setWatermarkSize((short) ((int) Float.parseFloat(size)));
                String opacity = prefs.getString("WATER_MARK_OPACITY_BY_DEFAULT");
                // Short.parseShort accepts only whole-number text, so a stored "200.0" throws and
                // lands in the catch.
                defaults.setWatermarkOpacity(Short.parseShort(opacity));
                this.watermark = defaults;
            } catch (Exception e) {
                e.printStackTrace();
                this.watermark = null;
            }

            if (type != null) {
                // ToolsEnum.valueOf throws for a name that is not a constant. That exception is
                // not caught here.
                ToolsEnum toolsEnum = ToolsEnum.valueOf(type);
                switch (toolsEnum) {
                    case WATERMARK:
                        // If a default text is stored, the label only switches to edit. Otherwise
                        // the editor opens immediately for position 0 of the document described by
                        // DocumentInfo.
                        if (PreferenceAdapter.getInstance(this).getString("WATER_MARK_TEXT_BY_DEFAULT") != null) {
                            ((ActivityBatchWaterMarkBinding) this.getBinding()).tvEdit.setText(this.getString(R.string.edit));
                        } else {
                            DocumentInfo documentInfo = DocumentInfo.Companion.from(this);
                            WatermarkModel watermark = this.watermark;
                            if (watermark != null) {
                                Intent watermarkIntent = new Intent(this, WatermarkApplyActivity.class);
                                watermarkIntent.putExtra("id", documentInfo.id);
                                watermarkIntent.putExtra("file_name", (String) documentInfo.fileName);
                                watermarkIntent.putExtra("position", 0);
                                watermarkIntent.putExtra("watermark_text", watermark.getWatermarkText());
                                watermarkIntent.putExtra("watermark_color", watermark.getWatermarkColor());
                                watermarkIntent.putExtra("watermark_size", watermark.getWatermarkSize());
                                watermarkIntent.putExtra("watermark_opacity", watermark.getWatermarkOpacity());
                                watermarkIntent.putExtra("is_Batch_watermark", true);
                                this.startActivityForResult(watermarkIntent, 27);
                            } else {
                                Intent watermarkIntent = new Intent(this, WatermarkApplyActivity.class);
                                watermarkIntent.putExtra("id", documentInfo.id);
                                watermarkIntent.putExtra("file_name", (String) documentInfo.fileName);
                                watermarkIntent.putExtra("position", 0);
                                watermarkIntent.putExtra("is_Batch_watermark", true);
                                this.startActivityForResult(watermarkIntent, 27);
                            }
                            ((ActivityBatchWaterMarkBinding) this.getBinding()).tvEdit.setText(this.getString(R.string._add));
                        }
                        break;
                    default:
                        break;
                }
            }

            Number documentIdValue = this.documentId;
            if (documentIdValue != null) {
                int docId = documentIdValue.intValue();
                // Only ids of 0 or more load the document. The loader is shown before the load
                // thread starts so the user sees progress.
                if (docId > -1) {
                    DialogUtils dialogUtils = this.dialogUtils;
                    if (dialogUtils != null) {
                        dialogUtils.showLoader(this);
                        (new Thread(new LoadDocumentTask(docId, DEFAULT_VALUE, this))).start();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                }
            }

            (new Thread(new BatchTask(this, 9))).start();
        }
    }

    /**
     * Logs the tap, then starts batch task 0 with the loader shown, but only when documentId is 0
     * or more. For a null or negative id, only the log event happens.
     */
    public final void shareFile() {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("BATCH_WATERMRK_SCREEN_SHARE_TAP", (Bundle) null);
        }

        try {
            Integer docId = this.documentId;
            if (docId != null && docId.intValue() > -1) {
                DialogUtils dialogUtils = this.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.showLoader(this);
                    (new Thread(new BatchTask(this, 0))).start();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            }
        } catch (Exception exception) {

            // If starting the share fails, the loader is dismissed so the screen is not left
            // blocked.
            exception.printStackTrace();
            DialogUtils dialogUtils = this.dialogUtils;
            if (dialogUtils != null) {
                dialogUtils.dismissLoader();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                throw null;
            }
        }
    }


    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // `id` always holds the last id looked up. When a view is missing, the error below names
        // exactly that resource.
        int id = 0;
        View root = inflater.inflate(R.layout.activity_batch_water_mark, null, false);
        id = R.id.cl_bottom;
        // cl_bottom, constraintLayout3, iv_crown and tv_file_name must exist in the layout, but
        // they are not passed to the binding.
        View child = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (child != null) {
            id = R.id.constraintLayout3;
            child = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (child != null) {
                id = R.id.iv_back;
                AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                if (ivBack != null) {
                    id = R.id.iv_clear;
                    AppCompatImageView ivClear = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                    if (ivClear != null) {
                        id = R.id.iv_crown;
                        AppCompatImageView ivCrown = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                        if (ivCrown != null) {
                            id = R.id.ll_clear;
                            LinearLayout llClear = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (llClear != null) {
                                id = R.id.ll_edit;
                                LinearLayout llEdit = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (llEdit != null) {
                                    id = R.id.ll_share;
                                    LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (llShare != null) {
                                        id = R.id.recyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                        if (recyclerView != null) {
                                            id = R.id.tv_clear;
                                            AppCompatTextView tvClear = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                            if (tvClear != null) {
                                                id = R.id.tv_edit;
                                                AppCompatTextView tvEdit = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                                if (tvEdit != null) {
                                                    id = R.id.tv_file_name;
                                                    AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvFileName != null) {
                                                        id = R.id.tv_save;
                                                        AppCompatTextView tvSave = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvSave != null) {
                                                            // Built only when every required child view was
                                                            // found. The root is cast to ConstraintLayout, so
                                                            // the layout's root must be one.
                                                            ActivityBatchWaterMarkBinding binding = new ActivityBatchWaterMarkBinding((ConstraintLayout) root, ivBack, ivClear, llClear, llEdit, llShare, recyclerView, tvClear, tvEdit, tvSave);
                                                            return binding;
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

        // Reached only through a failed lookup. The message includes the full resource name of the
        // missing view.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }
}
