/*
 * Turns picked photos and PDF pages into image files and reports the results through LiveData for
 * a screen to observe. cropImages, or saveCropPoints for a single item, runs extractImages in an
 * IO context. There each LocalMedia with crop points is rotated and cut through a CropImageView,
 * and every other item is only rotated and scaled; all results go into a fresh timestamped folder,
 * and their paths end up in images. getPagesFromPdf can first open a password-protected PDF with
 * iText and rewrite it to the cache, then renders every page with PdfRenderer into cache images
 * and posts them as a PageExtraction. Both paths post progress once per item and share the job
 * field, which each call replaces before launching.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.crop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.itextpdf.text.DocumentException
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import com.itextpdf.text.pdf.PdfReader
import com.luck.picture.lib.entity.LocalMedia
import zalrorio.camscanner.documentscanner.scannerapp.model.cropPoints
import zalrorio.camscanner.documentscanner.scannerapp.model.rotationAngle
import zalrorio.camscanner.documentscanner.scannerapp.model.setRotationAngle
import extraction.PageExtraction
import imaging.CropResult
import app.files.PageImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pages.PageItem
import com.itextpdf.text.pdf.PdfStamper
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every LiveData here is set with postValue from IO-dispatched blocks, so observers get the values
 * on the main thread, while the mutable holders stay private and are exposed read-only.
 */
class CropImageViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * Replaced on every cropImages or getPagesFromPdf call and added to the IO context, so
     * cancelling it stops only the most recent run; because it is lateinit, reading it before
     * either call throws.
     */
    lateinit var job: Job

    /**
     * Holds the output paths of one extractImages run in input order, with no entry for items that
     * produced no file.
     */
    private val mutableImages = MutableLiveData<ArrayList<String>>()

    val images: LiveData<ArrayList<String>> = mutableImages

    /**
     * Receives one PageExtraction per getPagesFromPdf call; after a wrong password both of its
     * lists are empty.
     */
    private val mutablePages = MutableLiveData<PageExtraction>()

    val pages: LiveData<PageExtraction> = mutablePages

    /**
     * Holds the bare folder name, not the full path, of the folder created under filesDir/Temp for
     * the latest crop run.
     */
    private val mutableFolderName = MutableLiveData<String>()

    val folderName: LiveData<String> = mutableFolderName

    /**
     * Counts handled items starting at 1: page index + 1 for PDFs and media index + 1 for crops,
     * so an observer can compare it with pageCount or with the list size.
     */
    private val mutableProgress = MutableLiveData<Int>()

    val progress: LiveData<Int> = mutableProgress

    /**
     * Posted once per PDF, before the first page is rendered.
     */
    private val mutablePageCount = MutableLiveData<Int>()

    val pageCount: LiveData<Int> = mutablePageCount

    val cropResult: LiveData<CropResult> = MutableLiveData<CropResult>()

    /** The signature screen's added image, cut by its corners: the path of the one image saved. */
    val croppedPath: LiveData<String?> = Transformations.map(images) { it.firstOrNull() }

    /**
     * Gets one event per crop run, and the event's name carries the number of items that had crop
     * points.
     */
    private var analytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Screen width in density-independent units when density exceeds 1, else in raw pixels: 1080
     * px at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
     */
    private val screenWidth = (
        application.resources.displayMetrics.let { displayMetrics ->
            val density = displayMetrics.density

            val scale: Double = when {
                density > 1f -> 1 / density.toDouble()
                else -> 1.0
            }

            (displayMetrics.widthPixels * scale).toInt()
        }
        )

    /**
     * Same conversion for the height, e.g. 2400 px at density 3.0 gives 800; together these bound
     * the decode in loadRotatedImage.
     */
    private val screenHeight = (
        application.resources.displayMetrics.let { displayMetrics ->
            val density = displayMetrics.density

            val scale: Double = when {
                density > 1f -> 1 / density.toDouble()
                else -> 1.0
            }

            (displayMetrics.heightPixels * scale).toInt()
        }
        )

    /**
     * Loads skip both caches, so every crop reads the file as it is now on disk, and the loader is
     * asked to take EXIF parameters into account.
     */
    private val imageOptions = DisplayImageOptions.Builder()
        .cacheOnDisk(false)
        .cacheInMemory(false)
        .considerExifParams(true)
        .build()

    /**
     * Sends a one-element list through the full crop pipeline, so a single item gets the same
     * folder, the name image_1 and the same progress as a batch.
     */
    fun saveCropPoints(media: LocalMedia) = cropImages(arrayListOf(media))

    /**
     * The launch stays on Main; extractImages itself switches to IO for the file work.
     */
    fun cropImages(mediaList: ArrayList<LocalMedia>) {
        job = Job()

        viewModelScope.launch(Dispatchers.Main) {
            extractImages(mediaList)
        }
    }

    /**
     * fileName is the PDF path; inputFile, when not null, is the document password as text, and
     * null means the file is rendered as is.
     */
    fun getPagesFromPdf(fileName: String, inputFile: String?) {
        job = Job()

        viewModelScope.launch(Dispatchers.Main) {
            // The whole extraction runs as a child of job on IO, and whatever it returns,
            // including the early return after a bad password, becomes the posted PageExtraction.
            mutablePages.postValue(withContext(job + Dispatchers.IO) {
                val localMediaList = arrayListOf<LocalMedia>()
                val pdfResults = arrayListOf<PageItem>()
                var tempFilePath: String? = null

                if (inputFile != null) {
                    val originPdf = File(fileName)

                    var pdfDoc: PdfReader? = null
                    var pdfStamper: PdfStamper? = null

                    try {
                        // The password's bytes, in Kotlin's default UTF-8, are passed to iText's
                        // reader as the document password.
                        pdfDoc = PdfReader(fileName, inputFile.toByteArray())

                        // The copy goes to cacheDir under the source's base name, so /x/report.bin
                        // and /x/report.pdf both map to cache/report.pdf.
                        val outputFile = File(application.cacheDir, "${originPdf.nameWithoutExtension}.pdf")

                        // A copy left from an earlier run with the same base name is removed
                        // before writing.
                        if (outputFile.exists()) {
                            outputFile.delete()
                        }

                        // Opening and closing the stamper at once writes the document, as read
                        // with the password, into the cache file that the rendering step below
                        // opens.
                        pdfStamper = PdfStamper(pdfDoc, FileOutputStream(outputFile.path))
                        pdfStamper.close()
                        pdfDoc.close()
                    } catch (e: BadPasswordException) {
                        pdfStamper?.close()
                        pdfDoc?.close()
                        e.printStackTrace()
                        return@withContext PageExtraction(localMediaList, pdfResults)
                    } catch (e: InvalidPdfException) {
                        pdfStamper?.close()
                        pdfDoc?.close()
                        throw e
                    } catch (e: DocumentException) {
                        pdfStamper?.close()
                        pdfDoc?.close()
                        throw e
                    }

                    tempFilePath =
                        File(application.cacheDir, "${originPdf.nameWithoutExtension}.pdf").path

                    if (tempFilePath != null && !tempFilePath.endsWith("pdf", ignoreCase = true)) {
                        tempFilePath = "$tempFilePath.pdf"
                    }
                }

                // Without a password the source file itself is rendered; a name with no extension,
                // e.g. /x/scan, is renamed on disk to /x/scan.pdf, and if the rename fails the old
                // path is kept.
                if (inputFile == null) {
                    tempFilePath = fileName
                    if (File(tempFilePath).extension.isEmpty()) {
                        if (File(tempFilePath).renameTo(File("$tempFilePath.pdf"))) {
                            tempFilePath = "$tempFilePath.pdf"
                        }
                    } else if (tempFilePath != null && !tempFilePath.endsWith("pdf", ignoreCase = true)) {
                        tempFilePath = "$tempFilePath.pdf"
                    }
                }

                // IOException and SecurityException from opening or rendering are printed, and the
                // pages finished before the failure are still posted.
                try {
                    val fileDescriptor =
                        ParcelFileDescriptor.open(File(tempFilePath), ParcelFileDescriptor.MODE_READ_ONLY)
                    if (fileDescriptor != null) {
                        val pdfRenderer = PdfRenderer(fileDescriptor)
                        mutablePageCount.postValue(pdfRenderer.pageCount)

                        for (index in 0 until pdfRenderer.pageCount) {
                            // PdfRenderer allows only one open page at a time, which is why each
                            // page is closed before the next index is opened.
                            val page = pdfRenderer.openPage(index)

                            // scale to x2 to improve quality
                            val bitmap = Bitmap.createBitmap(
                                page.width * 2,
                                page.height * 2,
                                Bitmap.Config.ARGB_8888
                            )
                            // white bg
                            Canvas(bitmap).apply {
                                drawColor(Color.WHITE)
                                drawBitmap(bitmap, 0f, 0f, null)
                            }
                            // With no clip and no transform, the page is stretched over the whole
                            // bitmap; a 612 by 792 point page fills a 1224 by 1584 bitmap.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            page.close()

                            // Files are named by index only, so each call overwrites the
                            // same-index files left by an earlier PDF.
                            val pageFile =
                                File(application.cacheDir, "extract_$index.png").apply {
                                    saveBitmapToFile(bitmap, this)
                                }

                            localMediaList.add(
                                LocalMedia().apply {
                                    realPath = pageFile.path
                                }
                            )

                            // Each page enters both lists with the same path: as LocalMedia, the
                            // type cropImages accepts, and as a PageItem.
                            pdfResults.add(
                                PageItem(4).apply {
                                    path = pageFile.path
                                }
                            )

                            mutableProgress.postValue(index + 1)
                        }
                        pdfRenderer.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }

                PageExtraction(
                    localMediaList,
                    pdfResults
                )
            })
        }
    }

    /**
     * Writes at quality 100; an IOException is only printed, and the caller keeps using the file
     * path either way.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, file: File) {
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private suspend fun extractImages(mediaList: ArrayList<LocalMedia>) {
        // The list built on IO becomes the value of images once every item has been handled.
        mutableImages.postValue(withContext(job + Dispatchers.IO) {
            val croppedImages = arrayListOf<String>()

            var count = 0
            // The name has second precision, so two runs in the same second share one folder, and
            // saveBitmapAsPng deletes any same-named file before writing.
            val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())

            // A single-level mkdir is enough because filesDir exists, and Temp is created before
            // its child folder.
            val storageDir = File(application.filesDir, "Temp")
            if (!storageDir.exists()) {
                storageDir.mkdir()
            }

            val outputFolder = File(storageDir, "PdfScan_$timeStamp")
            if (!outputFolder.exists()) {
                outputFolder.mkdir()
            }

            val dPath = outputFolder.path

            mutableFolderName.postValue("PdfScan_$timeStamp")

            // Each item has its own try, so a failing item is printed and the loop moves on,
            // possibly without posting progress for it.
            mediaList.forEachIndexed { index, media ->
                try {
                    Log.d("CropjImageViewmOD", "crop points are " + media.cropPoints)

                    if (media.cropPoints != null) {

                        // Counts every item that has crop points, even when loading its image
                        // later fails.
                        count++

                        // apply cropping img if exists
                        val imageView = CropImageView(application, null)
                        // An item with a null realPath is skipped in this branch without any
                        // progress update.
                        media.realPath?.let { path ->

                            val uri =
                                Uri.decode(Uri.fromFile(File(path)).toString())

                            val result = ImageLoader.getInstance().loadImageSync(uri, imageOptions)

                            // A failed load posts progress and writes no file for this item.
                            if (result == null) {
                                mutableProgress.postValue(index + 1)
                            } else {
                                imageView.setImageBitmap(result)
                                val rotationAngle = media.rotationAngle
                                // A view rotation of exactly 360 is replaced by the media angle;
                                // any other value has the angle added, e.g. 90 plus 90 gives 180.
                                if (imageView.getmRotation() == 360f) {
                                    imageView.setmRotation(rotationAngle.toFloat())
                                } else {
                                    imageView.setmRotation(imageView.getmRotation() + rotationAngle.toFloat())
                                }

                                imageView.setmRotation(true)
                                imageView.setCropPoints(media.cropPoints)
                                // The result of j on the view's crop points is the bitmap saved
                                // below; a null result saves nothing for this item.
                                val croppedBitmap =
                                    imageView.j(imageView.cropPoints)

                                if (croppedBitmap != null) {
                                    // A bounds-only decode reads the stored dimensions of the
                                    // original file without decoding its pixels.
                                    val options =
                                        BitmapFactory.Options()
                                    options.inJustDecodeBounds =
                                        true
                                    BitmapFactory.decodeFile(
                                        media.realPath,
                                        options
                                    )
                                    var unRotatedHeight = options.outHeight
                                    val f = ExifInterface(
                                        media.realPath
                                    )
                                    val orientation =
                                        f.getAttributeInt(
                                            ExifInterface.TAG_ORIENTATION,
                                            ExifInterface.ORIENTATION_NORMAL
                                        )
                                    // a rotated image is stored sideways, so its width is the displayed height
                                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                        unRotatedHeight = options.outWidth
                                    }
                                    val nameOfFile = "image_${index + 1}"
                                    // Both values are Int, so the quotient is truncated: stored
                                    // height 4000 over loaded height 1000 gives 4, and 4000 over
                                    // 1500 gives 2. A loaded bitmap taller than the stored one
                                    // gives 0, createScaledBitmap then throws, and the per-item
                                    // catch absorbs it.
                                    val scall =
                                        unRotatedHeight / result.height
                                    // Brings the cut region back toward stored resolution, e.g.
                                    // 600x800 with factor 4 becomes 2400x3200.
                                    val mutableBitmap =
                                        Bitmap.createScaledBitmap(
                                            croppedBitmap, croppedBitmap.width * scall,
                                            croppedBitmap.height * scall, true
                                        )
                                    val scannedImage =
                                        saveBitmapAsPng(
                                            nameOfFile,
                                            mutableBitmap,
                                            media,
                                            outputFolder
                                        )
                                    mutableBitmap?.recycle()
                                    scannedImage?.let(
                                        croppedImages::add
                                    )
                                }
                                croppedBitmap?.recycle()
                            }

                            mutableProgress.postValue(index + 1)
                        }
                    } else {
                        // img not cropped
                        media.realPath?.let { path ->
                            val rotatedImage =
                                loadRotatedImage(path)
                            var width: Int
                            var height: Int

                            // The code treats rotatedImage.height as an angle in degrees: 90 or
                            // 270 swap the target width and height to match the bitmap after
                            // rotation.
                            when (rotatedImage.height) {
                                90, 270 -> {
                                    width = rotatedImage.bitmap.height
                                    height = rotatedImage.bitmap.width
                                }
                                else -> {
                                    width = rotatedImage.bitmap.width
                                    height = rotatedImage.bitmap.height
                                }
                            }

                            // rotatedImage.width is used as a whole-number multiplier on both
                            // target sides.
                            val scale = rotatedImage.width
                            width *= scale
                            height *= scale

                            val rotatedImageTitle = "image_${index + 1}"
                            val matrix = Matrix()
                            // Rotates by the same angle that chose the swap above, so for a
                            // 1000x750 bitmap at 90 with factor 2 the rotated 750x1000 bitmap is
                            // scaled to 1500x2000.
                            matrix.postRotate(rotatedImage.height.toFloat())
                            val originalBitmap =
                                rotatedImage.bitmap
                            val bitmap =
                                Bitmap.createScaledBitmap(
                                    Bitmap.createBitmap(
                                        originalBitmap,
                                        0,
                                        0,
                                        originalBitmap.width,
                                        originalBitmap.height,
                                        matrix,
                                        true
                                    ), width, height, true
                                )

                            val scannedImage =
                                saveBitmapAsPng(
                                    rotatedImageTitle,
                                    bitmap,
                                    null,
                                    outputFolder
                                )
                            originalBitmap.recycle()
                            scannedImage?.let(croppedImages::add)
                        }

                        // Unlike the cropped branch, progress here is posted even when realPath is
                        // null.
                        mutableProgress.postValue(index + 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The event name embeds the count, e.g. three cropped items log CROP_COUNT 3.
            analytics.logEvent("CROP_COUNT $count", null)

            croppedImages
        })
    }

    private fun loadRotatedImage(pathTo: String): PageImage {
        // The authority must match a FileProvider declared for the app, and the path must fall
        // under its configured paths; otherwise getUriForFile throws, which the per-item catch in
        // extractImages absorbs.
        val uri = FileProvider.getUriForFile(
            application,
            "zalrorio.camscanner.documentscanner.scannerapp.providers",
            File(pathTo)
        )

        // The size is decided against the screen bounds, and the actual decode then uses that
        // size's sampleSize.
        val size = ImageLoader.decodeSize(application, uri, screenWidth, screenHeight)
        val result = ImageLoader.decodeInfo(size.sampleSize, application, uri)

        // The four values are passed by position; extractImages reads the resulting height and
        // width fields as the angle and the multiplier.
        return PageImage(
            uri,
            result.samplePage,
            size.requestSize,
            result.fullSize
        )
    }

    private fun saveBitmapAsPng(
        title: String,
        bitmap: Bitmap?,
        localMedia: LocalMedia?,
        outputFolder: File
    ): String? {
        val relPath: String = StringBuilder().apply {
            append(title)
            append(".png")
        }.toString()

        // A null bitmap yields null, so no path is added for that item.
        return if (bitmap != null) {
            val file = File(outputFolder, relPath)
            // An existing file with the same name, e.g. image_1.png from a run in the same second,
            // is replaced.
            if (file.exists()) file.delete()
            try {
                val stream: OutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            file.path
        } else {
            null
        }
    }
}
