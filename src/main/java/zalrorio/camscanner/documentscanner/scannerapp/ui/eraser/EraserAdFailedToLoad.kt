/*
 * When a rewarded ad fails to load while the reward dialog is open, logs the failure and replaces
 * that dialog with the ad-failed dialog.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import unnamed.DialogActionCallback

internal fun handleAdFailedToLoad(activity: EraserActivity) {
    if (activity.dialogUtils.isRewardDialogShowing()) {
        activity.mFirebaseAnalytics.logEvent("ERASER_SCR_REWARD_AD_FAIL_LOAD", null)
        activity.dialogUtils.dismissRewardDialog()
        activity.dialogUtils.showAdFailedDialog(activity, DialogActionCallback(activity, 1))
    }
}
