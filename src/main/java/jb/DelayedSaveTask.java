/*
 * A Runnable that carries out a deferred step of leaving FilterImageActivity, passing time along
 * as the id for finishWithResult. Kinds 0 and 1 do the same thing: dismiss the processing dialog
 * if it is showing, then finish with the id. Kind 2 shows the AdMob interstitial with
 * FilterAdCloseCallback, and any other kind shows the Facebook interstitial with
 * FilterInterstitialCallback. Those callbacks call finishWithResult with the same id later, so
 * neither ad branch finishes the activity itself.
 */
package jb;

import android.app.Dialog;

import app.files.AdManager;
import app.files.DialogUtils;

import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedSaveTask implements Runnable {

    public final int kind;

    public final FilterImageActivity activity;

    /**
     * Passed unchanged either to finishWithResult or to the ad callback.
     */
    public final long time;

    public DelayedSaveTask(final FilterImageActivity activity, final long time, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                final FilterImageActivity this$0 = this.activity;
                final long a_id = this.time;
                final int default_REQUEST = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Creates the shared AdManager lazily; the default branch repeats this step.
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                final AdManager instance = AdManager.instance;
                Intrinsics.checkNotNull(instance);
                // FilterAdCloseCallback finishes the activity once the ad is dismissed or fails to
                // show.
                instance.showAdmobAd(this$0, new FilterAdCloseCallback(this$0, a_id));

                return;
            }

            case 1: {
                final FilterImageActivity this$2 = this.activity;
                final long a_id2 = this.time;
                final int default_REQUEST2 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                final DialogUtils dialogUtils = this$2.dialogUtils;
                if (dialogUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                final Dialog processingDialog = dialogUtils.processingDialog;
                // A null or hidden processing dialog is skipped; only a visible one is dismissed
                // before finishing.
                boolean b = false;
                if (processingDialog != null && processingDialog.isShowing()) {
                    b = true;
                }
                if (b) {
                    final DialogUtils dialogUtils2 = this$2.dialogUtils;
                    if (dialogUtils2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                    dialogUtils2.dismissProcessingDialog();
                }
                this$2.finishWithResult(a_id2);
                return;
            }

            // Performs the same steps as kind 1.
            case 0: {
                final FilterImageActivity this$3 = this.activity;
                final long a_id3 = this.time;
                final int default_REQUEST3 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$3, "this$0");
                final DialogUtils dialogUtils3 = this$3.dialogUtils;
                if (dialogUtils3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                final Dialog processingDialog2 = dialogUtils3.processingDialog;
                boolean b2 = false;
                if (processingDialog2 != null && processingDialog2.isShowing()) {
                    b2 = true;
                }
                if (b2) {
                    final DialogUtils dialogUtils4 = this$3.dialogUtils;
                    if (dialogUtils4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                    dialogUtils4.dismissProcessingDialog();
                }
                this$3.finishWithResult(a_id3);
                return;
            }

            default: {
                final FilterImageActivity this$4 = this.activity;
                final long a_id4 = this.time;
                final int default_REQUEST4 = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$4, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                final AdManager instance2 = AdManager.instance;
                Intrinsics.checkNotNull(instance2);
                // FilterInterstitialCallback finishes the activity once this ad is dismissed.
                instance2.showFacebookAd(new FilterInterstitialCallback(this$4, a_id4));
                return;
            }
        }
    }
}
