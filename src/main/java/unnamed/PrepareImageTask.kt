package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureCropActivity

/**
 * Reads the picked image (through its content uri) off the main thread, at most about screen
 * size, and hands it to the callback on the main thread.
 */
class PrepareImageTask(private val activity: SignatureCropActivity, private val uri: Uri, private val callback: PrepareImageCallback) {
    fun execute() = Thread {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val bitmap = try {
            activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
            val screen = maxOf(activity.resources.displayMetrics.widthPixels, activity.resources.displayMetrics.heightPixels)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= screen) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            null
        }
        activity.runOnUiThread { callback.onPrepared(bitmap) }
    }.start()
}

/** The picked image is ready: the crop view shows it with its full frame as the corners. */
class PrepareImageCallback(kind: Int, private val activity: SignatureCropActivity) {
    fun onPrepared(bitmap: Bitmap?) {
        activity.dialogUtils.dismissLoader()
        if (bitmap != null) {
            activity.binding.sourceImageView.setImageBitmap(bitmap)
            activity.binding.sourceImageView.setCropPoints(null)
        }
    }
}
