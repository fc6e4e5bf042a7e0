/*
 * Lets the user pick PDFs, either through the system document picker or through another app chosen
 * from a list, and copies each picked PDF into app storage along with a thumbnail and a HomeTable
 * record. URIs from both routes reach onPickingResult. It runs on the IO dispatcher, filters by
 * MIME type and rejects files whose protection state conflicts with the tool named in the "type"
 * extra. It hands each outcome to an ImportCallback that shares a URI list and a rejection counter
 * with the loop. A main-thread summary then reads that list and counter to choose a toast and, on
 * success, stores the list in ImportedFilesHolder and finishes with RESULT_OK. onCreate must run
 * before any pick, since it sets the tool, the loader helper and the list of source apps fetched
 * by the view model.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import unnamed.LiveDataObserver2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity
import zalrorio.camscanner.documentscanner.scannerapp.model.ImportModel
import app.files.DialogUtils
import unnamed.FileNameUtils
import unnamed.ImportedFilesHolder
import zalrorio.camscanner.documentscanner.scannerapp.utils.PdfFileChecker
import zalrorio.camscanner.documentscanner.scannerapp.databinding.ActivityImportPdfBinding
import java.io.File
import java.util.ArrayList
import java.util.Date

class ImportPdfActivity : BindingActivity<ViewBinding>() {

    /**
     * Created in onCreate with an empty list; a row click calls showOptions with that row's
     * ImportModel.
     */
    lateinit var adapter: ImportPdfAdapter
    private val viewModel by viewModels<ImportPdfViewModel>()

    /**
     * Narrows the generic binding to this screen's layout, which holds only after inflateBinding
     * has produced an ActivityImportPdfBinding.
     */
    private val activityBinding
        get() = binding as ActivityImportPdfBinding

    override fun setupViews() {

    }

    private lateinit var database: AppDatabase

    /**
     * Set from the "type" extra in onCreate; while null, no file is rejected for its protection
     * state and the mixed-result branches of the summary show no toast.
     */
    private var toolsEnum: ToolsEnum? = null

    /**
     * Registered at construction, as the Activity Result API requires before the activity starts.
     * A cancelled picker yields an empty list, which reaches onPickingResult and ends in the
     * only-PDF toast because no URI passed the MIME check.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uri ->
        onPickingResult(uri)
    }

    private lateinit var dialogUtils: DialogUtils

    /**
     * Runs one import pass over the picked URIs; the loader shown here is dismissed only in the
     * main-thread block after the loop, so every path through the loop must fall through to it.
     */
    private fun onPickingResult(list: List<Uri>) {
        val activity = this@ImportPdfActivity

        dialogUtils.showLoader(activity)
        lifecycleScope.launch(Dispatchers.IO) {
            var anyValidPdf = false
            // A boxed Int so the callback can update the rejection count that the summary compares
            // against zero and against list.size.
            val invalidFiles = Ref.IntRef()
            val validFiles = ArrayList<Uri>()

            for (uri in list) {
                val mimeType = contentResolver.getType(uri)
                // Other MIME types are skipped silently and count neither as valid nor as
                // rejected.
                if (mimeType == "application/pdf") {

                    anyValidPdf = true
                    val tools = toolsEnum
                    // The callback receives the shared list and counter; whatever report does with
                    // them is what the summary after the loop reads.
                    val callback = ImportCallback(
                        this@launch,
                        validFiles,
                        activity,
                        invalidFiles
                    )
                    Log.d("FragmentPdf", "uri = $uri")
                    var fileName: String? = null
                    // Content URIs take their name from the provider's DISPLAY_NAME column, file
                    // URIs from the last path segment; other schemes or a failed query leave the
                    // name null.
                    when (uri.scheme) {
                        ContentResolver.SCHEME_CONTENT -> try {
                            val cursor = contentResolver.query(uri, null, null, null, null)
                            cursor?.use {
                                if (cursor.moveToFirst()) {
                                    val columnIndex =
                                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                                    fileName = cursor.getString(columnIndex)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        ContentResolver.SCHEME_FILE -> fileName = uri.path?.let { File(it).name }
                    }
                    // Keeps only the final path component, so a display name like a/b.pdf becomes
                    // b.pdf, and falls back to imported_file for null, "." or "..".
                    fileName = fileName?.let { File(it).name }?.trim()
                        ?.takeUnless { it == "." || it == ".." } ?: "imported_file"
                    Log.d("FragmentPdf", "fileName = $fileName")
                    // Each import gets its own folder; a numbered suffix avoids clashing with earlier imports
                    var fileToCopy = File(File(filesDir, "Import_files"), fileName)
                    var isDuplicate = false
                    var dupCount = 0
                    // Probes numbered folder names until one is free. With fileName scan.pdf and
                    // folders scan.pdf and scan.pdf(1) already present, dupCount ends at 2 and the
                    // folder becomes scan.pdf(2).
                    while (fileToCopy.exists()) {
                        dupCount++
                        fileToCopy = File(
                            File(filesDir, "Import_files"),
                            "$fileName($dupCount)"
                        )
                        isDuplicate = true
                    }

                    // The file names repeat the folder's suffix and append an extension to the
                    // whole fileName, so the example above yields scan.pdf(2).pdf and
                    // scan.pdf(2).png inside that folder.
                    var finalName =
                        if (isDuplicate) "$fileName($dupCount).pdf" else "$fileName.pdf"
                    val destFile = File(fileToCopy, finalName)
                    val destImage =
                        File(
                            fileToCopy,
                            if (isDuplicate) "$fileName($dupCount).png" else "$fileName.png"
                        )

                    try {
                        // Files whose protection state doesn't suit the chosen tool are rejected
                        val condition = when (tools) {
                            ToolsEnum.LOCK, ToolsEnum.MERGE_PDF ->
                                PdfFileChecker.protection(uri, activity) == "protected"

                            ToolsEnum.UNLOCK ->
                                PdfFileChecker.protection(uri, activity) == "non-protected"

                            else -> false
                        }

                        if (condition) {
                            callback.report(null)
                        } else {
                            // The numbered folder is created only for files that pass the
                            // protection check, so a rejected file leaves no folder that would
                            // push the next import's suffix higher.
                            if (!fileToCopy.exists()) {
                                fileToCopy.mkdirs()
                            }

                            val inputStream = contentResolver.openInputStream(uri)
                            // If the provider returns no stream, nothing is written and the check
                            // below runs against a file that was never created.
                            inputStream?.use { input ->
                                destFile.outputStream().use { output ->
                                    input.copyTo(output) // Perform the actual file copy
                                }
                            }

                            Log.d("FragmentPdf", "File copied successfully to ${destFile.absolutePath}")

                            // The returned triple supplies a status string, an optional thumbnail
                            // bitmap and the page count stored in the record.
                            val result = PdfFileChecker.check(uri, destFile, activity)

                            // A corrupt file is removed together with its folder; the folder
                            // delete can succeed because the thumbnail is not written yet and the
                            // PDF was just deleted, leaving it empty. Nothing is reported to the
                            // callback for this file.
                            if (result.first == "corrupt_file") {
                                if (destFile.exists()) {
                                    destFile.delete()
                                }
                                if (fileToCopy.exists()) {
                                    fileToCopy.delete()
                                }
                            } else {
                                // PNG is lossless, so the quality argument of 100 has no effect;
                                // with a null bitmap no thumbnail file is written, yet
                                // thumbnailPath below still points at it.
                                result.second?.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    destImage.outputStream()
                                )

                                val isProtected = PdfFileChecker.isProtected(
                                    destFile.absolutePath
                                )

                                val homeTable = HomeTable()
                                homeTable.isPdfFile = true
                                homeTable.thumbnailPath = destImage.path
                                homeTable.fileName = FileNameUtils.fileName(destFile)
                                homeTable.fileDate = Date().time
                                homeTable.noOfPages = result.third
                                homeTable.pdfPath = destFile.path
                                // Unprotected files leave isFileProtected at HomeTable's default.
                                if (isProtected) homeTable.isFileProtected = true
                                homeTable.isImported = true

                                callback.report(homeTable)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure in the checks, copy or record building is logged and the
                        // loop moves on; the file is not reported, so it counts neither as valid
                        // nor as rejected.
                        Log.e("FragmentPdf", "Failed to copy file: ${e.localizedMessage}", e)
                    }
                }
            }

            // The summary is chosen from anyValidPdf, the rejection counter and validFiles.
            // Example: three PDFs picked for LOCK with one protected gives a counter of 1, which
            // is neither 0 nor 3, so the mixed branch runs and, if validFiles is non-empty, shows
            // the unprotected-files toast and finishes.
            withContext(Dispatchers.Main) {
                dialogUtils.dismissLoader()
                if (anyValidPdf) {
                    // With no rejections, an empty validFiles means every PDF failed through
                    // corruption or an exception; otherwise all results are returned.
                    if (invalidFiles.element == 0) {
                        if (validFiles.size == 0) {
                            Toast.makeText(
                                activity,
                                getString(R.string.corrupt_pdfs_cannot_be_exported),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                activity,
                                getString(R.string.pdf_files_imported_successfully),
                                Toast.LENGTH_SHORT
                            ).show()
                            finishWithResult(activity, validFiles)

                        }
                    } else if (invalidFiles.element == list.size) {
                        when (toolsEnum) {
                            ToolsEnum.LOCK, ToolsEnum.MERGE_PDF ->
                                Toast.makeText(
                                    activity,
                                    getString(R.string.please_import_only_non_protected_files),
                                    Toast.LENGTH_SHORT
                                ).show()

                            ToolsEnum.UNLOCK ->
                                Toast.makeText(
                                    activity,
                                    getString(R.string.please_import_only_protected_files),
                                    Toast.LENGTH_SHORT
                                ).show()

                            else -> {}
                        }
                    } else {
                        if (validFiles.size == 0) {
                            when (toolsEnum) {
                                ToolsEnum.LOCK, ToolsEnum.MERGE_PDF ->
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.please_import_only_non_pro_crpted_files),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                ToolsEnum.UNLOCK ->
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.please_import_prot_and_non_crptd_files),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                else -> {}
                            }
                        } else {
                            // Partial success finishes only for the three protection-aware tools;
                            // for any other tool, including null, the activity stays open with no
                            // toast.
                            when (toolsEnum) {
                                ToolsEnum.LOCK, ToolsEnum.MERGE_PDF -> {
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.unprotected_files_imported_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    finishWithResult(activity, validFiles)
                                }

                                ToolsEnum.UNLOCK -> {
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.protected_files_imported_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    finishWithResult(activity, validFiles)
                                }

                                else -> {}
                            }
                        }
                    }
                } else {
                    // Reached only when no URI had the PDF MIME type.
                    Toast.makeText(
                        activity,
                        getString(R.string.only_pdf_files_can_be_selected),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ActivityImportPdfBinding.inflate(inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 46 && resultCode == Activity.RESULT_OK) {

            val selectedFileUris = ArrayList<Uri>()

            data?.clipData?.let { clipData ->

                for (index in 0 until clipData.itemCount) {
                    val fileUri = clipData.getItemAt(index)?.uri
                    fileUri?.let { selectedFileUris.add(it) }
                }
            } ?: run {

                val singleFileUri = data?.data
                singleFileUri?.let { selectedFileUris.add(it) }
            }

            if (selectedFileUris.isNotEmpty()) {
                for (uri in selectedFileUris) {
                    // Persistable read access is requested for each URI; a provider that refuses
                    // only causes a logged exception, and the URI is still imported under the
                    // temporary grant of this result.
                    try {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                onPickingResult(selectedFileUris)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(activityBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // ToolsEnum.valueOf throws IllegalArgumentException for a name that matches no constant,
        // so the extra must carry an exact enum name.
        intent?.getStringExtra("type")?.let {
            toolsEnum = ToolsEnum.valueOf(it)
        }
        // database and dialogUtils are lateinit and set here, before a picker can be opened from
        // the list, because onPickingResult uses dialogUtils at once.
        database = AppDatabase.getInstance(this)
        dialogUtils = DialogUtils()

        adapter = ImportPdfAdapter(this, ArrayList()) { position: Int, model: ImportModel ->
            showOptions(this, model = model)
        }
        with(activityBinding.rvImport) {
            itemAnimator = null
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ImportPdfActivity)
            adapter = this@ImportPdfActivity.adapter
        }

        // Both LiveData streams from the view model are observed through the same observer type,
        // told apart only by its second argument.
        viewModel.apps.observe(this, LiveDataObserver2(ImportObserver(this, 0)))
        viewModel.thumbnails.observe(this, LiveDataObserver2(ImportObserver(this, 1)))

        // Any earlier fetch job is cancelled and replaced before fetchApps starts on the IO
        // dispatcher in the view model's scope, which outlives this activity across configuration
        // changes.
        viewModel.fetchJob?.cancel()
        viewModel.fetchJob = Job()
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchApps() }

    }

    /**
     * The built-in file manager is the system picker; another app is asked for PDFs directly, and
     * its answer comes back as request 46.
     */
    fun showOptions(activity: ImportPdfActivity, model: ImportModel) {
        // iconPath "default" marks the system picker entry, whose results go straight to
        // onPickingResult through launcher, without the persistable-permission step of request 46.
        if (model.iconPath == "default") {
            activity.launcher.launch(arrayOf("application/pdf"))
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setClassName(model.packageName, model.className)
                .setType("application/pdf")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            activity.startActivityForResult(intent, 46)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * The result Intent carries no extras. The imported URIs travel through
         * ImportedFilesHolder.files, which is replaced by a copy of validFiles before RESULT_OK is
         * set and the activity finishes.
         */
        private fun finishWithResult(activity: Activity, validFiles: List<Uri>) {
            val result = Intent()
            val previousFiles = ImportedFilesHolder.files
            ImportedFilesHolder.files = ArrayList(validFiles)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }

}
