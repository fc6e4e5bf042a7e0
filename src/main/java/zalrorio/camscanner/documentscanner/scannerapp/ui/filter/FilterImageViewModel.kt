/*
 * Runs the filter screen's bitmap work: filter thumbnails, filtered JPEG saves, PDF writing and
 * the page viewer's share, save-to-gallery and edit. Each public launcher starts a coroutine on
 * the main-thread scope, does the heavy step on Dispatchers.IO, then posts the result to a
 * LiveData the screen observes (filtered, paths, docs or filterResult). pdfJob and thumbnailJob
 * hold the running jobs, and the IO steps join them, so cancelling a job also stops its work. The
 * screen sets the settings fields such as fileName, outputDir and quality before prepareOutputPath
 * or a save.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.files.PageImage
import imaging.ImageFiles
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.itextpdf.text.BaseColor
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.util.Rotation
import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult
import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel as FilterItem
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools

class FilterImageViewModel(application: Application) :
    AndroidViewModel(application) {
    // Set by the filter screen before a save: the document's name, its folder and the JPEG quality
    // ("100", "90", "80" or "40").
    @JvmField var fileName: String? = null
    /**
     * The folder that prepareOutputPath creates and places the PDF in.
     */
    @JvmField var outputDir: String? = null
    /**
     * Null until prepareOutputPath sets it to outputDir/fileName.pdf.
     */
    internal var pdfPath: String? = null
    @JvmField var quality: String? = null
    @JvmField var paperSize: String? = null
    @JvmField var fitToPage: Boolean = false
    @JvmField var margin: Int = 0
    @JvmField var scaleMode: String? = null
    @JvmField var backgroundColor: Int = 0
    @JvmField var isPasswordProtected = false
    @JvmField var password: String? = null
    internal var _isSuccess = false
    private var title: String? = null
    private var folderName: String? = null
    private var isEdit: Boolean = false
    private var tag: String? = null
    private var position: Int = 0

    private var imagePath: String? = null
    /**
     * Set by createPdf. saveFilteredImages and fetchDocs run their IO step inside this job, so
     * createPdf must run before them or pdfJob!! throws.
     */
    @JvmField var pdfJob: Job? = null

    private val _docs = MutableLiveData<ConversionResult?>()
    val docs: LiveData<ConversionResult?> = _docs

    internal val mApplication: Application = application

    /**
     * A single GPUImage is shared by every page that applyFilters filters.
     */
    internal var gpuImage: GPUImage = GPUImage(application)
    /**
     * Both sizes are set once in init, in density-independent units.
     */
    internal var screenHeight = 0
    internal var screenWidth = 0


    @JvmField var imageModels: ArrayList<ImageFilterModel>? = null
    internal val _count = MutableLiveData<Int?>()
    val count: LiveData<Int?> = _count

    private val _paths = MutableLiveData<ArrayList<String?>?>()
    val paths: LiveData<ArrayList<String?>?> = _paths

    /** The filtered copies of the page viewer's pages to share (applyFilters with isShare). */
    @JvmField
    val filterResult = MutableLiveData<ArrayList<String?>?>()

    /** The eraser screen's names for the saved pages' paths and the filtered copies' paths. */
    val imagesLiveData: LiveData<ArrayList<String?>?> get() = paths
    val filteredLiveData: LiveData<ArrayList<String?>?> get() = filterResult

    private var trimmed: Boolean = false
    private val _filtered = MutableLiveData<ArrayList<FilterItem>?>()
    val filtered: LiveData<ArrayList<FilterItem>?> = _filtered
    /**
     * Holds at most one live thumbnail run, because getThumbnailImages cancels the previous one
     * before it starts another.
     */
    internal var thumbnailJob: Job? = null
    /**
     * Its coroutines start on the main thread, so they can set LiveData values directly after
     * their withContext(Dispatchers.IO) step.
     */
    private val scope: CoroutineScope

    init {
        val displayMetrics =
            mApplication.resources.displayMetrics
        val density = displayMetrics.density
        // Scale screen size down to density-independent pixels on high-density screens
        val scale: Double
        // For example, density 2.75 on a 1080×2400 screen gives a scale of about 0.3636, so
        // screenWidth is 392 and screenHeight is 872. A density of 1 or less keeps the raw pixel
        // counts.
        if (density > 1.0f) {
            scale = (1 / density).toDouble()
        } else {
            scale = 1.0
        }
        screenWidth = (displayMetrics.widthPixels * scale).toInt()
        screenHeight = (displayMetrics.heightPixels * scale).toInt()

        Firebase.analytics
        scope = CoroutineScope(Job() + Dispatchers.Main)
    }

    /**
     * The alpha channel is dropped, so 0x80FF0000 becomes BaseColor(255, 0, 0). This turns an
     * Android colour int such as backgroundColor into iText's colour type.
     */
    internal fun extractColor(colorInt: Int): BaseColor {
        val color: Int = colorInt
        val R: Int = Color.red(color)
        val G: Int = Color.green(color)
        val B: Int = Color.blue(color)

        return BaseColor(R,G,B)
    }

    internal suspend fun saveFilteredImages(
        imageUris: ArrayList<ImageFilterModel>?,
        fileLocation: String?,
        mode: Int,
        quality: Int,
        filterPosition: Int
    ) {
        Log.d("FilterImageViewModel", "quality is 492 $quality")

        // The save runs in pdfJob's context, so cancelling pdfJob abandons it and _paths is never
        // set. The assignment below must happen on the main thread, so call this from a
        // main-dispatcher coroutine.
        val paths = withContext(pdfJob!! + Dispatchers.IO) {
            saveFilteredImagesBlock(
                imageUris,
                fileLocation,
                mode,
                quality,
                filterPosition
            )
        }

        _paths.value = paths
    }

    /**
     * outputDir and fileName must be set first. mkdir creates only the last folder level. Example:
     * outputDir "/x/Docs" and fileName "Scan" give "/x/Docs/Scan.pdf".
     */
    internal fun prepareOutputPath() {
        val parent = File(outputDir)
        if (!parent.exists()) {
            parent.mkdir()
        }
        pdfPath = "$outputDir/$fileName.pdf"
    }

    private suspend fun applyFilter(
        path: String?,
        models: ArrayList<FilterItem>?,
        rotationAngle: Rotation
    ) {
        // Because this runs inside thumbnailJob, a newer getThumbnailImages call cancels this
        // step, and stale thumbnails never reach _filtered.
        val models = withContext(thumbnailJob!! + Dispatchers.IO) {
            getFilter(
                path!!,
                models!!,
                rotationAngle
            )
        }
        _filtered.value = models
    }

    private suspend fun fetchDocs(firstCall: Boolean) {
        val conversionResult = withContext(pdfJob!! + Dispatchers.IO) {
            writePdf(firstCall)
        }
        _docs.value = conversionResult
    }

    /**
     * The flag reaches writePdf as firstCall. A new call replaces pdfJob without cancelling the
     * job already held.
     */
    fun createPdf(async: Boolean) {
        pdfJob = scope.launch {
            fetchDocs(async)
        }
    }

    /** Saves the pages as filtered JPEGs (see saveFilteredImage); the paths come out through paths. */
    fun launchSaveFilteredImage(quality: Int, images: ArrayList<ImageFilterModel>, fileName: String?, saveType: Int, position: Int) {
        scope.launch {
            saveFilteredImage(quality, images, fileName, saveType, position)
        }
    }

    /**
     * Each call cancels the running thumbnail job, so only the latest path and rotation produce
     * thumbnails.
     */
    fun getThumbnailImages(
        path: String?,
        models: ArrayList<FilterItem>?,
        rotationAngle: Rotation
    ) {
        if (thumbnailJob != null) {
            thumbnailJob!!.cancel(null)
        }
        thumbnailJob = scope.launch {
            applyFilter(
                path,
                models,
                rotationAngle
            )
        }
    }

    /**
     * A null path gives null. The size from ImageFiles.sizeOf supplies the sample used to decode
     * the bitmap and the width and height stored in the PageImage.
     */
    fun createThumbnail(path: String?, maxWidth: Int, maxHeight: Int): PageImage? {
        if (path == null) {
            return null
        }
        val file = Uri.fromFile(File(path))
        val size = ImageFiles.sizeOf(mApplication, file, maxWidth, maxHeight)
        val image = ImageFiles.bitmapOf(size.sample, mApplication, file)
        return PageImage(file, image.bitmap, size.width, size.height)
    }

    /**
     * The value is rounded first, then clamped to 0..255. toByte wraps values above 127, so 200.4
     * becomes 200 and then the signed byte -56; read it back with "and 0xFF".
     */
    fun clampToByte(value: Double): Byte {
        var value = Math.round(value).toInt()
        if (value > 255) {
            value = 255
        } else if (value < 0) {
            value = 0
        }
        return value.toByte()
    }

    /**
     * The page viewer's share and save to gallery: each page is turned and filtered as shown into
     * a JPEG, for sharing in the cache (its paths then reach filterResult) or in the gallery's
     * Pictures/PDF SCANNER/Images/<folderName>; for an edit (the inner page editor's Save) over the
     * page's own file, and the paths then reach filterResult too.
     */
    fun applyFilters(
        models: ArrayList<ImageFilterModel>, folderName: String, mode: Int, quality: Int, firstNumber: Int,
        db: AppDatabase, isShare: Boolean, isSaveToGallery: Boolean, pages: ArrayList<SortTable>?,
        password: String?, position: Int, isEdit: Boolean, tag: String?
    ) {
        scope.launch {
            // The folder is created on IO before any page is written. In the gallery case it is
            // the public Pictures folder, otherwise the app cache's Share folder.
            val paths = withContext(Dispatchers.IO) {
                val folder = if (isSaveToGallery) File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "PDF SCANNER/Images/$folderName"
                ) else File(mApplication.cacheDir, "Share")
                folder.mkdirs()
                val paths = ArrayList<String?>()
                models.forEachIndexed { index, page ->
                    val source = BitmapFactory.decodeFile(page.imagePath) ?: return@forEachIndexed
                    val matrix = Matrix()
                    // The page's rotation in degrees. The final true asks for filtered scaling
                    // when the bitmap is turned.
                    matrix.postRotate(page.rotation.asInt().toFloat())
                    val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                    // An edit writes the filtered page over its own file.
                    val file = if (isEdit) File(page.imagePath) else File(folder, pages?.getOrNull(index)?.name ?: "${folderName}_${firstNumber + index}.jpg")
                    // use closes the stream even when filtering or compressing throws.
                    FileOutputStream(file).use { filteredBitmap(turned, page.filterType, gpuImage).compress(Bitmap.CompressFormat.JPEG, quality, it) }
                    paths.add(file.path)
                }
                paths
            }
            // A plain save to the gallery posts nothing; only a share or an edit publishes the
            // paths.
            if (isShare || isEdit) filterResult.value = paths
        }
    }

    /**
     * Cancels the two tracked jobs when the view model is cleared, so their IO steps stop and post
     * nothing afterwards.
     */
    override fun onCleared() {
        if (thumbnailJob != null) {
            thumbnailJob!!.cancel()
        }
        if (pdfJob != null) {
            pdfJob!!.cancel()
        }
    }
}
