/*
 * Shows the filtered page images of one scanned document in a vertical pager and lets the user
 * rename, delete, share or convert them to a PDF. onCreate asks ImageViewerViewModel to load the
 * document on a background thread, and each value posted to its result LiveData is routed through
 * HandlePageActions, which branches on the action code. Menu handlers only start work in the view
 * model, such as PDF creation or deletion, and rely on that observer to react when it finishes.
 * homeTable and recentWithSorts are filled only after the filter-data result arrives, so most menu
 * actions check them first. After a PDF is saved, either an interstitial ad or a countdown leads
 * to PhFileActivity with the new file path.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer

import app.ui.ImageViewerPagerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.main.RenameCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.PdfGenerator
import model.PdfOptions
import model.RecentWithSorts
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.widget.VerticalViewPager
import app.files.AdmobInterstitialHelper
import utils.DialogUtils
import utils.FileUtils
import utils.PreferenceAdapter

class ImageViewerActivity : AppCompatActivity() {
    lateinit var viewPager: VerticalViewPager
    lateinit var viewPagerAdapter: ImageViewerPagerAdapter
    lateinit var imageviewerViewModel: ImageViewerViewModel
    /**
     * Set from the filter-data result; its sortedFilters list is what menu_convert_pdf hands to
     * createPdf.
     */
    var recentWithSorts: RecentWithSorts? = null
    lateinit var mPdfOptions: PdfOptions
    lateinit var db: AppDatabase
    /**
     * Assigned to "PdfScan_<timestamp>" just before createPdf is called, and read again when the
     * save result arrives to build the output path, so the two must match.
     */
    var folderName: String? = null
    /**
     * The document record; null until filter data loads. Rename mutates it in place and writes it
     * back to the database.
     */
    var homeTable: PdfGenerator? = null
    /**
     * Copied from the first sorted filter's isHasFlag; stays false when the list is empty.
     */
    var hasPdfFlag = false
    lateinit var toolbar: Toolbar
    lateinit var fileUtils: FileUtils
    var isProcessing = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var adUtils: AdmobInterstitialHelper
    /**
     * Kept as a field so onDestroy can cancel a running countdown.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * True when an interstitial was already present at startup; together with interstitialAd it
     * decides between the ad path and the countdown path.
     */
    var adLoaded = false
    lateinit var dialogUtils: DialogUtils
    lateinit var prefs: PreferenceAdapter
    /**
     * Ticks come every 1000 ms and onTick divides the remaining time by 1000 with integer
     * division, so 9500 ms left shows 9.
     */
    var countDownMillis: Long = 10000 // 10 seconds


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        firebaseAnalytics = Firebase.analytics
        adUtils = AdmobInterstitialHelper(this)
        prefs = PreferenceAdapter.getAdapterInstance(this@ImageViewerActivity)
        dialogUtils = DialogUtils()
        mPdfOptions = PdfOptions()
        imageviewerViewModel = ViewModelProvider(this).get(
            ImageViewerViewModel::class.java
        )
        fileUtils = FileUtils(this)
        viewPager = findViewById(R.id.view_pager)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        db = AppDatabase.getInstance(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The observer is registered before loading starts, and it calls HandlePageActions for
        // each result the view model posts.
        imageviewerViewModel.result.observe(
            this
        ) { HandlePageActions() }
        // Bundle.getInt returns 0 for a missing key, so id is null only when the intent carries no
        // extras at all.
        val id = intent.extras?.getInt("id")
        val position = intent.extras?.getInt("position")
        if (id != null) {
            Thread { adLoaded = adUtils.interstitialAd != null }.start()
            Thread { imageviewerViewModel.loadFilterData(id, position) }.start()
        }
    }

    /**
     * Reads the latest posted result and returns early when either the result or its action is
     * null.
     */
    private fun HandlePageActions() {
        if (imageviewerViewModel.result.value != null) {
            val action = imageviewerViewModel.result.value!!.action
            if (action == null) return
            when (action) {
                AppEnums.IMAGEVIEWER_HOMETABLE_ONCOMPLETE_FILTERDATA -> {
                    recentWithSorts = imageviewerViewModel.result.value!!.recentWithSorts
                    if (recentWithSorts != null) {
                        homeTable = recentWithSorts!!.generator
                        supportActionBar!!.title = homeTable!!.fileName
                        if (recentWithSorts!!.sortedFilters!!.size > 0) {
                            hasPdfFlag = recentWithSorts!!.sortedFilters!![0].isHasFlag
                        }
                        // The adapter's base path is files/Filter/<fileName>, the folder holding
                        // this document's page images; rename later repoints it with setBasePath.
                        viewPagerAdapter = ImageViewerPagerAdapter(
                            this,
                            File(
                                filesDir,
                                """Filter/${homeTable!!.fileName}"""
                            ).getPath()
                        )
                        viewPager!!.setAdapter(viewPagerAdapter)
                    }
                }

                // Both outcomes clear the loader; a failed save stops there, and only a successful
                // save goes on to record and open the PDF.
                AppEnums.IMAGEVIEWER_HOMETABLE_ONCOMPLETE_PDF_SAVED,
                AppEnums.IMAGEVIEWER_HOMETABLE_ONCOMPLETE_PDF_FAILED -> {
                    isProcessing = false
                    dialogUtils.hideLoader()
                    if (action
                        == AppEnums.IMAGEVIEWER_HOMETABLE_ONCOMPLETE_PDF_FAILED
                    ) {
                        return
                    }
                    try {
                        val filterFolder = File(
                            filesDir,
                            "Filter/$folderName"
                        )
                        var pdfPath = ""
                        if (filterFolder.exists()) {
                            pdfPath = filterFolder.path
                        }
                        // The PDF sits inside a directory of the same name, e.g.
                        // files/Pdf/PdfScan_<ts>.pdf/PdfScan_<ts>.pdf, so the directory is created
                        // before the final path is built.
                        val file = File(filesDir, "Pdf")
                        if (!file.exists()) {
                            file.mkdir()
                        }
                        val destinationFile = File(file, "$folderName.pdf")
                        if (!destinationFile.exists()) {
                            destinationFile.mkdir()
                        }
                        val finalFile =
                            File(destinationFile, "$folderName.pdf")
                        // The size comes from finalFile.length(), which java.io.File reports as 0
                        // when the file is absent; the new entry is inserted into the recent list.
                        val recent = PdfGenerator(
                            finalFile.path,
                            folderName, finalFile.length().toDouble(),
                            "standard PDF", System.currentTimeMillis(), false, false
                        )
                        db.recentDao()!!.insert(recent)
                        dialogUtils.hideLoader()
                        dialogUtils.showAdLoadingDialog(this@ImageViewerActivity)

                        // Opens the saved PDF once the countdown runs out
                        countDownTimer = object : CountDownTimer(countDownMillis, 1000) {

                            override fun onTick(millisUntilFinished: Long) {
                                val secondsLeft = millisUntilFinished / 1000
                                dialogUtils.setAdLoadingSeconds(secondsLeft.toInt())
                            }

                            override fun onFinish() {
                                dialogUtils.dismissAdLoadingDialog()
                                viewPager.setCurrentItem(0, false)
                                val phFile = Intent(
                                    this@ImageViewerActivity,
                                    PhFileActivity::class.java
                                ).putExtra("pdf_path", finalFile.path)

                                startActivity(phFile)
                                finish()
                            }
                        }
                        // When an ad is ready, the countdown is cancelled and navigation waits for
                        // the interstitial callback instead.
                        if (adUtils.interstitialAd != null && adLoaded) {
                            countDownTimer?.cancel()

                            adUtils.setInterstitialCallback {
                                dialogUtils.dismissAdLoadingDialog()
                                viewPager.setCurrentItem(0, false)

                                val phFile = Intent(
                                    this@ImageViewerActivity,
                                    PhFileActivity::class.java
                                ).putExtra("pdf_path", finalFile.path)

                                startActivity(phFile)
                                finish()
                            }
                            adUtils.interstitialAdCallBack(this@ImageViewerActivity)
                        } else {
                            // Primes the dialog with 10 seconds, matching the default
                            // countDownMillis, before the first tick arrives.
                            dialogUtils.setAdLoadingSeconds(10)
                            countDownTimer?.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Once table data is updated, the view model is told to prepare sharing, which
                // comes back later as a share action.
                AppEnums.IMAGEVIEWER_HOMETABLE_ONCOMPLETE_TABLE_DATA_UPDATED -> imageviewerViewModel!!.setTaskAction(
                    AppEnums.PAGE_ON_ACTION_SHARE_READY,
                    AppEnums.HOME_TABLE_LOAD_FILTER_DATA
                )

                // shareFilesNew is a Unit property, so merely reading it runs the share logic in
                // its getter.
                AppEnums.IMAGEVIEWER_HOMETABLE_SHARE -> shareFilesNew
                // Successful deletion closes the viewer and reports back to the caller.
                AppEnums.IMAGEVIEWER_HOMETABLE_DELETE_PAGE_SUCCESS -> finishWithResult()
                else -> {}
            }
        }
    }

    /**
     * Returns the file name to the caller only when this activity was started for a result and the
     * document has loaded; otherwise it just finishes.
     */
    fun finishWithResult() {
        firebaseAnalytics.logEvent("IMAGE_VIEW_BACK", null)
        if (callingActivity != null && homeTable != null) {
            val mIntent = Intent()
            mIntent.putExtra("fileName", homeTable!!.fileName)
            setResult(RESULT_OK, mIntent)
        }
        finish()
    }

    /**
     * Builds a content URI through the FileProvider authority for every file in the document's
     * filter folder. If the folder is missing, listFiles returns null and the resulting exception
     * is caught and printed, so nothing is shared.
     */
    private val shareFilesNew: Unit
        get() {
            try {
                val folder = File(
                    filesDir,
                    """Filter/${homeTable!!.fileName}"""
                )
                val uris = ArrayList<Uri>()
                for (file in folder.listFiles()) {
                    val photoURI = FileProvider.getUriForFile(
                        this,
                        "zalrorio.camscanner.documentscanner.scannerapp.providers",
                        File(file.path)
                    )
                    uris.add(photoURI)
                }
                firebaseAnalytics.logEvent("IMAGE_VIEW_SHARE", null)
                fileUtils!!.shareFiles(uris)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    override fun onBackPressed() {
        // With an ad ready, the loading dialog shows for one second, then the ad is requested and
        // the activity finishes right after that call.
        if (adUtils.interstitialAd != null && adLoaded) {
            dialogUtils.showAdLoadingDialog(this@ImageViewerActivity)

            val delayMillis = 1000L

            Handler().postDelayed({

                dialogUtils.dismissAdLoadingDialog()
                adUtils.interstitialAdCallBack(this)
                finishWithResult()

            }, delayMillis)

        }else{

            finishWithResult()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                firebaseAnalytics.logEvent("IMAGE_VIEW_BACK", null)
                finishWithResult()
            }

            R.id.menu_rename -> {
                // Rename is ignored until the document has loaded.
                if (homeTable == null) return true
                fileUtils!!.showRenameDocumentDialog(
                    homeTable!!,
                    object : RenameCallback() {
                        override fun onHomeImageRenamed(fileName: String) {
                            // The title changes at once on the main thread, while the record and
                            // path updates run in a coroutine.
                            supportActionBar?.title = fileName
                            GlobalScope.launch {
                                homeTable!!.fileName = fileName
                                if (homeTable!!.path != null) {
                                    val oldPath = File(
                                        homeTable!!.path!!
                                    )
                                    // The new path swaps the grandparent folder name:
                                    // .../Filter/Old/p1.jpg has base .../Filter and becomes
                                    // .../Filter/NewName/p1.jpg. This code updates only the stored
                                    // record and the adapter's base path.
                                    if (oldPath.parent != null) {
                                        val basePath = File(
                                            oldPath.parent!!
                                        ).parent
                                        if (basePath != null) {
                                            viewPagerAdapter!!.setBasePath("$basePath/$fileName")
                                            val newPath =
                                                File("$basePath/$fileName/" + oldPath.name)
                                            homeTable!!.path = newPath.path
                                            db.recentDao().update(homeTable!!)
                                        }
                                    }
                                }
                            }
                        }
                    })
            }

            R.id.menu_convert_pdf -> {
                // Conversion needs loaded filter data; without it the menu item does nothing.
                val sorts = recentWithSorts ?: return true
                val sortedFilters = sorts.sortedFilters ?: return true
                dialogUtils!!.showLoader(this@ImageViewerActivity)

                firebaseAnalytics.logEvent("IMAGE_VIEW_CONVERT_PDF", null)
                // yyyyMMddHHmmss yields a 14-digit stamp that names the options, the output folder
                // and folderName alike.
                val timeStamp =
                    SimpleDateFormat("yyyyMMddHHmmss").format(
                        Date()
                    )
                mPdfOptions!!.pageSizeName = getString(R.string.a4)
                mPdfOptions!!.scaleMode = "maintain_aspect_ratio"
                mPdfOptions!!.pageNumberStyle = "pg_num_style_page_x_of_n"
                mPdfOptions!!.isShowPageNumbers = false
                mPdfOptions!!.name = "PdfScan_$timeStamp"
                // Both branches read the same always_white color; only the API used differs by SDK
                // level.
                mPdfOptions!!.tintColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getResources().getColor(
                    R.color.always_white, null
                ) else ContextCompat.getColor(this, R.color.always_white)
                // The output folder is files/Filter/PdfScan_<ts>; the last argument is the source
                // folder with this document's pages.
                val filterFilder = File(filesDir, "Filter")
                if (!filterFilder.exists()) filterFilder.mkdir()
                val finalDirectory = File(filterFilder, "PdfScan_$timeStamp")
                if (!finalDirectory.exists()) {
                    finalDirectory.mkdir()
                }
                folderName = "PdfScan_$timeStamp"

                imageviewerViewModel!!.createPdf(
                    sortedFilters,
                    mPdfOptions,
                    finalDirectory.path,
                    hasPdfFlag,
                    File(filesDir, "Filter/" + homeTable?.fileName).path
                )
            }

            R.id.menu_delete -> {
                val table = homeTable ?: return true
                // Deletion runs on a background thread only after the dialog reports onDismissed;
                // its success result then finishes the activity.
                fileUtils!!.showDeleteDialog(
                    null, table,
                    object : RenameCallback() {
                        override fun onDismissed() {
                            Thread {
                                imageviewerViewModel.deleteHomeTable(table)
                            }
                                .start()
                        }
                    })
            }

            R.id.menu_share -> {
                // Sharing needs a loaded document, because the getter reads homeTable's file name.
                if (homeTable == null) return true
                shareFilesNew
            }
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Closes the ad loading dialog whenever the activity leaves the screen.
        if (dialogUtils.adDialog?.isShowing == true) dialogUtils.adDialog?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.img_view_menu, menu)
        return true
    }



    override fun onDestroy() {
        // Cancelling here keeps onFinish from starting PhFileActivity after this activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
