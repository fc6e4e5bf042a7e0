/*
 * Result screen for a newly created document, which is either a PDF or a set of images. It loads
 * the record whose id arrives in the intent extras, then lets the user finish, open, share, save
 * or rename it. Each tap stores a numeric action code in pendingAction. Every tap except save may
 * then show an ad-loading dialog and post a CreateScreenRunnable one second later instead of
 * acting at once. Saving waits for write-storage permission and hands the work to
 * FileCreatedViewModel, whose galleryResult and pdfResult streams are observed from onCreate.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.createscreen.CreateScreenObserver;
import app.createscreen.CreateScreenRunnable;
import app.files.AdManager;
import app.files.AppSettingsClickListener;
import app.files.DialogUtils;
import app.files.FileUtils;
import app.files.PreferenceAdapter;
import app.main.RenameCallback;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

public final class FileCreateScreen extends BaseActivity implements View.OnClickListener {

    public TextView tvFileCreated;
    public TextView tvDone;
    public TextView tvDocumentTitle;
    public TextView tvShare;
    public TextView tvOpen;
    public TextView tvSave;
    public TextView tvPageCount;
    public ShapeableImageView ivPdf;
    public ImageView ivRename;

    /**
     * Set once in onCreate; the save, share and rename paths all reach file operations through
     * this instance.
     */
    public FileUtils fileUtils;

    /**
     * Record for the created document. It stays null until assigned, and each action method that
     * reads it (open, save, share, rename) returns early or does nothing beyond logging while it
     * is null.
     */
    public HomeTable selectedFile;
    public DialogUtils dialogUtils;
    /**
     * Read for the save_inter_admob flag, which decides whether a loaded AdMob ad is used before
     * an action.
     */
    public PreferenceAdapter preferenceAdapter;

    public AppDatabase database;
    /**
     * Owner of the rename and save operations and of the galleryResult and pdfResult streams
     * observed in onCreate; obtaining it from ViewModelProvider keeps the same instance across
     * configuration changes.
     */
    public FileCreatedViewModel viewModel;
    public TextView tvPath;

    public boolean isActionPending;

    public static final int classInitMarker = 0;
    /**
     * Code of the last tapped action, set before any ad path starts: 0 done, 1 open, 2 share, 3
     * save, 4 rename. The value -1 means nothing has been tapped yet.
     */
    public int pendingAction = -1;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Handles the answer to the storage-permission request with code 1, on API 23 and above only.
     * On older versions the method does nothing, not even call super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 1) {
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial and falls to the else branch.
                if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Even after a grant, a new request is made only if hasPermission still
                    // reports the permission missing.
                    if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(this);
                    }
                } else {
                    // When the platform asks for a rationale, a plain message is shown. In the
                    // other denial case the snackbar carries a Settings action instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(findViewById(android.R.id.content), R.string.need_storage_permission, Snackbar.LENGTH_LONG).show();
                        // Returning here keeps the plain snackbar from being followed by the one
                        // with the Settings action.
                        return;
                    }
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.need_storage_permission, Snackbar.LENGTH_LONG);
                    // The snackbar action uses the settings string as its label and is handled by
                    // an AppSettingsClickListener bound to this activity.
                    AppSettingsClickListener listener = new AppSettingsClickListener(this);
                    snackbar.setAction(R.string.settings, listener);
                    snackbar.show();
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_file_create_screen;
    }

    @Override
    public void setupWindow() {

    }


    /**
     * Sets up helpers and views, wires the clicks and starts three observers. Every field assigned
     * here is read later by the click paths, so those paths assume onCreate has run to the end.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        viewModel = new ViewModelProvider(this).get(FileCreatedViewModel.class);
        PreferenceAdapter instance = PreferenceAdapter.getInstance(this);
        // A null preference instance throws here, before any ad check could use it.
        Intrinsics.checkNotNullExpressionValue(instance, "getAdapterInstance(this@FileCreateScreen)");
        preferenceAdapter = instance;

        dialogUtils = new DialogUtils();
        fileUtils = new FileUtils(this);

        firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        database = AppDatabase.getInstance(this);

        // Each view lookup is checked for null, so a layout that lacks any of these ids fails here
        // with an exception naming the lookup.
        View findViewById = findViewById(R.id.tv_file_created);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_file_created)");
        tvFileCreated = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_done);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_done)");
        tvDone = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_document_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_document_title)");
        tvDocumentTitle = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_share);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_share)");
        tvShare = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_open);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_open)");
        tvOpen = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_save)");
        tvSave = (TextView) findViewById;

        findViewById = findViewById(R.id.tv_page_count);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_page_count)");
        tvPageCount = (TextView) findViewById;

        findViewById = findViewById(R.id.iv_pdf);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_pdf)");
        ivPdf = (ShapeableImageView) findViewById;

        findViewById = findViewById(R.id.iv_edit_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_edit_name)");
        ivRename = (ImageView) findViewById;

        findViewById = findViewById(R.id.tv_path);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_path)");
        tvPath = (TextView) findViewById;

        // All five tappable views share this activity as their listener, and onClick tells them
        // apart by view id. The path and page-count views are bound but get no listener.
        tvDone.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        ivRename.setOnClickListener(this);


        Number number;
        // Bundle.getLong returns 0 when the key is absent, so number is null only when the intent
        // has no extras at all. An intent that has extras but no id observes record 0.
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            number = null;
        } else {
            number = extras.getLong("id");
        }

        if (number != null) {
            // The long id is narrowed to int for the DAO query, and values beyond the int range
            // wrap; for example 4294967297 becomes 1.
            int finalId = (int) number.longValue();
            AppDatabase db = database;
            if (db == null) {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }

            // The record stream is observed with this activity as its lifecycle owner, so LiveData
            // stops delivering once the activity is destroyed. The observer built with code 0
            // receives each emitted record.
            db.recentDao().observeRecent(finalId).observe(this, new CreateScreenObserver(this, 0));
        }

        FileCreatedViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
            throw null;
        }
        // Codes 1 and 2 give separate observers for the ViewModel's galleryResult and pdfResult
        // streams.
        viewModel.galleryResult.observe(this, new CreateScreenObserver(this, 1));

        FileCreatedViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
            throw null;
        }
        viewModel2.pdfResult.observe(this, new CreateScreenObserver(this, 2));
    }

    /**
     * Logs FILE_CREATED_DONE, then returns RESULT_OK with an empty intent to the caller and
     * closes. If analytics was never set it throws before finishing, so the screen stays open.
     */
    public final void finishWithResult() {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("FILE_CREATED_DONE", null);

            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    /**
     * Dispatches on the tapped view. Done, open, share and rename follow the same order. When an
     * AdMob ad is loaded and save_inter_admob is on, control moves to
     * showInterstitialThenContinue. Otherwise, when a Facebook ad is loaded, a loading dialog
     * shows and a CreateScreenRunnable runs one second later. With neither, the action runs at
     * once. A null view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Handler handler;
            Runnable runnable;
            switch (id) {
                case R.id.iv_edit_name:
                    this.pendingAction = 4;
                    // AdManager.instance is created on first use, so the loaded checks below never
                    // see a null instance; the same lazy creation is repeated before each check.
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    AdManager adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isAdmobLoaded()) {
                        PreferenceAdapter preferences = this.preferenceAdapter;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                            throw null;
                        }

                        // The preference defaults to false, so with no stored value the AdMob path
                        // is skipped even when an ad is loaded, and the Facebook check runs next.
                        if (preferences.prefs.getBoolean("save_inter_admob", false)) {
                            // The break skips both the Facebook path and the direct path, so the
                            // rename dialog is not opened from this branch.
                            this.showInterstitialThenContinue();
                            break;
                        }
                    }

                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isFacebookLoaded()) {
                        DialogUtils dialogs = this.dialogUtils;
                        if (dialogs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                            throw null;
                        }

                        // The dialog stays up while the runnable waits 1000 ms. Handler() without
                        // a looper binds to the current thread's looper, which is the main one
                        // because clicks arrive on the UI thread.
                        dialogs.showAdLoadingDialog(this);
                        handler = new Handler();
                        runnable = new CreateScreenRunnable(this, 3);
                        handler.postDelayed(runnable, 1000L);
                    } else {
                        // With no ad loaded, the rename dialog opens immediately.
                        this.showRenameDialog();
                    }
                    break;
                // Done follows the rename path with code 0; with no ad, finishWithResult ends the
                // screen directly.
                case R.id.tv_done:
                    this.pendingAction = 0;
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isAdmobLoaded()) {
                        PreferenceAdapter preferences = this.preferenceAdapter;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                            throw null;
                        }

                        if (preferences.prefs.getBoolean("save_inter_admob", false)) {
                            this.showInterstitialThenContinue();
                            break;
                        }
                    }

                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isFacebookLoaded()) {
                        DialogUtils dialogs = this.dialogUtils;
                        if (dialogs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                            throw null;
                        }

                        dialogs.showAdLoadingDialog(this);
                        handler = new Handler();
                        runnable = new CreateScreenRunnable(this, 0);
                        handler.postDelayed(runnable, 1000L);
                    } else {
                        this.finishWithResult();
                    }
                    break;
                // Open uses code 1 both for pendingAction and for the delayed runnable; with no ad
                // it calls openFile.
                case R.id.tv_open:
                    this.pendingAction = 1;
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isAdmobLoaded()) {
                        PreferenceAdapter preferences = this.preferenceAdapter;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                            throw null;
                        }

                        if (preferences.prefs.getBoolean("save_inter_admob", false)) {
                            this.showInterstitialThenContinue();
                            break;
                        }
                    }

                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isFacebookLoaded()) {
                        DialogUtils dialogs = this.dialogUtils;
                        if (dialogs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                            throw null;
                        }

                        dialogs.showAdLoadingDialog(this);
                        handler = new Handler();
                        runnable = new CreateScreenRunnable(this, 1);
                        handler.postDelayed(runnable, 1000L);
                    } else {
                        this.openFile();
                    }
                    break;
                // Save skips every ad check. It logs FILE_CREATE_SAVE, then either asks for
                // write-storage permission or saves at once. Below API 23 permissions are granted
                // at install time, so the check is skipped there.
                case R.id.tv_save:

                    this.pendingAction = 3;
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    if (analytics != null) {
                        analytics.logEvent("FILE_CREATE_SAVE", null);
                        if (Build.VERSION.SDK_INT >= 23 && !this.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // After a request, saving does not go on from here; the answer arrives
                            // in onRequestPermissionsResult.
                            this.requestStoragePermission(this);
                        } else {
                            this.saveFile();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    return;
                // Share uses code 2. It returns instead of breaking, which has the same effect
                // because it is the last case.
                case R.id.tv_share:
                    this.pendingAction = 2;

                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isAdmobLoaded()) {
                        PreferenceAdapter preferences = this.preferenceAdapter;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                            throw null;
                        }

                        if (preferences.prefs.getBoolean("save_inter_admob", false)) {
                            this.showInterstitialThenContinue();
                            return;
                        }
                    }

                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    adManager = AdManager.instance;
                    Intrinsics.checkNotNull(adManager);
                    if (adManager.isFacebookLoaded()) {
                        DialogUtils dialogs = this.dialogUtils;
                        if (dialogs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                            throw null;
                        }

                        dialogs.showAdLoadingDialog(this);
                        handler = new Handler();
                        runnable = new CreateScreenRunnable(this, 2);
                        handler.postDelayed(runnable, 1000L);
                    } else {
                        this.shareFile();
                    }
            }
        }
    }

    /**
     * Repeats onClick's ad checks. An AdMob ad with the preference on shows the loading dialog and
     * posts CreateScreenRunnable code 4 after one second. Otherwise a loaded Facebook ad posts
     * code 5 the same way. If neither condition holds, nothing happens. onClick calls this method
     * only after the first condition held.
     */
    public final void showInterstitialThenContinue() {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }

        AdManager adManager = AdManager.instance;
        Intrinsics.checkNotNull(adManager);
        if (adManager.isAdmobLoaded()) {
            PreferenceAdapter preferences = this.preferenceAdapter;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                throw null;
            }

            if (preferences.prefs.getBoolean("save_inter_admob", false)) {
                DialogUtils dialogs = this.dialogUtils;
                if (dialogs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }

                dialogs.showAdLoadingDialog(this);
                // The main looper is named explicitly, so the runnable runs on the UI thread
                // whatever thread calls this method.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new CreateScreenRunnable(this, 4);
                mainHandler.postDelayed(runnable, 1000L);
                return;
            }
        }

        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }

        adManager = AdManager.instance;
        Intrinsics.checkNotNull(adManager);
        if (adManager.isFacebookLoaded()) {
            DialogUtils dialogs = this.dialogUtils;
            if (dialogs != null) {
                dialogs.showAdLoadingDialog(this);
                Handler handler = new Handler();
                Runnable runnable = new CreateScreenRunnable(this, 5);
                handler.postDelayed(runnable, 1000L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                throw null;
            }
        }
    }


    /**
     * Opens the rename dialog for selectedFile and hands the new name to the ViewModel. It returns
     * without a dialog while selectedFile is null.
     */
    public final void showRenameDialog() {
        HomeTable pdfGenerator = selectedFile;
        if (pdfGenerator == null) return;
        // A file rename goes to renameFile and a folder rename goes to renameImage. Both callbacks
        // read selectedFile when they fire, not when the dialog opened, and they throw if it has
        // become null in the meantime.
        fileUtils.showRenameItemDialog(pdfGenerator, new RenameCallback() {
            @Override
            public void onFileRenamed(@NotNull String fileName) {
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                FileCreatedViewModel viewModel = FileCreateScreen.this.viewModel;
                if (viewModel != null) {
                    HomeTable generator = selectedFile;
                    Intrinsics.checkNotNull(generator);
                    viewModel.renameFile(generator, fileName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                    throw null;
                }
            }

            @Override
            public void onFolderRenamed(@NotNull String fileName) {
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                FileCreatedViewModel viewModel = FileCreateScreen.this.viewModel;
                if (viewModel != null) {
                    HomeTable generator = selectedFile;
                    Intrinsics.checkNotNull(generator);
                    viewModel.renameImage(generator, fileName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                    throw null;
                }
            }
        });
    }

    /**
     * Request codes 3 and 10 are the ones openFile uses for the PDF viewer and the image editor.
     * When that screen returns RESULT_OK with is_file_delete set to true, this screen also closes
     * with RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 3 || requestCode == 10) && resultCode == RESULT_OK) {

            // A null data intent gives null here and the screen stays open; a missing extra reads
            // as false.
            Boolean isDeleted = (data != null) ? data.getBooleanExtra("is_file_delete", false) : null;
            if (isDeleted != null && isDeleted) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Back always reports RESULT_OK with an empty intent and finishes without calling super. The
     * caller sees the same result as for Done, but no FILE_CREATED_DONE event is logged.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The open event is logged before selectedFile is checked, so it is recorded even when there
     * is nothing to open. PDFs go to PdfViewerActivity with request code 3 and other files to
     * ImageEditActivity with code 10. Both receive the record id under the key id, and
     * onActivityResult depends on these codes.
     */
    public final void openFile() {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("FILE_CREATE_OPEN", null);

            HomeTable file = selectedFile;
            if (file == null) return;
            Intent intent;
            int reqCode;
            if (file.isPdfFile()) {
                intent = new Intent(this, PdfViewerActivity.class);
                intent.putExtra("id", file.getId());
                reqCode = 3;
            } else {
                intent = new Intent(this, ImageEditActivity.class);
                intent.putExtra("id", file.getId());
                reqCode = 10;
            }
            startActivityForResult(intent, reqCode);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    /**
     * Copies the created document to public storage through the ViewModel after refusing a name
     * that already exists there. PDFs target Downloads/PDF SCANNER/<name>.pdf. Images target a
     * folder named after the file, under the FileUtils images directory below API 29 or under
     * Pictures/PDF SCANNER/Images from API 29 on. A loader dialog shows before the ViewModel call,
     * and nothing in this method dismisses it.
     */
    public final void saveFile() {

        HomeTable pdfGenerator = selectedFile;
        if (pdfGenerator != null) {

            String fileName;
            // For PDFs, the steps below API 29 and from API 29 on are identical, so any change to
            // the target folder has to be made in both copies.
            if (pdfGenerator.isPdfFile()) {

                if (Build.VERSION.SDK_INT < 29) {

                    String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File directory = new File(directoryPath);
                    // mkdir creates only the last path level, and a failure is only logged. The
                    // method carries on, and the existence check and save below still run.
                    if (!directory.exists() && !directory.mkdir()) {
                        Log.e("FinalScreenViewModel", "Directory could not be created");
                    }

                    // File(parent, child) normalizes the separators, so the leading and trailing
                    // slashes still give Downloads/PDF SCANNER.
                    directory = new File(directory, "/PDF SCANNER/");
                    if (!directory.exists() && !directory.mkdir()) {
                        Log.e("FinalScreenViewModel", "Directory could not be created");
                    }

                    directoryPath = directory.getAbsolutePath() + "/";
                    // A null file name concatenates to null.pdf, so the existence check runs on
                    // that name before the null test below stops the save. For example, the name
                    // Scan_1 gives Downloads/PDF SCANNER/Scan_1.pdf.
                    fileName = pdfGenerator.getFileName() + ".pdf";

                    // An existing file of that name is never overwritten; the user gets a short
                    // toast and nothing is saved.
                    if (new File(directoryPath, fileName).exists()) {
                        String message = getString(R.string.file_already_exists);
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (pdfGenerator.getFileName() == null) {
                        return;
                    }


                    DialogUtils dialogs = this.dialogUtils;
                    if (dialogs != null) {
                        dialogs.showLoader(this);
                        FileCreatedViewModel model = this.viewModel;
                        if (model != null) {
                            String filePath = pdfGenerator.getPdfPath();
                            FileUtils utils = this.fileUtils;
                            if (utils != null) {
                                // The ViewModel receives the source PDF path, not the target path
                                // built above; the built path serves only the existence check.
                                model.savePdfToLocal(filePath, utils);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                    return;
                }

                String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                File directory = new File(directoryPath);
                if (!directory.exists() && !directory.mkdir()) {
                    Log.e("FinalScreenViewModel", "Directory could not be created");
                }

                directory = new File(directory, "/PDF SCANNER/");
                if (!directory.exists() && !directory.mkdir()) {
                    Log.e("FinalScreenViewModel", "Directory could not be created");
                }

                directoryPath = directory.getAbsolutePath() + "/";
                fileName = pdfGenerator.getFileName() + ".pdf";
                if (new File(directoryPath, fileName).exists()) {
                    String message = this.getString(R.string.file_already_exists);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (pdfGenerator.getFileName() == null) {
                    return;
                }

                DialogUtils dialogs = this.dialogUtils;
                if (dialogs != null) {
                    dialogs.showLoader(this);
                    FileCreatedViewModel model = this.viewModel;
                    if (model != null) {
                        String filePath = pdfGenerator.getPdfPath();
                        FileUtils utils = this.fileUtils;
                        if (utils != null) {
                            model.savePdfToLocal(filePath, utils);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            } else {
                // For image documents, the existence test is on a folder named after the file, and
                // the ViewModel receives only that name.
                if (Build.VERSION.SDK_INT < 29) {
                    FileUtils directoryUtils = this.fileUtils;
                    if (directoryUtils == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                        throw null;
                    }

                    String imagesDirectory = directoryUtils.getImagesDirectory();
                    fileName = pdfGenerator.getFileName();
                    File imagesFolder = new File(imagesDirectory, fileName);
                    if (imagesFolder.exists()) {
                        String message = this.getString(R.string.directory_name_already_exists);
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    fileName = pdfGenerator.getFileName();
                    if (fileName == null) {
                        return;
                    }

                    DialogUtils dialogs = this.dialogUtils;
                    if (dialogs != null) {
                        dialogs.showLoader(this);
                        FileCreatedViewModel model = this.viewModel;
                        if (model != null) {
                            FileUtils utils = this.fileUtils;
                            if (utils != null) {
                                model.saveImagesToGallery(utils, fileName);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                    return;
                }

                // From API 29 on, the folder checked is Pictures/PDF SCANNER/Images/<name>. A null
                // name concatenates into a check for a folder literally named null, before the
                // return below.
                String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                fileName = pdfGenerator.getFileName();
                File imagesFolder = new File(picturesPath, "/PDF SCANNER/Images/" + fileName);
                if (imagesFolder.exists()) {
                    String message = this.getString(R.string.directory_name_already_exists);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                fileName = pdfGenerator.getFileName();
                if (fileName == null) {
                    return;
                }

                DialogUtils dialogs = this.dialogUtils;
                if (dialogs != null) {
                    dialogs.showLoader(this);
                    FileCreatedViewModel model = this.viewModel;
                    if (model != null) {
                        FileUtils utils = this.fileUtils;
                        if (utils != null) {
                            model.saveImagesToGallery(utils, fileName);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fileCreatedViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            }
        }
    }

    /**
     * Logs FILE_CREATE_SHARE, then shares either the PDF at its stored path or every file in the
     * app-private Filter/<name> folder. Nothing beyond logging happens while selectedFile is null.
     */
    public final void shareFile() {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("FILE_CREATE_SHARE", null);
            HomeTable pdfGenerator = this.selectedFile;

            if (pdfGenerator != null) {
                if (pdfGenerator.isPdfFile()) {
                    FileUtils fileUtils = this.fileUtils;
                    if (fileUtils != null) {
                        fileUtils.sharePdf(new File(pdfGenerator.getPdfPath()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                        throw null;
                    }
                } else {
                    try {
                        File filesDir = this.getFilesDir();
                        // Image pages are read from the app files directory; for example, the name
                        // Scan_1 gives <filesDir>/Filter/Scan_1.
                        File folder = new File(filesDir, "Filter/" + pdfGenerator.getFileName());
                        ArrayList<Uri> list = new ArrayList<>();
                        File[] files = folder.listFiles();
                        // listFiles returns null when the folder is missing or is not a directory.
                        // The check then throws, and the catch below only prints the stack trace,
                        // so no share starts.
                        Intrinsics.checkNotNullExpressionValue(files, "folder.listFiles()");
                        int length = files.length;
                        // Each file becomes a content URI under the app's FileProvider authority,
                        // so the receiving app can read it from private storage. listFiles gives
                        // no guaranteed order, so the page order in the share is not fixed.
                        for (int index = 0; index < length; ++index) {
                            File imageFile = files[index];
                            Uri uri = FileProvider.getUriForFile(this, "zalrorio.camscanner.documentscanner.scannerapp.providers", new File(imageFile.getPath()));
                            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(\n         \u2026                        )");
                            list.add(uri);
                        }

                        FileUtils fileUtils = this.fileUtils;
                        if (fileUtils != null) {
                            // An empty folder still reaches shareImages, with an empty list.
                            fileUtils.shareImages(list);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
                            throw null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }
}
