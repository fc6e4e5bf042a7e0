package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr

import android.view.View

import unnamed.AdManager
import unnamed.AdShowCallback

// Shows the loaded rewarded ad if the purchase dialog is still waiting for it.
internal fun OcrActivity.showAdLoadedDialog() {
    // The ad is shown only if the purchase dialog is still open and its spinner shows that the
    // user is waiting for the ad.
    if (dialogUtils.ocrPurchaseDialog?.isShowing == true) {
        val progressBar = dialogUtils.watchAdProgressBar
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            AdManager.getInstance().showRewardedAd(this, AdShowCallback(this, 2))
        }
    }
}
