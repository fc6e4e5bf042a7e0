/*
 * Builds a PDF from the view model's page list on the IO dispatcher and returns a ConversionResult
 * holding the success flag, the PDF path, the count of pages added and the path of the first-page
 * thumbnail. Each page image is first rotated and filtered into a file under the app's Temp
 * folder. The contrast, grayscale and invert modes go through the shared gpuImage, while the B_W,
 * MAGIC_2 and POLISH_3 modes go through OpenCV. The file is then re-encoded at the chosen quality
 * into the cache folder and placed centred on its own PDF page. Progress is posted to _count as
 * pages finish, and pdfJob is checked before each page, so cancelling stops the work and deletes
 * the partly written PDF.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import oa.decodeThumbnail
import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools

// Applies the selected filters to every page image and writes the pages into the PDF.
internal suspend fun FilterImageViewModel.writePdf(isPro: Boolean): ConversionResult = withContext(Dispatchers.IO) {

    // Non-pro output keeps a 30-point bottom strip for the watermark text; pro output uses the
    // whole page, so shortTextMargin becomes 0.
    var shortTextMargin = 30
    if (isPro) {
        shortTextMargin = 0
    }

    // Called before pdfPath is opened for writing below.
    prepareOutputPath()
    var pageNo = 0
    // Every page of the document uses this size and background colour.
    val pageRectangle = Rectangle(PageSize.getRectangle(paperSize))
    pageRectangle.setBackgroundColor(extractColor(backgroundColor))
    // Margins are given as left, right, top, bottom: only the bottom gets shortTextMargin, which
    // matches the height taken off when each image is scaled.
    val document = Document(pageRectangle, 0f, 0f, 0f, shortTextMargin.toFloat())
    document.setMargins(0f, 0f, 0f, shortTextMargin.toFloat())
    val pageRect = document.pageSize

    // Starts as success; a caught error or a cancelled job later turns it false, and the value is
    // returned in the result either way.
    _isSuccess = true
    try {
        // Create a PDF document
        val writer = PdfWriter.getInstance(document, FileOutputStream(pdfPath))
        if (isPasswordProtected) {
            // User and owner passwords are the same bytes, so the one password both opens the file
            // and carries the owner rights; password must be non-null whenever isPasswordProtected
            // is set, or the !! throws and the outer catch marks the run failed.
            val userPassword = password!!.toByteArray()
            val ownerPassword = password!!.toByteArray()
            writer.setEncryption(userPassword, ownerPassword, 2068, 2)
        }

        // Stream compression level on iText's scale of 0 (none) to 9 (best).
        writer.setCompressionLevel(3)

        /*
        set PDF quality
         */
        val content = if (quality.isNullOrEmpty()) 80 else quality!!.toInt()

        // Page images are later encoded at JPEG quality content: 80 when quality is null or empty,
        // otherwise its integer value, so "60" gives 60; a non-numeric string throws here and
        // fails the whole run.
        document.open()
        // The scale type is set once on the shared gpuImage and holds for every GPU-filtered page
        // in the loop.
        gpuImage!!.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)

        // A null imageModels list adds no pages, so the closed document is empty and pageNo stays
        // 0.
        imageModels?.let { models ->
            models.forEachIndexed { index, image ->
                if (pdfJob?.isActive == true) {

                    // Each page's filtered file lives in
                    // filesDir/Temp/<fileName>/filter_<fileName>; the folders are made one level
                    // at a time, parent first, because mkdir does not create missing parents.
                    val appFilesDir = mApplication.filesDir
                    val tempFolder = File(appFilesDir, "Temp")
                    if (!tempFolder.exists()) {
                        tempFolder.mkdir()
                    }

                    val fileNameFolder = File(tempFolder, fileName)
                    if (!fileNameFolder.exists()) {
                        fileNameFolder.mkdir()
                    }

                    val filterFolder = File(fileNameFolder, "filter_$fileName")
                    if (!filterFolder.exists()) {
                        filterFolder.mkdir()
                    }

                    /*
                    Create filter File
                     */
                    var tempFilteredImagePath: File? = if (index == 0) {
                        File(filterFolder, "$fileName.png")
                    } else {
                        File(filterFolder, "filter_$index.png")
                    }
                    // The first page's file is named after fileName and later ones are named
                    // filter_<index>.png, so with fileName "scan", index 0 writes scan.png and
                    // index 2 writes filter_2.png. Unfiltered pages are only turned by
                    // rotation.asInt() degrees and re-encoded into that file.
                    if (image.filterType == GPUImageFilterTools.FilterType.NONE) {
                        val sourcePath = imageModels!![index].imagePath
                        val option = BitmapFactory.Options()
                        option.inJustDecodeBounds = false
                        val bitmap = BitmapFactory.decodeFile(sourcePath, option)

                        val matrix = Matrix()
                        matrix.postRotate(image.rotation.asInt().toFloat())

                        // createBitmap with the matrix returns a new bitmap sized to the turned
                        // image, so a 1000x1500 source at 90 degrees becomes 1500x1000.
                        val rotatedBitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                        )

                        if (index == 0) {
                            tempFilteredImagePath =
                                File(filterFolder, "$fileName.png")
                        }

                        rotatedBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            FileOutputStream(tempFilteredImagePath))
                        // Progress reports the 1-based page count, so index 2 posts 3.
                        _count.postValue(index + 1)
                        rotatedBitmap.recycle()
                    } else {
                        // In the filtered path, the GPU modes set filteredBitmap for the write
                        // after the when block. The OpenCV modes write tempFilteredImagePath
                        // themselves and leave filteredBitmap null, so that later write is skipped
                        // for them.
                        val inputPath = imageModels?.get(index)?.imagePath
                        val rotation = image.rotation

                        var filteredBitmap: Bitmap? = null
                        when (image.filterType) {
                            GPUImageFilterTools.FilterType.CONTRAST, GPUImageFilterTools.FilterType.GRAYSCALE, GPUImageFilterTools.FilterType.INVERT -> {

                                // GPU filters work from the createThumbnail result, not the full file.
                                // A null thumbnail leaves filteredBitmap null, so nothing is
                                // written for this page.
                                val thumbnail = createThumbnail(
                                    inputPath, screenWidth, screenHeight
                                )
                                if (thumbnail != null) {
                                    val matrix = Matrix()
                                    matrix.postRotate(rotation.asInt().toFloat())
                                    val rotatedBitmap = Bitmap.createBitmap(
                                        thumbnail.bitmap,
                                        0,
                                        0,
                                        thumbnail.bitmap.width,
                                        thumbnail.bitmap.height,
                                        matrix,
                                        true
                                    )

                                    // Contrast uses a fixed factor of 2; the else arm only
                                    // completes the when, since the outer branch admits only these
                                    // three types.
                                    val filter = when (image.filterType) {
                                        GPUImageFilterTools.FilterType.CONTRAST -> GPUImageContrastFilter(2f)
                                        GPUImageFilterTools.FilterType.GRAYSCALE -> GPUImageGrayscaleFilter()
                                        GPUImageFilterTools.FilterType.INVERT -> GPUImageColorInvertFilter()
                                        else -> GPUImageContrastFilter(2F)
                                    }
                                    // The rotated bitmap is passed in both as the image and as the
                                    // argument; once the filtered copy is returned, the rotated
                                    // bitmap is recycled.
                                    gpuImage!!.setImage(rotatedBitmap)
                                    gpuImage!!.setFilter(filter)

                                    val bitmapFilter: Bitmap? = rotatedBitmap
                                    filteredBitmap = if (bitmapFilter != null) {

                                        gpuImage!!.getBitmapWithFilterApplied(bitmapFilter)
                                    } else {
                                        null
                                    }

                                    bitmapFilter?.recycle()
                                }
                            }

                            GPUImageFilterTools.FilterType.B_W_4 -> {
                                Log.d(
                                    "FilterImageViewModel", "filter path is $inputPath"
                                )

                                // All steps run in place on one Mat: grayscale, a 3x3 median blur,
                                // then a Gaussian adaptive threshold over a 31x31 block with
                                // constant 7. A pixel becomes 255 when it is above its weighted
                                // local mean minus 7, else 0, so with a local mean of 120 a pixel
                                // of 115 turns white and 110 turns black.
                                inputPath?.let { path ->
                                    val img = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR)
                                    Imgproc.cvtColor(img, img, Imgproc.COLOR_BGR2GRAY)
                                    Imgproc.medianBlur(img, img, 3)
                                    Imgproc.adaptiveThreshold(
                                        img,
                                        img,
                                        255.0,
                                        Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                                        Imgproc.THRESH_BINARY,
                                        31,
                                        7.0
                                    )

                                    // Rotation is applied after thresholding.
                                    rotateMat(img, rotation)
                                    Imgcodecs.imwrite(
                                        tempFilteredImagePath!!.absolutePath, img
                                    )
                                    img.release()
                                }
                            }


                            GPUImageFilterTools.FilterType.B_W_5 -> {
                                inputPath?.let { path ->

                                    val image = Imgcodecs.imread(path)

                                    // The 256-entry lookup table maps each level i to
                                    // 255·(i/255)^0.4, which lifts dark tones: level 64 maps to
                                    // about 147, while 255 stays 255.
                                    val look_up_table = Mat(1, 256, CvType.CV_8U)
                                    val look_up_table_elem_size = look_up_table.elemSize()
                                    val look_up_table_data =
                                        ByteArray((look_up_table.total() * look_up_table_elem_size).toInt())
                                    val look_up_table_cols = look_up_table.cols()
                                    for (i in 0 until look_up_table_cols) {
                                        look_up_table_data[i] = clampToByte(255.0 * Math.pow(
                                            i / 255.0, 0.4
                                        ))
                                    }
                                    look_up_table.put(
                                        0,
                                        0,
                                        look_up_table_data
                                    )

                                    val out = Mat()
                                    // LUT applies the table to every channel of the colour image
                                    // before grayscale conversion. The threshold then uses a plain
                                    // mean over 31x31 with constant 15, so with a local mean of
                                    // 120 a pixel of 106 becomes 255 and a pixel of 100 becomes 0.
                                    Core.LUT(image, look_up_table, out)

                                    Imgproc.cvtColor(out, out, Imgproc.COLOR_BGR2GRAY)
                                    Imgproc.adaptiveThreshold(
                                        out,
                                        out,
                                        255.0,
                                        Imgproc.ADAPTIVE_THRESH_MEAN_C,
                                        Imgproc.THRESH_BINARY,
                                        31,
                                        15.0
                                    )
                                    // As in B_W_4, rotation comes after thresholding.
                                    rotateMat(out, rotation)
                                    Imgcodecs.imwrite(
                                        tempFilteredImagePath!!.absolutePath, out
                                    )
                                    out.release()
                                    out.release()
                                    image.release()
                                    look_up_table.release()
                                }
                            }

                            GPUImageFilterTools.FilterType.MAGIC_2 -> {
                                inputPath?.let { path ->
                                    val src = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR)
                                    // convertTo computes 1.5·p − 80 with saturation, which raises
                                    // contrast and darkens: 100 becomes 70, 200 becomes 220, and
                                    // values from 224 up clip to 255.
                                    src.convertTo(src, -1, 1.5, -80.0)
                                    rotateMat(src, rotation)

                                    // The kernel's centre 5 and four −1 neighbours sum to 1, so
                                    // flat areas keep their level while edges are sharpened; here
                                    // rotation happens before filtering, unlike in the B_W modes.
                                    val kernel = Mat(3, 3, CvType.CV_8S).apply {
                                        put(
                                            0, 0,
                                            0.0, -1.0, 0.0,
                                            -1.0, 5.0, -1.0,
                                            0.0, -1.0, 0.0
                                        )
                                    }

                                    Imgproc.filter2D(src, src, src.depth(), kernel)

                                    Imgcodecs.imwrite(
                                        tempFilteredImagePath!!.absolutePath,
                                        src
                                    )

                                    src.release()

                                    kernel.release()
                                }
                            }

                            GPUImageFilterTools.FilterType.POLISH_3 -> {

                                inputPath?.let { path ->
                                    val src = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR)
                                    // Adds 50 to every channel with saturation, which brightens
                                    // the page: 100 becomes 150 and values from 205 up clip to
                                    // 255. The same sharpening kernel as MAGIC_2 follows.
                                    src.convertTo(src, -1, 1.0, 50.0)
                                    rotateMat(src, rotation)

                                    val kernel = Mat(3, 3, CvType.CV_8S).apply {
                                        put(
                                            0, 0,
                                            0.0, -1.0, 0.0,
                                            -1.0, 5.0, -1.0,
                                            0.0, -1.0, 0.0
                                        )
                                    }

                                    Imgproc.filter2D(src, src, src.depth(), kernel)

                                    Imgcodecs.imwrite(
                                        tempFilteredImagePath!!.absolutePath,
                                        src
                                    )

                                    src.release()

                                    kernel.release()
                                }
                            }

                            else -> {
                            }
                        }

                        // Save the filter to disk
                        filteredBitmap?.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            FileOutputStream(tempFilteredImagePath),
                        )
                        filteredBitmap?.recycle()
                        _count.postValue(index + 1)
                    }
                    // Moves on to the next page without adding it when there is no filtered file
                    // path.
                    val imagePathActual = tempFilteredImagePath?.path ?: return@forEachIndexed

                    // Per-page errors are caught inside the loop, so a failed page is left out and
                    // not counted in pageNo, while the remaining pages still go into the PDF.
                    try {

                        val tSource = File(imagePathActual)
                        val separator = File.separator

                        // The compressed copy goes into cacheDir under the filtered file's own
                        // name, so pages in one run do not overwrite each other's copies.
                        val shortText =
                            mApplication.cacheDir.absolutePath + separator + tSource.name

                        val mDir = File(shortText).parentFile
                        if (!mDir.exists()) mDir.mkdirs()
                        var outputStream: FileOutputStream? = null
                        try {
                            outputStream = FileOutputStream(shortText)
                            // The filtered file is decoded within the bounds 612 by 816 and
                            // re-encoded as JPEG at quality content; the finally block closes the
                            // stream even when decoding or compression throws.
                            tSource.decodeThumbnail(612, 816).compress(
                                Bitmap.CompressFormat.JPEG, content, outputStream
                            )
                        } finally {
                            outputStream?.flush()
                            outputStream?.close()
                        }
                        val tDestination = File(shortText)

                        /**
                         * load compressed image for the page
                         */
                        val pdfImage = Image.getInstance(tDestination.absolutePath)

                        pdfImage.setBorder(Rectangle.BOX)
                        pdfImage.setBorderWidth(margin.toFloat())

                        /**
                         * manage size of image
                         */
                        BitmapFactory.decodeFile(imagePathActual, BitmapFactory.Options())

                        // The image area is the full page width and the page height minus the
                        // watermark strip; for A4 (595 by 842 points) on a non-pro run, that is
                        // 595 by 812.
                        val dynamicImageWidth = document.pageSize.width
                        val dynamicImageHeight = document.pageSize.height - shortTextMargin.toFloat()

                        // maintain_aspect_ratio scales uniformly to fit inside the area, while any
                        // other scaleMode stretches the image to fill it exactly. For a 612 by 816
                        // image in 595 by 812, the width ratio 0.972 is smaller than 0.995, so the
                        // image becomes about 595 by 793.
                        if (scaleMode == "maintain_aspect_ratio") {
                            pdfImage.scaleToFit(dynamicImageWidth, dynamicImageHeight)
                        } else {

                            pdfImage.scaleAbsolute(dynamicImageWidth, dynamicImageHeight)
                        }

                        // Centring uses the full page height, not just the area above the strip,
                        // so a 595 by 793 image on an 842-point page is placed at about (0, 24).
                        val centerX = (pageRect.width - pdfImage.scaledWidth) / 2
                        val centerY = (pageRect.height - pdfImage.scaledHeight) / 2

                        /**
                         * center image on the page
                         */
                        pdfImage.setAbsolutePosition(centerX, centerY)

                        /**
                         * add Watermark free
                         */
                        if (!isPro) {
                            // The watermark is drawn straight onto the current page's canvas, 150
                            // points left of the right edge and 5 above the bottom, which is
                            // inside the reserved strip, before the image is added.
                            ColumnText.showTextAligned(
                                writer.directContent,
                                6,
                                Phrase("Scanned by PDF Scanner"),
                                pageRect.right - 150,
                                pageRect.bottom + 5,
                                0f
                            )
                        }
                        // Each image gets its own page.
                        document.add(pdfImage)
                        document.newPage()

                        // Only the first page also writes a small JPEG copy (bounds 150 by 150,
                        // quality 40) into outputDir under the same name. For index 0 that name is
                        // <fileName>.png, which matches the imagePath returned at the end.
                        if (index == 0) {
                            val fName = outputDir + separator + tSource.name
                            val mDir1 = File(fName).parentFile
                            if (!mDir1.exists()) mDir1.mkdirs()
                            var outputStream1: FileOutputStream? = null
                            try {
                                outputStream1 = FileOutputStream(fName)
                                tSource.decodeThumbnail(150, 150).compress(
                                    Bitmap.CompressFormat.JPEG, 40, outputStream1
                                )
                            } finally {
                                outputStream1?.flush()
                                outputStream1?.close()
                            }

                            File(fName)
                        }
                        // pageNo counts only pages that reached the PDF and becomes the page count
                        // in the result.
                        pageNo++
                        _count.postValue(index + 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Closing the document finishes the PDF file once every page has been handled or skipped.
        document.close()

        // A cancelled job marks the run failed and deletes the partial PDF; pdfPath must be
        // non-null at this point.
        if (pdfJob?.isCancelled == true) {
            _isSuccess = false
            val file = File(pdfPath!!)
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        _isSuccess = false
    } catch (e: Throwable) {
        // any other error still ends with the result below
        e.printStackTrace()
        _isSuccess = false
    }
    // The returned image path is rebuilt from outputDir and fileName, so it names a written
    // thumbnail only when the first page got through.
    val imagePath = "$outputDir/$fileName.png"

    // A run that was cancelled or that threw still returns normally here, with the success flag
    // set to false.
    ConversionResult(_isSuccess, pdfPath!!, pageNo, imagePath)
}

/** Turns the page as its rotation asks; any other value leaves it as read. */
private fun rotateMat(mat: Mat, rotation: Rotation) {
    // Core.rotate writes back into the same Mat, so callers go on using mat; 90 turns clockwise
    // and 270 counter-clockwise, and both swap width and height.
    when (rotation) {
        Rotation.ROTATION_90 -> Core.rotate(mat, mat, Core.ROTATE_90_CLOCKWISE)
        Rotation.ROTATION_180 -> Core.rotate(mat, mat, Core.ROTATE_180)
        Rotation.ROTATION_270 -> Core.rotate(mat, mat, Core.ROTATE_90_COUNTERCLOCKWISE)
        else -> {}
    }
}
