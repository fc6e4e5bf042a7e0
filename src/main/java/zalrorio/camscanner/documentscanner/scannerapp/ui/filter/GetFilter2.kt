package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.graphics.Bitmap
import filteritem.FilterItem
import mattypes.MatTypes
import org.opencv.android.Utils
import opencv.matrix.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import zalrorio.camscanner.documentscanner.scannerapp.filters.util.Rotation

/**
 * Builds each item's preview from one 70x70 thumbnail and updates the passed-in list in place.
 * Returns null if no thumbnail is made or anything throws.
 */
internal suspend fun FilterImageViewModel.getFilter(
    imagePath: String,
    filterList: ArrayList<FilterItem>,
    rotation: Rotation,
): ArrayList<FilterItem>? {
    val mList = filterList
    try {
        createThumbnail(imagePath, 70, 70)?.let { bitmap ->
            mList.forEachIndexed { index, originalBitmap ->
                if (thumbnailJob!!.isActive) {
                    originalBitmap.rotation = rotation
                    originalBitmap.bitmap = when (originalBitmap.filterType) {
                        FilterTypeNew.ORIGINAL -> bitmap.bitmap
                        FilterTypeNew.BRIGHTNESS, FilterTypeNew.CONTRAST, FilterTypeNew.SATURATION -> {
                            val filter =
                                gpuTools.createFilter(filterType = originalBitmap.filterType)
                            // gpuImage is shared across items, so the image and filter are set
                            // again before each read.
                            gpuImage!!.setImage(bitmap.bitmap)
                            gpuImage!!.filter = filter
                            val originalImage = gpuImage!!.sourceBitmap
                            gpuImage!!.getFilteredBitmap(originalImage)
                        }

                        FilterTypeNew.MAGIC -> {

                            val img = Mat(bitmap.bitmap.width, bitmap.bitmap.height, MatTypes.IMAGE_TYPE)
                            Utils.bitmapToMat(bitmap.bitmap, img)
                            Imgproc.cvtColor(img, img, Imgproc.COLOR_RGBA2GRAY)
                            // Thresholding runs on a copy, so img stays greyscale.
                            val newImage2 = img.clone()
                            Imgproc.medianBlur(newImage2, newImage2, 3)
                            // A pixel turns white (255) only if it is above the Gaussian-weighted
                            // mean of its 31x31 block minus 7. Otherwise it turns black.
                            Imgproc.adaptiveThreshold(
                                newImage2,
                                newImage2,
                                255.0,
                                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                                Imgproc.THRESH_BINARY,
                                31,
                                7.0
                            )
                            val output = Bitmap.createBitmap(
                                newImage2.cols(),
                                newImage2.rows(),
                                Bitmap.Config.RGB_565
                            )

                            Utils.matToBitmap(newImage2, output)
                            newImage2.release()
                            output
                        }

                        FilterTypeNew.LIGHT_PDF -> {

                            val chBlackImg =
                                Mat(bitmap.bitmap.height, bitmap.bitmap.width, MatTypes.IMAGE_TYPE)
                            Utils.bitmapToMat(bitmap.bitmap, chBlackImg)
                            Imgproc.cvtColor(chBlackImg, chBlackImg, Imgproc.COLOR_BGR2GRAY)
                            Imgproc.medianBlur(chBlackImg, chBlackImg, 5)
                            // With a 21x21 block and an offset of only 2, a pixel must sit close
                            // to its local mean to stay white.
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

                        FilterTypeNew.BLACK_WHITE -> {

                            val mat1 = Mat(bitmap.bitmap.height, bitmap.bitmap.width, MatTypes.IMAGE_TYPE)
                            Utils.bitmapToMat(bitmap.bitmap, mat1)
                            // Each value v becomes 1.5v - 80, clamped to 0..255. For example, 100
                            // becomes 70 and 200 becomes 220.
                            mat1.convertTo(mat1, -1, 1.5, -80.0)
                            // The kernel weights sum to 1, so flat areas keep their value while
                            // edges are boosted. CV_8S is needed for the -1 weights.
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

                        FilterTypeNew.LIGHT_FILTER -> {
                            val mat1 = Mat(bitmap.bitmap.height, bitmap.bitmap.width, MatTypes.IMAGE_TYPE)
                            Utils.bitmapToMat(bitmap.bitmap, mat1)
                            // Adds 50 to every channel, so 210 or more clamps to 255.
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
                            bitmap.bitmap
                        }
                    }
                    mList[index] = originalBitmap
                }
            }
            // This is a non-local return out of the inline let. Without it, control falls through
            // to return null.
            return mList
        }
    } catch (e: Exception) {
    }

    return null
}
