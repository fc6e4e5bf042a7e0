package unnamed

import android.content.DialogInterface
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import app.files.DialogUtils
import com.google.android.gms.ads.AdRequest
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity

/** The OCR text loses focus: the keyboard goes. */
class FocusChangeListener(kind: Int, private val activity: OcrActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

/** Once laid out, the OCR screen's banner slot loads its ad. */
class LayoutListener(private val activity: OcrActivity, kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.adView?.loadAd(AdRequest.Builder().build())
    }
}

/** A dialog button that hands the tap to the dialog's callback (onConfirm). */
class ClickListener(kind: Int, private val callback: DialogUtils.DialogCallback) : View.OnClickListener {
    override fun onClick(view: View) = callback.onConfirm()
}

/** Watch ad in the OCR offer: the spinner takes the button's place while the rewarded ad loads. */
class WatchAdClickListener(
    private val upgradeButton: View?, private val activity: OcrActivity, private val dialogUtils: DialogUtils,
    private val watchAdButton: View?, private val callback: DialogUtils.DialogCallback, kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialogUtils.watchAdProgressBar?.visibility = View.VISIBLE
        watchAdButton?.visibility = View.INVISIBLE
        activity.loadAd()
    }
}

/** Closes the OCR offer (role 2) or the ad-failed dialog (role 4). */
class CloseClickListener(private val dialogUtils: DialogUtils, private val role: Int, private val callback: DialogUtils.DialogCallback? = null) : View.OnClickListener {
    override fun onClick(view: View) {
        if (role == 4) dialogUtils.adFailedDialog?.dismiss() else dialogUtils.ocrPurchaseDialog?.dismiss()
        callback?.onCancel()
    }
}

/** The ad-failed dialog's close button. */
typealias CloseListener = CloseClickListener

/** The offer's close button shows after a short delay. */
class DelayedCloseRunnable(kind: Int, private val closeButton: View?) : Runnable {
    override fun run() {
        closeButton?.visibility = View.VISIBLE
    }
}

/** A closed OCR dialog drops the delayed tasks it had posted. */
class DismissListener(private val dialogUtils: DialogUtils, kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dialogUtils.handler?.removeCallbacksAndMessages(null)
    }
}

/** The ad-failed dialog's buttons: buy premium (role 0, onConfirm) or try the ad again (role 1, onCancel). */
class ButtonClickListener(private val callback: DialogUtils.DialogCallback, private val dialogUtils: DialogUtils, private val role: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialogUtils.adFailedDialog?.dismiss()
        if (role == 0) callback.onConfirm() else callback.onCancel()
    }
}

/** The OCR offer's answers: upgrading opens the purchase screen; trying again (role 2) reopens the offer loading the ad. */
class PurchaseCallback(private val activity: OcrActivity, private val role: Int) : DialogUtils.DialogCallback() {
    override fun onConfirm() = activity.openPurchaseScreen()

    override fun onCancel() {
        activity.showOcrPurchaseDialog(true)
        activity.loadAd()
    }
}
