/*
 * An ad listener for the AdMob interstitial shown from FilterImageActivity, carrying the id to
 * finish with. The first show event logs CREATE_INTER to Firebase Analytics and increments the
 * ad-click count, guarded by the activity's adShown flag. Dismissal and failure to show both close
 * the ad-loading dialog if it is visible, then call finishWithResult with the stored id.
 */
package jb;

import android.app.Dialog;

import app.files.DialogUtils;
import app.files.PreferenceAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

import ads.AdEventListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FilterAdCloseCallback extends AdEventListener {
    public final FilterImageActivity activity;
    public final long adId;

    public FilterAdCloseCallback(FilterImageActivity filterImageActivity, long j) {
        this.activity = filterImageActivity;
        this.adId = j;
    }

    @Override
    public void onAdShown() {
        // Because of adShown, the event and counter update happen once per activity; later shows
        // only set the flag to true again.
        if (!this.activity.adShown) {
            FirebaseAnalytics firebaseAnalytics = this.activity.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("CREATE_INTER", null);
                PreferenceAdapter preferenceAdapter = this.activity.preferenceAdapter;
                if (preferenceAdapter != null) {
                    // This count is the getAdClickedCount value that ActivityObserver compares
                    // with the remote ad count before choosing AdMob.
                    preferenceAdapter.incrementAdClickedCount();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
        }
        this.activity.adShown = true;
    }

    @Override
    public void onAdDismissed() {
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
        // The activity is finished whatever state the dialog was in.
        this.activity.finishWithResult(this.adId);
    }

    @Override
    public void onAdFailedToShow() {
        // Handled the same way as dismissal, so the activity still finishes with the id.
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
