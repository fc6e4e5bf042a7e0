package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import app.files.DialogUtils
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.TextSticker
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity

/**
 * The tools' dialog answers. Eraser: the reward offer (role 0) and the ad-failed dialog (role 1):
 * buying opens the purchase screen; watching, or trying again, brings the rewarded ad.
 * Signature: leaving without saving (role 0), the entered text (role 1) and the drawn signature
 * (role 2), each placed as a sticker on the page shown.
 */
class DialogActionCallback private constructor(private val activity: Activity, private val role: Int) : DialogUtils.DialogCallback() {
    constructor(eraser: EraserActivity, role: Int) : this(eraser as Activity, role)
    constructor(signature: SignatureActivity, role: Int) : this(signature as Activity, role)

    override fun onCancel() {
        if (activity is EraserActivity) EraserActivity.openPurchaseScreen(activity)
    }

    override fun onConfirm() {
        if (activity is EraserActivity) {
            if (role == 1) {
                activity.showRewardDialog(true)
            }
            EraserActivity.showInterstitialAd(activity)
            return
        }
        val signature = activity as SignatureActivity
        when (role) {
            0 -> {
                signature.setResult(Activity.RESULT_OK, Intent().putExtra("is_purchased", signature.isPurchased))
                signature.finish()
            }
            1 -> {
                val text = TextSticker(signature, "#00000000")
                text.text = signature.dialogUtils.enteredText
                text.setTextColor("#000000")
                placeSticker(signature, text.commit())
            }
            else -> placeSticker(signature, DrawableSticker(BitmapDrawable(signature.resources, signature.dialogUtils.signatureBitmap)))
        }
    }
}
