/*
 * An Observer whose kind, fixed at construction, decides how each emitted value updates a
 * FilterImageActivity. Kind 0 forwards an Integer to the progress dialog. Kind 1 turns a list of
 * image paths into a non-PDF HomeTable and saves it on a new thread, or hands the list to
 * FileDeleteTask when pdfGenerator is set. Kind 2 replaces the filter adapter's list, and kind 3
 * records a successful conversion as a PDF entry on a new thread. Any other kind detaches the
 * loading observer and chooses which interstitial ad to load; an activity field still unset raises
 * an uninitialized-property exception.
 */
package jb;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.TextView;

import androidx.emoji2.text.PdfSaveTask;
import androidx.lifecycle.Observer;

import app.files.AdManager;
import app.files.DialogUtils;
import app.files.PreferenceAdapter;

import java.util.ArrayList;
import java.util.Date;

import app.ui.FilterAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

import t3.FileDeleteTask;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

public final class ActivityObserver implements Observer {

    /**
     * Chooses the branch in onChanged, so one instance always handles the same type of value.
     */
    public final int kind;

    public final FilterImageActivity activity;

    public ActivityObserver(final FilterImageActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The runtime type of the value must match the kind: Integer for 0, ArrayList for 1 and 2,
     * ConversionResult for 3, and Boolean otherwise. A mismatch throws ClassCastException.
     */
    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 3: {
                final FilterImageActivity this$0 = this.activity;
                final ConversionResult conversionResult = (ConversionResult) o;
                final int default_REQUEST = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A failed conversion is ignored; only a successful one creates an entry.
                if (conversionResult.success) {
                    final HomeTable pdfFileEntity = new HomeTable();
                    pdfFileEntity.setPdfFile(true);
                    // The conversion's tempPath becomes the thumbnail, and outputPath becomes the
                    // PDF path further down.
                    pdfFileEntity.setThumbnailPath(conversionResult.tempPath);
                    final TextView tvFileName = this$0.tvfileName;
                    if (tvFileName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvfileName");
                        throw null;
                    }
                    pdfFileEntity.setFileName(tvFileName.getText().toString());
                    // The file date is the current time in milliseconds since the epoch.
                    pdfFileEntity.setFileDate(new Date().getTime());
                    pdfFileEntity.setNoOfPages(conversionResult.pageCount);
                    pdfFileEntity.setPdfPath(conversionResult.outputPath);
                    // The entity goes to FileDeleteTask on a new thread instead of being processed
                    // inside onChanged.
                    new Thread(new FileDeleteTask(this$0, pdfFileEntity)).start();
                    return;
                }
                return;
            }

            case 2: {
                final FilterImageActivity this$2 = this.activity;
                final ArrayList b = (ArrayList) o;
                final int default_REQUEST1 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                // A null list leaves the adapter untouched.
                if (b != null) {
                    final FilterAdapter filterAdapter = this$2.filterAdapter;
                    if (filterAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filterAdapter");
                        throw null;
                    }
                    // The new list replaces the adapter's filters outright, and then the whole
                    // adapter is redrawn.
                    filterAdapter.filters = b;
                    filterAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }

            case 1: {
                final FilterImageActivity this$3 = this.activity;
                final ArrayList imageProcessingModels = (ArrayList) o;
                final int default_REQUEST2 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$3, "this$0");
                // When pdfGenerator holds a loaded entry, the list goes to FileDeleteTask and the
                // rest of this branch is skipped.
                if (this$3.pdfGenerator != null) {
                    new Thread(new FileDeleteTask(this$3, imageProcessingModels)).start();
                    return;
                }
                // The first path becomes tempFileName and is used as the thumbnail. A null or
                // empty list keeps the previous tempFileName.
                if (imageProcessingModels != null && imageProcessingModels.size() > 0) {
                    this$3.tempFileName = (String) imageProcessingModels.get(0);
                }
                final HomeTable pdfFileEntity2 = new HomeTable();
                pdfFileEntity2.setPdfFile(false);
                pdfFileEntity2.setThumbnailPath(this$3.tempFileName);
                final TextView tvFileName2 = this$3.tvfileName;
                if (tvFileName2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvfileName");
                    throw null;
                }
                pdfFileEntity2.setFileName(tvFileName2.getText().toString());
                pdfFileEntity2.setFileDate(new Date().getTime());
                // The page count equals the number of paths, so three images give 3 pages.
                pdfFileEntity2.setNoOfPages(imageProcessingModels.size());
                // PdfSaveTask receives the activity, the entity and the path list, and runs on its
                // own thread.
                new Thread(new PdfSaveTask(this$3, pdfFileEntity2, imageProcessingModels)).start();
                return;
            }

            case 0: {
                final FilterImageActivity this$4 = this.activity;
                final Integer b2 = (Integer) o;
                final int default_REQUEST3 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$4, "this$0");
                final DialogUtils dialogUtils = this$4.dialogUtils;
                if (dialogUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                // Each emitted Integer is passed unchanged to the progress dialog.
                dialogUtils.updateProgress(b2);
                return;
            }

            default: {
                final FilterImageActivity this$5 = this.activity;
                final Boolean b3 = (Boolean) o;
                final int default_REQUEST4 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$5, "this$0");
                // The loading observer is detached first, so later loadState values no longer
                // reach it. imageLoadViewModel is asserted non-null whenever stateObserver is set.
                final Observer<Boolean> loadingObserver = this$5.stateObserver;
                if (loadingObserver != null) {
                    final BillingViewModel imageLoadViewModel = this$5.imageLoadViewModel;
                    Intrinsics.checkNotNull(imageLoadViewModel);
                    imageLoadViewModel.loadState.removeObserver(loadingObserver);
                }
                PreferenceAdapter preferenceAdapter = this$5.preferenceAdapter;
                if (preferenceAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
                // The save_inter_admob flag, which defaults to false, selects the AdMob check.
                // When it is off, only save_inter_fb is consulted.
                final boolean boolean1 = preferenceAdapter.prefs.getBoolean("save_inter_admob", false);
                if (boolean1) {
                    final PreferenceAdapter preferenceAdapter2 = this$5.preferenceAdapter;
                    if (preferenceAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("ad click is ");
                    // Both counts are only logged here; the condition below reads them again.
                    sb.append(preferenceAdapter2.getAdClickedCount());
                    Log.d("PreferenceAdapter", sb.toString());
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("remote ad count is ");
                    sb2.append(preferenceAdapter2.getAdCount());
                    Log.d("PreferenceAdapter", sb2.toString());
                    // AdMob is used only for Play Store installs that are still under the remote ad limit
                    boolean showAdmob = false;
                    // A negative remote count rules out AdMob. Otherwise 2 clicks against a count
                    // of 3 qualifies, while 3 clicks against 3 does not.
                    if (preferenceAdapter2.getAdCount() >= 0 && preferenceAdapter2.getAdClickedCount() < preferenceAdapter2.getAdCount()) {
                        final PackageManager packageManager = this$5.getPackageManager();
                        String installerPackageName;
                        // A null PackageManager is treated as an unknown installer.
                        if (packageManager == null) {
                            installerPackageName = null;
                        } else {
                            installerPackageName = packageManager.getInstallerPackageName(this$5.getPackageName());
                        }
                        if (installerPackageName != null && Intrinsics.areEqual(installerPackageName, "com.android.vending")) {
                            showAdmob = true;
                        }
                    }
                    if (showAdmob) {
                        // AdManager.instance is created lazily if it does not exist yet.
                        if (AdManager.instance == null) {
                            AdManager.instance = new AdManager();
                        }
                        final AdManager instance = AdManager.instance;
                        Intrinsics.checkNotNull(instance);
                        // An ad that is already loaded is not requested again. Either way this
                        // branch returns without considering the other interstitial.
                        if (!instance.isAdmobLoaded()) {
                            if (AdManager.instance == null) {
                                AdManager.instance = new AdManager();
                            }
                            final AdManager instance2 = AdManager.instance;
                            Intrinsics.checkNotNull(instance2);
                            final String string = this$5.getString(R.string.admob_done_ad);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.admob_done_ad)");
                            // The ad unit id comes from the admob_done_ad string resource.
                            instance2.loadAdmobAd(string);
                        }
                        return;
                    }
                    preferenceAdapter = this$5.preferenceAdapter;
                    if (preferenceAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    // When AdMob does not qualify, the save_inter_fb flag decides whether
                    // loadInterstitialAd runs.
                    if (!preferenceAdapter.prefs.getBoolean("save_inter_fb", false)) {
                        return;
                    }
                } else {
                    preferenceAdapter = this$5.preferenceAdapter;
                    if (preferenceAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    final boolean boolean2 = preferenceAdapter.prefs.getBoolean("save_inter_fb", false);
                    if (!boolean2) {
                        return;
                    }
                }
                // Reached from either branch, and only when save_inter_fb is true.
                this$5.loadInterstitialAd();
                return;
            }
        }
    }
}
