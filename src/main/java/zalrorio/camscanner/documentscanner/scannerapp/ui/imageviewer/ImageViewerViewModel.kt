/*
 * Builds a PDF from a list of scanned images off the main thread and reports the outcome through
 * LiveData. createPdf stores the caller's page, margin, scale and colour options in fields,
 * creates a fresh Job and launches fetchDocs. fetchDocs reads those fields, writes one image per
 * page, posts per-image progress and finally posts a ConversionResult. The first image also yields
 * a small JPEG thumbnail in the output folder, and its path goes into the result. The Job is
 * checked before each image, so cancelling it stops the page loop between images.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oa.decodeThumbnail
import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable

/**
 * Holds the options of the latest createPdf call in fields; a new call overwrites them and
 * replaces job.
 */
class ImageViewerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created anew by each createPdf call; fetchDocs checks it before every image and again after
     * closing the document.
     */
    private lateinit var job: Job
    private var mFiles: List<SortTable>? = null
    var mFileName: String? = null
    private lateinit var mPdfPath: String
    /**
     * Border width in points drawn around every image, taken from the margin option.
     */
    private var mScanScale = 0
    private var mScaleMode: String? = null
    private var mPageSize: String? = null
    private var mFolderPath: String? = null
    private var mSource: String = ""
    private val _result = MutableLiveData<ConversionResult>()
    val result: LiveData<ConversionResult> = _result
    private val mApplication = application
    /**
     * Receives i*100/size after each added image, so with 4 images it goes 0, 25, 50, 75.
     */
    val progress = MediatorLiveData<Int>()
    val imageViewerData = MutableLiveData<HomeAndSort>()
    private var success: Boolean = false
    private var mScannedColor = 0


    /**
     * Fields must be set here before fetchDocs runs, since it reads them instead of taking
     * parameters; isPremium picks the bottom margin and whether footer text is drawn.
     */
    public fun createPdf(files: List<SortTable>, pdfOptions: PdfOptions, path: String, isPremium: Boolean, mSource: String) {
        mFiles = files
        this.mSource = mSource
        mPageSize = pdfOptions.paperSize
        mScanScale = pdfOptions.margin
        mScaleMode = pdfOptions.scaleMode
        mScannedColor = pdfOptions.backgroundColor
        mFolderPath = path
        job = Job()
        viewModelScope.launch(Dispatchers.IO) {
            fetchDocs(isPremium)
        }

    }

    private suspend fun fetchDocs(isPremium: Boolean) {
        // Combining job with the Default dispatcher ties this work to the Job created by
        // createPdf.
        val conversionResult = withContext(job + Dispatchers.Default) {
            // Non-premium pages keep a 30-point strip at the bottom for the footer text; premium
            // pages use the full height.
            val marginBottom = if (isPremium) 0f else 30f
            val file = File(mFolderPath)
            // mkdir creates only the last folder level.
            if (!file.exists()) file.mkdir()

            // The PDF is named after the folder itself: /x/Doc1 gives /x/Doc1/Doc1.pdf.
            mPdfPath = mFolderPath + "/" + file.nameWithoutExtension + ".pdf"

            var numFile = 0
            // The named size is copied into a new Rectangle before its background is set; only the
            // red, green and blue channels of mScannedColor are used.
            val pageSize = Rectangle(PageSize.getRectangle(mPageSize)).apply {
                backgroundColor = BaseColor(
                    Color.red(mScannedColor),
                    Color.green(mScannedColor),
                    Color.blue(mScannedColor)
                )
            }

            val document = Document(pageSize, 0f, 0f, 0f, marginBottom)
            document.setMargins(0f, 0f, 0f, marginBottom)
            val rect = document.pageSize

            // Set true up front; only a cancelled job or an exception outside the per-image block
            // turns it false.
            success = true
            try {
                val writer = PdfWriter.getInstance(document, FileOutputStream(mPdfPath))
                document.open()
                mFiles?.forEachIndexed { i, sort ->
                    if (job.isActive) {
                        val imgFile = File(mSource, sort?.name)
                        // A failing image is logged and skipped: it adds no page, is not counted
                        // and posts no progress.
                        try {
                            val image = Image.getInstance(imgFile.absolutePath)
                            image.border = Rectangle.BOX
                            image.borderWidth = mScanScale.toFloat()
                            val options = BitmapFactory.Options()
                            BitmapFactory.decodeFile(imgFile.path, options)
                            val scalePercent = rect.width
                            val verticalPadding =
                                rect.height - marginBottom
                            // Example on A4 (595 x 842) without premium: the box is 595 x 812;
                            // with ratio kept, a 1000 x 2000 image is scaled by 0.406 to 406 x
                            // 812, while the other mode stretches it to exactly 595 x 812.
                            if (mScaleMode == "maintain_aspect_ratio") //Ratio maintained image
                                image.scaleToFit(scalePercent, verticalPadding) else  //Full Screen image
                                image.scaleAbsolute(scalePercent, verticalPadding)
                            // Centred on the whole page, not on the box above the footer: the 406
                            // x 812 image lands at x 94.5, y 15.
                            val x = (rect.width - image.scaledWidth) / 2
                            val y = (rect.height - image.scaledHeight) / 2
                            image.setAbsolutePosition(x, y)
                            if (!isPremium) {
                                // Written straight onto the current page's direct content before
                                // the image is added, 150 points left of the right edge and 5
                                // above the bottom.
                                ColumnText.showTextAligned(
                                    writer.getDirectContent(), Element.ALIGN_BOTTOM,
                                    Phrase("Scanned by PDF Scanner"),
                                    rect.right - 150, rect.bottom + 5, 0.0f
                                )
                            }
                            document.add(image)
                            // Each image gets its own page.
                            document.newPage()
                            // Thumbnail of the first image, saved in the output folder
                            if (i == 0) {
                                // This name also names the thumbnail file, whose path is returned
                                // in the result.
                                mFileName = imgFile.name
                                val cacheDir = mApplication.cacheDir.path
                                val path =
                                    mFolderPath + File.separator + imgFile.name
                                val file2 = File(path).parentFile
                                if (!file2.exists()) file2.mkdirs()
                                var output: FileOutputStream? = null
                                try {
                                    output =
                                        FileOutputStream(path)
                                    val b = imgFile.decodeThumbnail(150, 150)
                                    // The thumbnail is saved as JPEG at quality 40.
                                    b.compress(Bitmap.CompressFormat.JPEG, 40, output)
                                } finally {
                                    if (output != null) {
                                        output.flush()
                                        output.close()
                                    }
                                }
                                val img = File(path)
                            }

                                numFile++
                            progress.postValue(i*100/ mFiles!!.size)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                document.close()
                // After cancellation the partly written PDF is removed and success becomes false.
                if(job.isCancelled){
                    success = false
                    File(mPdfPath).delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                success = false
            } finally {
                // A result is handed back even when an error escaped the catch above
                return@withContext ConversionResult(success, mPdfPath , numFile, "$mFolderPath/$mFileName")
            }
        }
        // fetchDocs runs on an IO thread, where LiveData takes a posted value only.
        _result.postValue(conversionResult as ConversionResult)
    }
}
