/*
 * Reacts to the ad that AdManager.showAdmobAd displays for the create screen. When the ad closes
 * or cannot be shown, it hides the ad-loading dialog and resumes whatever the screen queued in
 * pendingAction. When the ad appears, it logs analytics and marks an action as pending. All state
 * lives on the FileCreateScreen passed in, so that screen's dialogUtils, firebaseAnalytics and
 * preferenceAdapter must be assigned before a callback fires, or the callback throws
 * UninitializedPropertyAccessException.
 */
package app.createscreen;

import android.app.Dialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DialogUtils;
import app.files.PreferenceAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen;

import kotlin.jvm.internal.Intrinsics;

import ads.AdEventListener;

public final class CreateScreenAdListener extends AdEventListener {
    /**
     * Screen whose dialog, flags and follow-up methods every callback reads and changes; it is
     * fixed at construction.
     */
    public final FileCreateScreen screen;

    public CreateScreenAdListener(FileCreateScreen fileCreateScreen) {
        this.screen = fileCreateScreen;
    }

    /**
     * Hides the loading dialog only if it is currently showing, then dispatches on pendingAction:
     * 0 finishes with a result, 1 opens the file, 2 shares it, 4 opens the rename dialog, and any
     * other value, such as 3, does nothing further.
     */
    @Override // app.ads.AdEventListener
    public void onAdDismissed() {
        DialogUtils dialogUtils = this.screen.dialogUtils;
        if (dialogUtils != null) {
            Dialog dialog = dialogUtils.adLoadingDialog;
            if (dialog != null && dialog.isShowing()) {
                DialogUtils dialogUtils2 = this.screen.dialogUtils;
                if (dialogUtils2 != null) {
                    Dialog dialog2 = dialogUtils2.adLoadingDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            }
            FileCreateScreen fileCreateScreen = this.screen;
            int i = fileCreateScreen.pendingAction;
            if (i != 0) {
                if (i == 1) {
                    fileCreateScreen.openFile();
                    return;
                } else if (i == 2) {
                    fileCreateScreen.shareFile();
                    return;
                } else if (i != 4) {
                    return;
                } else {
                    fileCreateScreen.showRenameDialog();
                    return;
                }
            }
            // Reached only when pendingAction is 0.
            fileCreateScreen.finishWithResult();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
        throw null;
    }

    /**
     * The isActionPending check means the CREATE_INTER event and the ad-click counter fire only
     * while the flag is false. The flag is set to true afterwards either way, so a second show
     * before something clears it is not counted.
     */
    @Override // app.ads.AdEventListener
    public void onAdShown() {
        if (!this.screen.isActionPending) {
            FirebaseAnalytics firebaseAnalytics = this.screen.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("CREATE_INTER", null);
                PreferenceAdapter preferenceAdapter = this.screen.preferenceAdapter;
                if (preferenceAdapter != null) {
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
        this.screen.isActionPending = true;
    }

    /**
     * Uses the same dialog cleanup and pendingAction dispatch as onAdDismissed, so the queued
     * action still runs when no ad appears.
     */
    @Override // app.ads.AdEventListener
    public void onAdFailedToShow() {
        DialogUtils dialogUtils = this.screen.dialogUtils;
        if (dialogUtils != null) {
            Dialog dialog = dialogUtils.adLoadingDialog;
            if (dialog != null && dialog.isShowing()) {
                DialogUtils dialogUtils2 = this.screen.dialogUtils;
                if (dialogUtils2 != null) {
                    Dialog dialog2 = dialogUtils2.adLoadingDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            }
            FileCreateScreen fileCreateScreen = this.screen;
            int i = fileCreateScreen.pendingAction;
            if (i != 0) {
                if (i == 1) {
                    fileCreateScreen.openFile();
                    return;
                } else if (i == 2) {
                    fileCreateScreen.shareFile();
                    return;
                } else if (i != 4) {
                    return;
                } else {
                    fileCreateScreen.showRenameDialog();
                    return;
                }
            }
            fileCreateScreen.finishWithResult();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
        throw null;
    }
}
