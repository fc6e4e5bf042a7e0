package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

/**
 * Fills the areas marked on the mask by inpainting the image on a worker thread, and hands the
 * result to the callback on the main thread.
 */
object EraserUtils {
    @JvmStatic
    fun render(image: Bitmap, mask: Bitmap, callback: (Bitmap) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            InPaintTask(image, mask) { result -> handler.post { callback(result) } }.run()
        }.start()
    }
}
