/*
 * Removes marked areas from a bitmap with OpenCV inpainting, synchronously on the calling thread:
 * both bitmaps become Mats, the source is reduced to three channels and the mask to one, and the
 * rebuilt image goes back as an ARGB_8888 bitmap through the callback.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo

class InPaintTask(private val source: Bitmap, private val mask: Bitmap, private val callback: (Bitmap) -> Unit) {

    fun run() {
        try {
            val srcMat = Mat()
            val maskMat = Mat()
            val dstMat = Mat()

            // Bitmap to Mat
            Utils.bitmapToMat(source, srcMat)
            Utils.bitmapToMat(mask, maskMat)

            // Chuẩn hóa kênh màu
            if (srcMat.type() != CvType.CV_8UC3) {
                // bitmapToMat gives four-channel RGBA, but inpaint takes a 3-channel source and a
                // single-channel mask.
                Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_RGBA2RGB)
            }
            if (maskMat.type() != CvType.CV_8UC1) {
                Imgproc.cvtColor(maskMat, maskMat, Imgproc.COLOR_RGBA2GRAY)
            }

            // Dùng Telea hoặc Navier-Stokes tùy bạn
            val method = 1 // 0 = INPAINT_NS, 1 = INPAINT_TELEA

            // Non-zero mask pixels are filled from neighbours within a radius of 3.0.
            Photo.inpaint(srcMat, maskMat, dstMat, 3.0, method)

            // Mat to Bitmap
            val resultBitmap = Bitmap.createBitmap(dstMat.cols(), dstMat.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(dstMat, resultBitmap)

            callback(resultBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
