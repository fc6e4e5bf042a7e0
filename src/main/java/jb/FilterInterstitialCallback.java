/*
 * A listener for the Facebook interstitial shown by DelayedSaveTask. When the ad is dismissed, it
 * closes the ad-loading dialog if that dialog is visible, then finishes FilterImageActivity with
 * the stored id. Every other ad event keeps the behaviour of AbstractAdListener.
 */
package jb;

import android.app.Dialog;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

import app.files.DialogUtils;

import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FilterInterstitialCallback extends AbstractAdListener {
    public final FilterImageActivity activity;
    /**
     * The id passed through unchanged to finishWithResult.
     */
    public final long adId;

    public FilterInterstitialCallback(FilterImageActivity filterImageActivity, long j) {
        this.activity = filterImageActivity;
        this.adId = j;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The superclass handler runs first, followed by the dialog check and the finish.
        super.onInterstitialDismissed(ad);
        DialogUtils dialogUtils = this.activity.dialogUtils;
        if (dialogUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
        } else if (dialogUtils.adLoadingDialog != null && dialogUtils.adLoadingDialog.isShowing()) {
            DialogUtils dialogUtils2 = this.activity.dialogUtils;
            if (dialogUtils2 != null) {
                Dialog dialog = dialogUtils2.adLoadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                throw null;
            }
        }
        this.activity.finishWithResult(this.adId);
    }
}
