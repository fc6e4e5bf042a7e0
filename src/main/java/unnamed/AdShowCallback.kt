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

/**
 * A watched rewarded ad unlocks the tools for good: the lock mark goes, the offer closes and the
 * reward dialog shows when the screen (eraser, role 1; signature, role 3) is back in front.
 */
class AdShowCallback private constructor(private val activity: Activity) : OnUserEarnedRewardListener {
    constructor(eraser: EraserActivity, role: Int) : this(eraser as Activity)
    constructor(signature: SignatureActivity, role: Int) : this(signature as Activity)

    override fun onUserEarnedReward(item: RewardItem) {
        PreferenceAdapter.getInstance(activity).editor.putBoolean("IS_REWARDED_AD_REWARD", true).commit()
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
