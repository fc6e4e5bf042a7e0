package unnamed

import app.files.DialogUtils
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity

/**
 * The tools' answers to the reward offer (role 0) and to the ad-failed dialog (role 1): buying
 * opens the purchase screen; watching, or trying again, brings the rewarded ad.
 */
class DialogActionCallback(private val eraser: EraserActivity, private val role: Int) : DialogUtils.DialogCallback() {
    override fun onCancel() = EraserActivity.openPurchaseScreen(eraser)

    override fun onConfirm() {
        if (role == 1) {
            eraser.showRewardDialog(true)
        }
        EraserActivity.showInterstitialAd(eraser)
    }
}
