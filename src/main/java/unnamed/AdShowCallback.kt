package unnamed

import android.app.Activity
import android.view.View
import app.files.PreferenceAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.databinding.EraserBinding
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity

/**
 * The reward of a watched rewarded ad. OCR (role 2): one more recognition credit. Eraser (role 1)
 * and signature (role 3): the tools are unlocked for good and the lock mark goes. The offer closes
 * and the reward dialog shows when the screen is back in front.
 */
class AdShowCallback private constructor(private val activity: Activity) : OnUserEarnedRewardListener {
    constructor(ocr: OcrActivity, role: Int) : this(ocr as Activity)
    constructor(eraser: EraserActivity, role: Int) : this(eraser as Activity)
    constructor(signature: SignatureActivity, role: Int) : this(signature as Activity)

    override fun onUserEarnedReward(item: RewardItem) {
        val prefs = PreferenceAdapter.getInstance(activity)
        if (activity is OcrActivity) {
            prefs.ocrCredits = prefs.ocrCredits + 1
            activity.ocrCredits = prefs.ocrCredits
            activity.binding.tvOcrCount.text = activity.ocrCredits.toString()
            activity.dialogUtils.ocrPurchaseDialog?.dismiss()
            activity.showDialogOnResume = true
            return
        }
        prefs.editor.putBoolean("IS_REWARDED_AD_REWARD", true).commit()
        if (activity is EraserActivity) {
            (activity.binding as EraserBinding).ivCrown.visibility = View.GONE
            activity.dialogUtils.dismissRewardDialog()
            activity.pendingDialog = true
        } else if (activity is SignatureActivity) {
            activity.binding.tvDone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0)
            activity.dialogUtils.dismissRewardDialog()
            activity.pendingRewardDialog = true
        }
    }
}
