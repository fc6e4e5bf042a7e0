/*
 * Shows a newly loaded rewarded ad at once, but only while the eraser screen is resumed, its
 * reward dialog is open and that dialog's loading view is visible.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import unnamed.AdManager
import unnamed.AdShowCallback

internal fun handleAdLoaded(activity: EraserActivity) {
    if (activity.isResumed) {
        if (activity.dialogUtils.isRewardDialogShowing()) {
            if (activity.dialogUtils.loadingView?.visibility == 0) {
                AdManager.getInstance().showRewardedAd(activity, AdShowCallback(activity, 1))
            }
        }
    }
}
