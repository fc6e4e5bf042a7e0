/*
 * Shows a PDF in a PDFView and offers rename, share, delete, split and print from the toolbar
 * menu. onCreate picks a source from the launching intent. ACTION_VIEW and external_uri content is
 * copied into filesDir/Temp by openFileFromIntent, tested with iText's PdfReader, and then a
 * PdfViewerTask with a numeric code runs on the UI thread; a file_path extra is rendered directly
 * by loadPdf; an id extra hands off to IdImageLoader. currentPath is the shared state naming the
 * file that loadPdf renders and Print reads, and password, once entered in the dialog raised by
 * onError, is passed on every later loadPdf. onPageLoaded enables the menu once a document
 * renders, and finishWithResult reports back whether a rename set fileChanged.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import callbacks.PdfViewCallbacks
import callbacks.PdfViewListener

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import com.itextpdf.text.pdf.PdfReader
import com.shockwave.pdfium.PdfPasswordException

import app.main.RenameCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.OnErrorListener
import listener.OnLoadCompleteListener
import listener.OnPageChangeListener
import listener.OnPageErrorListener

import jb.IdImageLoader

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable

import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.PDFView
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity

import app.ui.PdfPrintAdapter

import runnables.PdfViewerTask

import source.UriDataSource

import tasks.FileDeleteTask

import app.files.AdmobInterstitialHelper
import app.files.DialogUtils
import app.files.DialogUtils.PasswordCallback
import app.files.FileUtils
import app.files.PreferenceAdapter

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

class PdfViewerActivity : AppCompatActivity(), PdfViewListener, OnPageChangeListener,
    OnLoadCompleteListener, OnPageErrorListener, OnErrorListener {
    companion object {
        /**
         * Zero, the same value as Activity.RESULT_CANCELED, returned by finishWithResult when no
         * rename happened.
         */
        const val NO_RESULT = 0
    }

    lateinit var dialogUtils: DialogUtils
    lateinit var adUtils: AdmobInterstitialHelper
    lateinit var progressBar: ProgressBar
    /**
     * Path of the file that loadPdf renders and that Print and the password dialog read; loadPdf
     * dereferences it with !!, so it must be set before any load.
     */
    var currentPath: String? = null
    var optionsMenu: Menu? = null
    var pendingFlag = false
    /**
     * Stays null until the user enters one in the password dialog; once set, every loadPdf passes
     * it to the builder and Print refuses to run.
     */
    var password: String? = null
    /**
     * Path from the file_path extra, kept unchanged so a rename or delete can report it back as
     * the caller's original path.
     */
    var filePath: String? = null
    lateinit var toolbar: Toolbar
    lateinit var db: AppDatabase
    /**
     * When non-null, rename, share and delete work on this database record instead of on
     * currentFile or tempFile.
     */
    var pdfFileEntity: HomeTable? = null
    lateinit var fileUtils: FileUtils
    lateinit var pdfView: PDFView
    var currentFile: File? = null
    /**
     * Copy of intent content under filesDir/Temp made by openFileFromIntent; share prefers it over
     * currentFile.
     */
    var tempFile: File? = null
    /**
     * List position from the caller, echoed back in delete and rename results; getInt yields 0 if
     * the extra is missing.
     */
    var position: Int? = null
    /**
     * Set only by a file rename, together with a non-null currentFile, and read by
     * finishWithResult to choose RESULT_OK.
     */
    var fileChanged = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var pageLoaded = false
    lateinit var adapterManager: PreferenceAdapter
    var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds, so 120000 is two minutes; onCreate resets it to the same value.
     */
    var timeoutMillis: Long = 120000
    var adShown = false
    /** Whether the user bought the app; PdfViewerTask 0 reads it from the preferences. */
    var isPurchased = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        adapterManager = PreferenceAdapter.getInstance(this)
        firebaseAnalytics = Firebase.analytics
        dialogUtils = DialogUtils()
        adUtils = AdmobInterstitialHelper(this)
        fileUtils = FileUtils(this)
        pdfView = findViewById<PDFView>(R.id.pdf_view)!!
        progressBar = findViewById<ProgressBar>(R.id.progress)!!
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        db = AppDatabase.getInstance(this)
        pdfView.setBackgroundColor(Color.LTGRAY)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        timeoutMillis = 120000
        if (intent != null) {
            if (intent.action == Intent.ACTION_VIEW) {
                val uri = intent.data
                if (uri != null) {
                    progressBar.visibility = View.VISIBLE
                    // The copy reads the stream on a background thread because onCreate runs on
                    // the main thread; the spinner stays up until onPageLoaded or onError hides
                    // it.
                    Thread { openFileFromIntent(uri) }.start()
                }
            } else {
                Thread(PdfViewerTask(this, 0)).start()
                // Only one source branch runs, in the order id, file_path, external_uri; an intent
                // with none of these extras loads nothing.
                if (intent.hasExtra("id")) {
                    val id = intent.extras?.getInt("id")
                    if (id != null) {
                        Thread(IdImageLoader(this, id)).start()
                    }
                } else if (intent.hasExtra("file_path")) {
                    filePath = intent.extras?.getString("file_path")
                    position = intent.extras?.getInt("position")
                    if (filePath != null) {
                        // currentPath must be set before loadPdf, because loadPdf reads it rather
                        // than filePath.
                        currentFile = File(filePath!!)
                        supportActionBar?.title = currentFile!!.nameWithoutExtension
                        currentPath = filePath
                        loadPdf()
                    }
                } else if (intent.hasExtra("external_uri")) {
                    val uri = intent.data
                    if (uri != null) {
                        var path: String? = null
                        // Asks the provider for the DATA column so a readable file path can name
                        // the file; if the cursor is null or the column is empty, uri.path is used
                        // instead.
                        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
                        val cursor = contentResolver.query(uri, projection, null, null, null)
                        if (cursor == null)
                            path = uri.path
                        else {
                            if (cursor.moveToFirst()) {
                                val idx = cursor.getColumnIndexOrThrow(projection[0])
                                path = cursor.getString(idx)
                            }
                            cursor.close()
                        }
                        // Example: a cursor row with an empty DATA value falls back to uri.path,
                        // so the title still gets some name.
                        if (path == null || path.isEmpty()) {
                            path = uri.path
                        }
                        if (path != null) {
                            revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            currentFile = File(path)
                            supportActionBar?.title = currentFile!!.nameWithoutExtension
                            currentPath = path
                            // Runs on the main thread here, but openFileFromIntent does its
                            // copying on Dispatchers.IO, so the UI is not blocked.
                            openFileFromIntent(uri)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh PDFView configuration for currentPath and starts loading; the outcome arrives
     * through onPageLoaded or onError, and a second call after a password entry reloads the same
     * file with the password added.
     */
    fun loadPdf() {
        val file = File(currentPath!!)
        toolbar.title = file.nameWithoutExtension
        val listener = PdfViewCallbacks(this)
        listener.pdfViewListener = this

        if (password != null) {
            // The authority is the package name plus ".providers", which must match the
            // FileProvider declared for the app; getUriForFile throws IllegalArgumentException for
            // a file outside the provider's configured paths.
            val uri = FileProvider.getUriForFile(
                this, applicationContext.packageName + ".providers", file
            )
            // Vertical scrolling with 10-pixel page spacing, no snapping or fling, and
            // PdfViewCallbacks as the scroll handle, which reports back through pdfViewListener.
            pdfView.PdfViewBuilder(UriDataSource(uri), null)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .scrollHandle(listener)
                .password(password)
                .spacing(10)
                .onPageError(this)
                .onError(this)
                .swipeHorizontal(false)
                .pageSnap(false)
                .autoSpacing(false)
                .pageFling(false)
                .enableSwipe(true)
                .nightMode(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .load()

        } else {
            val uri = FileProvider.getUriForFile(
                this, applicationContext.packageName + ".providers",
                File(currentPath!!)
            )
            // Same settings as the password branch except that no password is passed.
            pdfView.PdfViewBuilder(UriDataSource(uri), null)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .scrollHandle(listener)
                .spacing(10)
                .onError(this)
                .onPageError(this)
                .swipeHorizontal(false)
                .pageSnap(false)
                .autoSpacing(false)
                .pageFling(false)
                .enableSwipe(true)
                .nightMode(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .load()
        }
    }

    /**
     * Copies the content at filePath into filesDir/Temp, points currentPath at the copy, and then
     * tries to open it with PdfReader without a password to choose which PdfViewerTask runs next
     * on the UI thread.
     */
    fun openFileFromIntent(filePath: Uri?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    async {
                        val destinationDirectory = File(filesDir, "Temp")
                        if (!destinationDirectory.exists()) {
                            destinationDirectory.mkdir()
                        }
                        // Uses the current file's name when onCreate already resolved one
                        // (external_uri); for ACTION_VIEW it falls back to the URI's last path
                        // segment, and a null segment throws on the !! inside fileInDirectory.
                        tempFile = if (currentFile != null) fileInDirectory(
                            destinationDirectory, currentFile!!.name
                        ) else fileInDirectory(
                            destinationDirectory, filePath!!.lastPathSegment
                        )
                        val resolver = contentResolver
                        val inputStream = resolver.openInputStream(filePath!!)
                        Log.d("PdfViewerActivitys", "input stream is ${tempFile!!.path}")
                        inputStream?.use { input ->
                            // Create a file output stream to write the data to.
                            FileOutputStream(tempFile).use { output ->
                                val buffer = ByteArray(1024)
                                var bytesRead: Int
                                // Read the data from the input stream and write it to the
                                // output stream.
                                while (input.read(buffer).also { bytesRead = it } != -1) {
                                    if (!isActive) {
                                        input.close()
                                        output.close()
                                        tempFile!!.deleteRecursively()
                                        throw CancellationException()
                                    }
                                    output.write(buffer, 0, bytesRead)
                                }
                            }
                        }
                        // Set only after the copy finishes, so loadPdf and Print always see the
                        // complete temp file.
                        currentPath = tempFile!!.path
                        try {
                            Log.d("PdfViewerActivity", "file path 561 ${tempFile!!.path}")
                            // A successful open runs task 7, an encrypted file
                            // (BadPasswordException) runs task 8, a non-PDF (InvalidPdfException)
                            // runs task 9, and any other failure runs task 10.
                            PdfReader(tempFile!!.path, null).let {
                                runOnUiThread(
                                    PdfViewerTask(
                                        this@PdfViewerActivity, 7
                                    )
                                )
                            }
                        } catch (e: BadPasswordException) {
                            runOnUiThread(PdfViewerTask(this@PdfViewerActivity, 8))
                        } catch (e: InvalidPdfException) {
                            e.printStackTrace()
                            runOnUiThread(PdfViewerTask(this@PdfViewerActivity, 9))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread(PdfViewerTask(this@PdfViewerActivity, 10))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes only the last name part of name, so "a/b/report.pdf" becomes directory/report.pdf,
     * then checks that the canonical parent is still directory; a name such as ".." resolves
     * outside it and throws IllegalArgumentException.
     */
    private fun fileInDirectory(directory: File, name: String?): File {
        val file = File(directory, File(name!!).name)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        return file
    }

    override fun onPageChanged(page: Int, pageCount: Int) {

    }

    override fun onPageError(page: Int, t: Throwable?) {

    }

    override fun onBackPressed() {
        // The ad branch runs only when an interstitial is loaded and adShown is set: a loading
        // dialog appears and PdfViewerTask 2 runs on the main looper after one second; otherwise
        // the activity returns its result at once.
        if (adUtils.interstitialAd != null && adShown) {
            dialogUtils.showAdLoadingDialog(this)
            Handler().postDelayed(PdfViewerTask(this, 2), 1000)

        } else
            finishWithResult()
    }

    /**
     * Runs once the document renders; optionsMenu is null if the menu has not been created yet,
     * and then no items are toggled.
     */
    override fun onPageLoaded(nbPages: Int) {
        val intent = intent
        if (intent != null) {
            optionsMenu?.findItem(R.id.menu_rename)?.isEnabled = true
            optionsMenu?.findItem(R.id.menu_delete)?.isEnabled = true
            optionsMenu?.findItem(R.id.menu_split_pdf)?.isEnabled = true
            optionsMenu?.findItem(R.id.menu_share)?.isEnabled = true
            optionsMenu?.findItem(R.id.menu_print)?.isEnabled = true
            // Rename and delete stay hidden for ACTION_VIEW and external_uri launches, where the
            // shown file is a temp copy or an outside path rather than a file_path or database
            // entry.
            if (intent.action == Intent.ACTION_VIEW) {
                optionsMenu?.findItem(R.id.menu_rename)?.isVisible = false
                optionsMenu?.findItem(R.id.menu_delete)?.isVisible = false
            } else if (intent.hasExtra("external_uri")) {
                optionsMenu?.findItem(R.id.menu_rename)?.isVisible = false
                optionsMenu?.findItem(R.id.menu_delete)?.isVisible = false
            } else {
                optionsMenu?.findItem(R.id.menu_rename)?.isVisible = true
                optionsMenu?.findItem(R.id.menu_delete)?.isVisible = true
                optionsMenu?.findItem(R.id.menu_split_pdf)?.isVisible = true
                optionsMenu?.findItem(R.id.menu_share)?.isVisible = true
            }
        }
        // A successful load also means any entered password worked, so the password dialog can
        // close.
        progressBar.visibility = View.GONE
        dialogUtils.dismissPasswordDialog()
    }

    override fun onError(t: Throwable?) {
        if (isFinishing) return
        progressBar.visibility = View.GONE

        if (t != null) {
            // Wrapping t in an Exception and taking its cause gives back t itself, so this tests
            // whether t is a PdfPasswordException; other errors only hide the spinner.
            val cause = Exception(t).cause
            if (cause is PdfPasswordException) {
                // A dialog already showing means the entered password was wrong: it shows an error
                // on the field and restores the OK and Cancel buttons, hiding the dialog's
                // spinner, so the user can try again.
                if (dialogUtils.passwordDialog != null && dialogUtils.passwordDialog!!.isShowing) {
                    val tvPass =
                        dialogUtils.passwordDialog?.findViewById<EditText>(R.id.et_file_name)
                    tvPass?.error = getString(R.string.enter_valid_password)
                    dialogUtils.passwordDialog?.findViewById<MaterialButton>(R.id.btn_ok)?.visibility =
                        View.VISIBLE
                    dialogUtils.passwordDialog?.findViewById<MaterialButton>(R.id.btn_cancel)?.visibility =
                        View.VISIBLE
                    dialogUtils.passwordDialog?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                        View.GONE
                } else {
                    // First password failure: the dialog stores the entered password and reloads
                    // through loadPdf, while its confirm action closes the viewer.
                    dialogUtils.showPasswordDialog(
                        this,
                        File(currentPath),
                        object : PasswordCallback() {
                            override fun onPasswordEntered(password: String, file: File?) {
                                progressBar.visibility = View.VISIBLE
                                this@PdfViewerActivity.password = password
                                loadPdf()
                            }

                            override fun onConfirm() {
                                finish()
                            }

                        })
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Calls finish directly, so the rename result that finishWithResult builds is not set
            // on this path, unlike the back button.
            android.R.id.home -> {
                firebaseAnalytics.logEvent("PDF_VIEW_BACK", null)
                finish()
            }

            R.id.menu_rename -> {
                if (pdfFileEntity != null) {
                    fileUtils.showRenameItemDialog(pdfFileEntity!!,
                        object : RenameCallback() {
                            override fun onFileRenamed(fileName: String) {
                                supportActionBar?.title = fileName
                                // Updates the database record on a background coroutine; the new
                                // path keeps the folder and adds ".pdf", so "/docs/old.pdf"
                                // renamed to "new" becomes "/docs/new.pdf".
                                GlobalScope.launch {
                                    pdfFileEntity!!.fileName = fileName
                                    val path = pdfFileEntity!!.pdfPath
                                    if (path != null) {
                                        val folder = File(path)
                                        pdfFileEntity!!.pdfPath =
                                            folder.parent + "/" + fileName + ".pdf"
                                        db.recentDao().update(pdfFileEntity!!)
                                    }
                                }
                            }
                        })
                } else {
                    if (currentFile != null) {
                        fileUtils.showRenameFileDialog(currentFile!!,
                            object : RenameCallback() {
                                // A null result means the rename did not happen, so fileChanged
                                // stays false and the caller sees no change.
                                override fun onPdfRenamed(renamedFile: File?) {
                                    if (renamedFile == null) return
                                    fileChanged = true
                                    currentFile = renamedFile
                                    // Edit pages and Print read currentPath.
                                    currentPath = renamedFile.path
                                    val actionBar = supportActionBar
                                    actionBar?.title = currentFile?.nameWithoutExtension
                                }
                            })

                    } else
                        return true
                }
            }

            R.id.menu_share -> {
                firebaseAnalytics.logEvent("PDF_VIEW_SHARE", null)
                if (pdfFileEntity != null) {
                    if (pdfFileEntity!!.pdfPath != null) {
                        fileUtils.sharePdf(File(pdfFileEntity!!.pdfPath!!))
                    }
                } else {
                    Log.d("PdfViewerActivitys", "mFile path ${tempFile?.path}")
                    Log.d("PdfViewerActivitys", "file path ${currentFile?.path}")
                    if (tempFile != null) {
                        // A temp copy named from a URI segment like "1234" has no extension; it is
                        // renamed to "1234.pdf" before sharing, and only a successful rename moves
                        // tempFile and currentPath to the new name.
                        if (tempFile!!.extension.isEmpty()) {
                            val destinationFile = File("${tempFile!!.path}.pdf")
                            val value = tempFile!!.renameTo(destinationFile)
                            if (value) {
                                tempFile = destinationFile
                                currentPath = destinationFile.path
                            }
                            fileUtils.sharePdf(destinationFile)
                            Log.d("PdfViewerActivitys", "dest path ${destinationFile.path}")
                            Log.d("PdfViewerActivitys", "renamed $value")
                        } else
                            fileUtils.sharePdf(tempFile!!)
                        Log.d("PdfViewerActivitys", "mFile path ${tempFile?.path}")
                    } else {
                        if (currentFile != null) {
                            fileUtils.sharePdf(currentFile!!)
                        } else
                            return true
                    }

                }
            }

            R.id.menu_delete -> {
                // With a record, deletion runs on a background FileDeleteTask; with a plain file,
                // the activity returns RESULT_OK with is_file_delete so the caller can drop the
                // item at the given position.
                if (pdfFileEntity != null) {
                    fileUtils.showDeleteDialog(null, pdfFileEntity!!, object : RenameCallback() {
                        override fun onFileDeleted() {
                            Thread(FileDeleteTask(this@PdfViewerActivity, pdfFileEntity!!)).start()
                        }

                    })
                } else {
                    fileUtils.showDeleteDialog(currentFile, null, object : RenameCallback() {
                        override fun onFileDeleted() {
                            val intent = Intent()
                            intent.putExtra("position", position)
                            intent.putExtra("file_path", filePath)
                            intent.putExtra("is_file_delete", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                    })
                }
            }

            R.id.menu_split_pdf -> {
                // The loader shows before PdfViewerTask 1 starts on its own thread, which keeps
                // the UI responsive during the split.
                dialogUtils.showLoader(this)
                firebaseAnalytics.logEvent("PDF_VIEW_SPLIT_PDF", null)
                Thread(PdfViewerTask(this, 1)).start()
            }

            R.id.menu_print -> {
                // Printing is refused for any file opened with a password; otherwise
                // PdfPrintAdapter reads the file at currentPath, and any exception from the print
                // service is only logged.
                if (password != null) {
                    Toast.makeText(this, getString(R.string.print_failer), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    try {
                        val printManager =
                            getSystemService(Context.PRINT_SERVICE) as PrintManager?
                        val printAdapter = PdfPrintAdapter(this, currentPath)
                        printManager?.print(
                            "Document", printAdapter, PrintAttributes.Builder().build()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        return true
    }

    /**
     * Passes the PDF path and its password, possibly null, so CropImagesActivity can open an
     * encrypted file.
     */
    fun openCropActivity(file: File, password: String?) {
        val intent = Intent(this, CropImagesActivity::class.java);
        intent.putExtra("pdf_path", file.path);
        intent.putExtra("password", password);
        startActivity(intent)
    }

    fun finishWithResult() {
        firebaseAnalytics.logEvent("PDF_VIEW_BACK", null)
        val intent: Intent
        // After a rename it returns RESULT_OK with the new path, the original file_path and the
        // position; otherwise NO_RESULT with an empty intent.
        val resultCode: Int = if (fileChanged) {
            intent = Intent()
            intent.putExtra("file_path", currentFile!!.path)
            intent.putExtra("old_file_path", filePath)
            intent.putExtra("position", position)
            Activity.RESULT_OK
        } else {
            intent = Intent()
            NO_RESULT
        }
        setResult(resultCode, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.pdf_view_menu, menu)
        // Kept so onPageLoaded can enable and show items once the document has rendered.
        optionsMenu = menu
        return true
    }

    override fun onDestroy() {
        // Cancels any pending timer and closes the password dialog so neither outlives the
        // activity.
        countDownTimer?.cancel()
        dialogUtils.dismissPasswordDialog()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the ad loading dialog when the activity leaves the screen so it does not stay
        // open over the delayed task.
        if (dialogUtils.adLoadingDialog != null && dialogUtils.adLoadingDialog!!.isShowing) {
            dialogUtils.adLoadingDialog?.dismiss()
        }
    }

    /**
     * PdfViewListener callback left empty, as is onLoadStart below.
     */
    override fun show() {

    }

    override fun onLoadStart() {

    }
}
