/*
 * Runs when a rewarded ad fails to load, and acts only while the OCR purchase dialog is open. It
 * shows a cached or newly built ad-failed dialog with buy-premium, try-again and close buttons,
 * then dismisses the purchase dialog. The failed dialog is stored in dialogUtils so later failures
 * reuse it.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import zalrorio.camscanner.documentscanner.scannerapp.R

import unnamed.ButtonClickListener
import unnamed.CloseListener
import unnamed.DismissListener
import unnamed.PurchaseCallback

// Replaces the open purchase dialog with the "rewarded ad failed" dialog.
internal fun OcrActivity.showAdFailedDialog() {
    // If the purchase dialog is not showing, nobody is waiting for the ad, and the failure is
    // ignored.
    if (dialogUtils.ocrPurchaseDialog?.isShowing == true) {
        val callback = PurchaseCallback(this, 2)
        val failedDialog = dialogUtils.adFailedDialog
        if (failedDialog != null) {
            // A cached dialog is shown again only when it is hidden and the activity is not
            // finishing.
            if (!failedDialog.isShowing && !isFinishing) {
                failedDialog.show()
            }
        } else {
            val dialog = Dialog(this)
            dialogUtils.adFailedDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Unlike the purchase dialog, this one can be cancelled, so back or a tap outside
            // dismisses it.
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.ocr_rewarded_ad_failed_dialog)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val buyPremiumButton = dialog.findViewById<AppCompatTextView>(R.id.btn_buy_premium)
            val tryAgainButton = dialog.findViewById<AppCompatTextView>(R.id.tv_try_again)
            val closeButton = dialog.findViewById<AppCompatImageView>(R.id.iv_close)
            buyPremiumButton?.setOnClickListener(ButtonClickListener(callback, dialogUtils, 0))
            closeButton?.setOnClickListener(CloseListener(dialogUtils, 4))
            tryAgainButton?.setOnClickListener(ButtonClickListener(callback, dialogUtils, 1))
            dialog.setOnDismissListener(DismissListener(dialogUtils, 6))
            dialog.show()
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The purchase dialog is dismissed only after the failed dialog is up, whichever branch
        // ran.
        dialogUtils.ocrPurchaseDialog?.dismiss()
    }
}
