package unnamed

import android.view.View
import app.files.PreferenceAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import zalrorio.camscanner.documentscanner.scannerapp.databinding.EraserBinding
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity

/**
 * A watched rewarded ad unlocks the tools for good: the crown goes, the offer closes and the
 * reward dialog shows when the screen is back in front.
 */
class AdShowCallback(private val eraser: EraserActivity, role: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        val prefs = PreferenceAdapter.getInstance(eraser)
        prefs.editor.putBoolean("IS_REWARDED_AD_REWARD", true).commit()
        (eraser.binding as EraserBinding).ivCrown.visibility = View.GONE
        eraser.dialogUtils.dismissRewardDialog()
        eraser.pendingDialog = true
    }
}
