package callbacks

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity

/**
 * Observer of two screens; the kind set by each constructor decides how target and argument are
 * read. (The libraries' own callbacks that shared this class in the build it comes from, such as
 * statement binding, remote-config fetch status and event upload, run inside the served libraries.)
 */
class ActionDispatcher : Observer<Any?> {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(activity: MainNavigationActivity?, savedInstanceState: Bundle?) {
        kind = 5
        target = activity
        argument = savedInstanceState
    }

    constructor(activity: CropImagesActivity?, fileName: Ref.ObjectRef<*>?) {
        kind = 6
        target = activity
        argument = fileName
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            5 -> {
                val activity = target as MainNavigationActivity
                val list = value as List<*>?
                activity.productList = list as List<AugmentedSkuDetails>
                // Only the first non-empty list gets past this check. Setting the flag means
                // later updates just replace the stored list.
                if (list != null && !list.isEmpty() && !activity.isBillingChecked) {
                    activity.isBillingChecked = true
                    // This runs only on even launch counts (the purchase-screen count that each start bumps). The extra is removed so the same
                    // intent does not trigger it again.
                    if (activity.adsAdapter.purchaseCountScreen % 2 == 0 && activity.intent.hasExtra("SHOW_HALOWEEN")) {
                        activity.intent.removeExtra("SHOW_HALOWEEN")
                        activity.adsAdapter.prefs.getInt("promo_dialog_type", -1)
                    }
                }
            }
            else -> {
                val activity = target as CropImagesActivity
                val fileName = argument as Ref.ObjectRef<*>
                val images = value as ArrayList<String>?
                val dialog: Dialog? = activity.dialogUtils.processingDialog
                // The open dialog is closed before the next screen is started.
                if (dialog != null && dialog.isShowing) {
                    activity.dialogUtils.dismissProcessingDialog()
                }
                val intent = Intent(activity, FilterImageActivity::class.java)
                intent.putStringArrayListExtra("IMAGES", images)
                intent.putExtra("Folder_Name", fileName.element as String?)
                intent.putExtra("id", activity.fileId)
                // Request code 6 marks this result when it comes back.
                activity.startActivityForResult(intent, 6)
            }
        }
    }
}
