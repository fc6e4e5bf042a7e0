/*
 * Listens for the Facebook interstitial shown through AdManager.showFacebookAd. Once the user
 * closes it, it clears the screen's ad-loading dialog and runs the action queued in pendingAction:
 * 0 finishes with a result, 1 opens the file, 2 shares it, 4 opens the rename dialog, and other
 * values do nothing. Only the dismiss event is acted on here.
 */
package app.createscreen;

import android.app.Dialog;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

import app.files.DialogUtils;

import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialDismissListener extends AbstractAdListener {
    public final FileCreateScreen screen;

    public InterstitialDismissListener(FileCreateScreen fileCreateScreen) {
        this.screen = fileCreateScreen;
    }

    @Override // com.facebook.ads.AbstractAdListener, com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
        // Keeps the base listener's behaviour before the screen-specific handling.
        super.onInterstitialDismissed(ad);
        DialogUtils dialogUtils = this.screen.dialogUtils;
        if (dialogUtils != null) {
            Dialog dialog = dialogUtils.adLoadingDialog;
            // Dismissing only a showing dialog avoids acting on one that was never shown or has
            // already closed.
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
