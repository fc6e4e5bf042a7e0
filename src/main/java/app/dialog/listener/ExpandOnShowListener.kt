/*
 * Makes a BottomSheetDialog open fully expanded by finding its sheet container when shown and
 * setting that container's behavior to STATE_EXPANDED.
 */
package app.dialog.listener

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import zalrorio.camscanner.documentscanner.scannerapp.R

/** Listen to open the dialog with full screen */
object ExpandOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Only a BottomSheetDialog works here; any other dialog, or null, makes this cast throw.
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
