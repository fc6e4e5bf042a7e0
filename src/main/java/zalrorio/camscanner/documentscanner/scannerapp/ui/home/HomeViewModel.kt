/*
 * Serves the home screen's list of saved scans and the actions on them. The `files` lazy property
 * sets up the database handle that every DAO call in this class uses, so it must be read before
 * any delete, rename or `getImages` call. Deletes, renames and saves run in `viewModelScope` on
 * background dispatchers. The two save paths report their outcome through `imageResult` and
 * `pdfResult`, which are set with `postValue` from worker threads. `lockUnlockPdf` and `getImages`
 * do their work on the calling thread.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.files.FileUtils
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.SaveResult
import java.io.File
import java.io.FileOutputStream

@Suppress("DEPRECATION")
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The first read assigns `db`, then returns the DAO's observable list of all records.
     */
    val files by lazy {
        if (!::db.isInitialized) {
            db = AppDatabase.getInstance(application)
        }
        db.recentDao().observeAll()
    }
    private lateinit var db: AppDatabase
    /**
     * Reassigned to a fresh Job at the start of each save, so it only refers to the most recent
     * save's work.
     */
    private lateinit var job: Job

    private val _imageResult = MutableLiveData<SaveResult>()
    val imageResult: LiveData<SaveResult> = _imageResult

    private val _pdfResult = MutableLiveData<SaveResult>()
    val pdfResult: LiveData<SaveResult> = _pdfResult

    // The database work runs off the main thread, as Room requires.
    fun deleteFile(file: HomeTable) {
        viewModelScope.launch(Dispatchers.IO) { deleteFile(this@HomeViewModel, file) }
    }

    fun renameFile(newName: String, file: HomeTable) {
        viewModelScope.launch(Dispatchers.IO) { renameFile(file, newName, this@HomeViewModel) }
    }

    fun renameImage(newName: String, file: HomeTable) {
        viewModelScope.launch(Dispatchers.IO) { renameImage(file, newName, this@HomeViewModel) }
    }

    /** The PDFs that the import screen handed over last, as the tabs reload them. */
    val importedFiles = MutableLiveData<List<Uri>>()

    /** Takes the imported PDFs in and runs onLoaded; fromImport tells the Files tab's list that they came from its import. */
    fun loadFiles(files: List<Uri>, onLoaded: () -> Unit, @Suppress("UNUSED_PARAMETER") fromImport: Boolean) {
        // The list is copied, so later changes to the caller's list don't reach observers;
        // `postValue` delivers on the main thread later, so `onLoaded` can run before observers
        // see the new value.
        importedFiles.postValue(ArrayList(files))
        onLoaded()
    }

    /**
     * Locks the PDF at path with the password (lock), or opens it with the password and writes it
     * back without one; the file is rewritten in place. Called off the main thread. A wrong
     * password, or a file already protected for lock, leaves the file as it was and no .tmp.
     */
    fun lockUnlockPdf(path: String, password: String?, lock: Boolean) = try {
        val bytes = password?.toByteArray()
        // To lock, the PDF is opened with no password; to unlock, the given password opens it.
        val reader = PdfReader(path, if (lock) null else bytes)
        val out = File("$path.tmp")
        val stamper = PdfStamper(reader, FileOutputStream(out))
        if (lock) stamper.setEncryption(bytes, bytes, 2068, 2)
        stamper.close()
        reader.close()
        // The result is whether the rename succeeded; any exception leads to false instead.
        out.renameTo(File(path))
    } catch (e: Exception) {
        e.printStackTrace()
        File("$path.tmp").delete()
        false
    }

    /** The document's pages in their order; called off the main thread. */
    fun getImages(id: Int) = db.recentDao().getSorts(id)

    private fun deleteFile(viewModel: HomeViewModel, file: HomeTable) {
        viewModel.db.recentDao().delete(file)
    }

    private fun renameFile(file: HomeTable, newName: String, viewModel: HomeViewModel) {
        // The name changes on the passed object, but it is saved only when `pdfPath` is non-null.
        // The record's path is rewritten, while no file on disk is moved here.
        file.fileName = newName
        file.pdfPath?.let { path ->
            file.pdfPath = "${File(path).parent}/$newName.pdf"
            viewModel.db.recentDao().update(file)
        }
    }

    private fun renameImage(file: HomeTable, newName: String, viewModel: HomeViewModel) {
        file.fileName = newName
        file.thumbnailPath?.let { imagePath ->
            val imageFile = File(imagePath)
            // This goes two levels up from the image. For example, "/r/docs/old/p1.png" renamed to
            // "x" gives "/r/docs/x/p1.png", with the image's own file name kept. The record is
            // updated only when both parents exist.
            imageFile.parent
                ?.let { path ->
                    File(path).parent?.let { folderPath ->
                        file.thumbnailPath = File(folderPath, "/$newName/${imageFile.name}").path
                        viewModel.db.recentDao().update(file)
                    }
                }
        }
    }

    // to save pdf in local storage
    fun savePdfToLocal(
        filePath: String?,
        fileUtils: FileUtils,
    ) {
        filePath?.let {
            // A null `filePath` launches nothing, so `pdfResult` is not posted at all.
            viewModelScope.launch(Dispatchers.Default) {
                job = Job()
                val pdfFile = File(filePath)
                val saveResult =
                    withContext(job + Dispatchers.IO) {
                        try {
                            // `copyPdfFile` rethrows its errors, so this catch turns any failure
                            // into success = false.
                            copyPdfFile(this@HomeViewModel, pdfFile, fileUtils)
                        } catch (e: Exception) {
                            SaveResult().apply { success = false }
                        }
                    }
                _pdfResult.postValue(saveResult)
            }
        }
    }

    // to save images in gallery
    fun saveImagesToGallery(
        fileUtils: FileUtils,
        imageFolderName: String,
    ) {
        val imageFolder = File(imageFolderName)
        viewModelScope.launch(Dispatchers.Default) {
            job = Job()
            // Only the last path segment is used, without its extension. For example, "x/Scan.v2"
            // gives "Scan".
            val finalFolderName = imageFolder.nameWithoutExtension
            val saveResult =
                withContext(job + Dispatchers.IO) {
                    try {
                        var generatedFolderName: File? = null
                        // Below Android Q, the images go into a real folder under the images
                        // directory. From Q on, a relative "Pictures/..." path is handed to
                        // `copyImageToGallery` instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // pick a folder name that is not taken yet
                            var folderName = finalFolderName
                            var duplicateCounter = 1
                            var fileCheck = File("${fileUtils.getImagesDirectory()}/$folderName")
                            while (fileCheck.exists()) {
                                // If "Scan" exists, "Scan(1)" is tried, then "Scan(2)", and so on
                                // until a free name is found.
                                folderName = "$finalFolderName($duplicateCounter)"
                                fileCheck = File("${fileUtils.getImagesDirectory()}/$folderName")
                                duplicateCounter++
                            }
                            generatedFolderName = File(fileUtils.getImageFolder(folderName))
                        }

                        // The full `imageFolderName` is used here, not its stripped name. If the
                        // folder is missing, `listFiles` returns null, the `forEach` throws, and
                        // the catch reports failure.
                        val filterImages = File(
                            getApplication<Application>().filesDir,
                            "Filter/$imageFolderName",
                        ).listFiles()
                        filterImages.forEach { fileName ->
                            if (fileName.extension == "png") {
                                val destinationFile =
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        // `generatedFolderName` is always set by the branch above
                                        // on these versions.
                                        File("${generatedFolderName!!.path}/${fileName.name}")
                                    } else File("Pictures/PDF SCANNER/Images/$finalFolderName/${fileName.name}")
                                fileUtils.copyImageToGallery(
                                    fileName,
                                    destinationFile,
                                    getApplication(),
                                    finalFolderName,
                                )
                            }
                        }

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val mediaScanIntent =
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                )
                            // The media scanner is asked to scan the new folder so the gallery can
                            // show the copies on pre-Q devices.
                            val contentUri = Uri.fromFile(generatedFolderName)
                            mediaScanIntent.data = contentUri
                            getApplication<Application>().sendBroadcast(mediaScanIntent)
                        }

                        SaveResult().apply { success = true }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SaveResult().apply { success = false }
                    }
                }
            _imageResult.postValue(saveResult)
        }
    }

    private fun copyPdfFile(
        viewModel: HomeViewModel,
        pdfFile: File,
        fileUtils: FileUtils,
    ): SaveResult {
        try {
            val downloadDirPath =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS,
                ).absolutePath

            val downloadDir = File(downloadDirPath)
            // A failure to create either directory is only logged; the copy is still attempted and
            // fails on its own if the path is unusable.
            if (!downloadDir.exists()) {
                if (!downloadDir.mkdir()) {
                    Log.e("FinalScreenViewModel", "Directory could not be created")
                }
            }

            val directoryName = "/PDF SCANNER/"
            val pdfDirectory = File(downloadDir, directoryName)

            if (!pdfDirectory.exists()) {
                if (!pdfDirectory.mkdir()) {
                    Log.e("FinalScreenViewModel", "Directory could not be created")
                }
            }

            // The copy keeps the source file's name, and no check for an existing file with that
            // name is made here.
            val destinationPath = "${pdfDirectory.absolutePath}/${pdfFile.name}"

            fileUtils.copyToDownloads(pdfFile, File(destinationPath), viewModel.getApplication())
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown so the caller's catch can report the failure.
            throw e
        }
        return SaveResult().apply { success = true }
    }
}
