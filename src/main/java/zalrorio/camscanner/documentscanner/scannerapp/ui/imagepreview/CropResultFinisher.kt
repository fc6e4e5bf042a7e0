/*
 * Completes the crop screen once a cropped file exists: hides the loading dialog, returns the path
 * under "add_image_path" with RESULT_OK, and closes the activity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview

import android.app.Activity
import android.content.Intent
import android.util.Log

class CropResultFinisher(
    private val activity: SignatureCropActivity,
    private val croppedPath: String
) {
    fun run() {
        activity.dialogUtils.dismissLoading()
        Log.d("CroppedPahtxs","cropped path "+croppedPath)
        val resultIntent = Intent();
        resultIntent.putExtra("add_image_path",croppedPath)
        activity.setResult(Activity.RESULT_OK,resultIntent)
        activity.finish()
    }
}
