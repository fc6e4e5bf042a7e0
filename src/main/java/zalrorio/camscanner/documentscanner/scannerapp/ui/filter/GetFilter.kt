/*
 * Renders filter previews for a page and supplies the renderer that applies a chosen filter to a
 * bitmap. getFilter decodes one thumbnail, then for each filter entry records the rotation and
 * stores that thumbnail passed through filteredBitmap, writing into the caller's list.
 * filteredBitmap picks a branch by filter type: either the shared gpuImage instance or an OpenCV
 * Mat pipeline. gpuImage carries state, since each GPU branch sets its image and then its filter
 * before reading the result back.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.util.Rotation
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel as FilterItem
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools.FilterType as FilterTypeNew

/**
 * Returns the caller's list with each reached entry's bitmap replaced, or null when no thumbnail
 * comes back or any step throws. Entries after thumbnailJob stops keep their old values, yet the
 * list is still returned.
 */
internal suspend fun FilterImageViewModel.getFilter(
    imagePath: String,
    filterList: ArrayList<FilterItem>,
    rotation: Rotation,
): ArrayList<FilterItem>? {
    // mList is the same object as filterList, so the caller sees every change even when null is
    // returned.
    val mList = filterList
    try {
        // The thumbnail is decoded once and reused as input for every filter, so each preview
        // starts from the same pixels.
        createThumbnail(imagePath, 70, 70)?.let { bitmap ->
            mList.forEachIndexed { index, originalBitmap ->
                if (thumbnailJob!!.isActive) {
                    // Only the rotation value is recorded; the thumbnail pixels are not turned.
                    originalBitmap.angle = rotation
                    originalBitmap.bitmap = filteredBitmap(bitmap.bitmap, originalBitmap.filterType, gpuImage)
                    mList[index] = originalBitmap
                }
            }
            return mList
        }
    } catch (e: Exception) {
    }

    return null
}

/**
 * The page bitmap as the filter type shows it: the GPU filters through gpuImage, the black-and-white
 * and sharpening ones with OpenCV, any other type unchanged.
 */
fun filteredBitmap(source: Bitmap, type: FilterTypeNew, gpuImage: GPUImage): Bitmap {
    return when (type) {
                        FilterTypeNew.NONE -> source
                        FilterTypeNew.CONTRAST, FilterTypeNew.GRAYSCALE, FilterTypeNew.INVERT -> {
                            val filter =
                                GPUImageFilterTools.createFilterForType(type)
                            // The filter stays set on the shared gpuImage after this branch
                            // returns.
                            gpuImage.setImage(source)
                            gpuImage.setFilter(filter)
                            val originalImage = source
                            gpuImage.getBitmapWithFilterApplied(originalImage)
                        }

                        FilterTypeNew.B_W_4 -> {

                            // The gray pixels are thresholded on a clone, so img keeps the plain
                            // gray image.
                            val img = Mat(source.width, source.height, CvType.CV_8UC4)
                            Utils.bitmapToMat(source, img)
                            Imgproc.cvtColor(img, img, Imgproc.COLOR_RGBA2GRAY)
                            val newImage2 = img.clone()
                            Imgproc.medianBlur(newImage2, newImage2, 3)
                            // Each pixel is compared with the Gaussian-weighted mean of its 31×31
                            // neighbourhood minus 7. With a local mean of 180 the cut is 173, so a
                            // pixel of 175 becomes 255 and one of 160 becomes 0.
                            Imgproc.adaptiveThreshold(
                                newImage2,
                                newImage2,
                                255.0,
                                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                                Imgproc.THRESH_BINARY,
                                31,
                                7.0
                            )
                            // The bitmap is sized from the Mat because matToBitmap needs matching
                            // dimensions.
                            val output = Bitmap.createBitmap(
                                newImage2.cols(),
                                newImage2.rows(),
                                Bitmap.Config.RGB_565
                            )

                            Utils.matToBitmap(newImage2, output)
                            newImage2.release()
                            output
                        }

                        FilterTypeNew.B_W_5 -> {

                            val chBlackImg =
                                Mat(source.height, source.width, CvType.CV_8UC4)
                            Utils.bitmapToMat(source, chBlackImg)
                            Imgproc.cvtColor(chBlackImg, chBlackImg, Imgproc.COLOR_BGR2GRAY)
                            // A 5-pixel median with a 21×21 block and offset 2 gives a harsher cut
                            // than B_W_4: a local mean of 180 gives a cut of 178.
                            Imgproc.medianBlur(chBlackImg, chBlackImg, 5)
                            Imgproc.adaptiveThreshold(
                                chBlackImg, chBlackImg, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                                Imgproc.THRESH_BINARY, 21, 2.0
                            )

                            val filterBm = Bitmap.createBitmap(
                                chBlackImg.cols(),
                                chBlackImg.rows(),
                                Bitmap.Config.RGB_565
                            )
                            Utils.matToBitmap(chBlackImg, filterBm)
                            chBlackImg.release()
                            filterBm
                        }

                        FilterTypeNew.MAGIC_2 -> {

                            val mat1 = Mat(source.height, source.width, CvType.CV_8UC4)
                            Utils.bitmapToMat(source, mat1)
                            // Each channel is scaled by 1.5, then 80 is subtracted, and the result
                            // is clamped to 0..255. For example, 100 becomes 70, 200 becomes 220
                            // and 40 becomes 0.
                            mat1.convertTo(mat1, -1, 1.5, -80.0)
                            val blurMat = Mat(3, 3, CvType.CV_8S)
                            blurMat.put(
                                0,
                                0,
                                0.0,
                                -1.0,
                                0.0,
                                -1.0,
                                5.0,
                                -1.0,
                                0.0,
                                -1.0,
                                0.0
                            ) // Sharpening kernel values
                            // The kernel weights sum to 1, so flat areas are unchanged
                            // (5×100−4×100=100), while a pixel of 120 among 100s rises to 200.
                            Imgproc.filter2D(mat1, mat1, mat1.depth(), blurMat)

                            val mat2bitmap = Bitmap.createBitmap(
                                mat1.cols(),
                                mat1.rows(),
                                Bitmap.Config.RGB_565
                            )
                            Utils.matToBitmap(mat1, mat2bitmap)
                            mat1.release()
                            mat2bitmap
                        }

                        FilterTypeNew.POLISH_3 -> {
                            val mat1 = Mat(source.height, source.width, CvType.CV_8UC4)
                            Utils.bitmapToMat(source, mat1)
                            // Adds 50 to each channel with gain 1, so 100 becomes 150 and 220
                            // clamps to 255; the same sharpening then follows.
                            mat1.convertTo(mat1, -1, 1.0, 50.0)
                            val blurMat = Mat(3, 3, CvType.CV_8S)
                            blurMat.put(0, 0, 0.0, -1.0, 0.0, -1.0, 5.0, -1.0, 0.0, -1.0, 0.0)
                            Imgproc.filter2D(mat1, mat1, mat1.depth(), blurMat)
                            val mat2bitmap =
                                Bitmap.createBitmap(mat1.cols(), mat1.rows(), Bitmap.Config.RGB_565)
                            Utils.matToBitmap(mat1, mat2bitmap)
                            mat1.release()
                            mat2bitmap
                        }

                        else -> {
                            // Any type without its own branch returns the input bitmap object
                            // itself.
                            source
                        }
                    }
}
