/*
 * Copies a finished PDF into the device's Downloads area, copies a set of filtered images into the
 * gallery, and stores renamed documents in the database. Each save action starts a coroutine on
 * the main thread and runs the file work on the IO dispatcher under a fresh Job. It then posts a
 * success flag to one of two LiveData streams that observers read. Both copy paths branch on
 * Android 10: older versions build absolute paths under public storage, and newer ones hand a
 * relative path to the copier. The rename methods change the record's name and stored path and
 * write it back through the recent DAO.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen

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
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalrorio.camscanner.documentscanner.scannerapp.model.SaveResult as OperationResult
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable as PdfGenerator
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import app.files.FileUtils

class FileCreatedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only from main-thread coroutines and exposed read-only as galleryResult for the
     * outcome of saveImagesToGallery.
     */
    private val galleryResultData = MutableLiveData<OperationResult>()
    @JvmField
    val galleryResult: LiveData<OperationResult> = galleryResultData
    /**
     * Holds the outcome of savePdfToLocal. Nothing is posted when the path is null.
     */
    private val pdfResultData = MutableLiveData<OperationResult>()
    @JvmField
    val pdfResult: LiveData<OperationResult> = pdfResultData

    /**
     * Replaced by a new Job at the start of each save, so it refers to the latest save's IO work.
     * Reading it before any save throws, because it is lateinit.
     */
    lateinit var job: Job
    /**
     * Set once in init and used by both rename records.
     */
    lateinit var db: AppDatabase

    companion object {
        /**
         * Builds the target path, hands the copy to the copier and returns a result with success
         * set. Any exception from building folders or copying reaches the caller; copyPdf turns it
         * into success = false.
         */
        fun copyFileToDownloads(viewModel:FileCreatedViewModel, file: File, copier:FileUtils): OperationResult {
            var result: OperationResult
            try {
                val fileName = file.name
                val downloadFile: File
                // Before Android 10 the file goes to the public Downloads folder, later to a relative path
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Below Q the target is Download/PDF SCANNER/<name> in public external
                    // storage. For example, report.pdf goes to .../Download/PDF
                    // SCANNER/report.pdf.
                    val downloadDirectory = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).absolutePath
                    )
                    // A failed mkdir is only logged, and the copy is still attempted.
                    if (!downloadDirectory.exists() && !downloadDirectory.mkdir()) {
                        Log.e("FinalScreenViewModel", "Directory could not be created")
                    }
                    val direct = File(downloadDirectory, "/PDF SCANNER/")
                    if (!direct.exists() && !direct.mkdir()) {
                        Log.e("FinalScreenViewModel", "Directory could not be created")
                    }
                    downloadFile = File("${direct.absolutePath}/$fileName")
                } else {
                    // This path is relative and is passed to the copier as is.
                    downloadFile = File("Download/PDF SCANNER/$fileName")
                }
                copier.copyToDownloads(
                    file,
                    downloadFile,
                    viewModel.getApplication<Application>()
                )
                result = OperationResult()
                result.success=true
            } catch (e: Exception) {
                throw e
            }
            return result
        }
    }

    init {
        // Runs at construction, so db is ready before any rename coroutine uses it.
        db = AppDatabase.getInstance(application)
    }

    /**
     * The file name of path without its extension becomes the album name, so "/x/Scan1" gives
     * album "Scan1". The whole path string is passed as filterName.
     */
    fun saveImagesToGallery(copier:FileUtils, path:String) {
        val filePdf = File(path)
        viewModelScope.launch(Dispatchers.Main) {
            // The copy runs on IO, and the result is assigned back on Main, where LiveData.value
            // may be set.
            job = Job()
            val result = withContext(job + Dispatchers.IO) {
                getImage(
                    filePdf.nameWithoutExtension, copier,this@FileCreatedViewModel, path
                )
            }
            galleryResultData.value = result
        }
    }

    fun savePdfToLocal(
        path: String?,
        copier:FileUtils,
    ){
        viewModelScope.launch(
            Dispatchers.Main
        ) {
            job = Job()
            // A null path leaves pdfResult unchanged, so observers get no update.
            if (path != null) {
                val result = withContext(job + Dispatchers.IO) {
                    copyPdf(
                        this@FileCreatedViewModel, File(path), copier
                    )
                }
                pdfResultData.value = result
            }
        }
    }

    /**
     * Converts any exception from the copy into success = false, so pdfResult always receives a
     * value for a non-null path.
     */
    private fun copyPdf(viewModel:FileCreatedViewModel, file: File, copier:FileUtils): OperationResult {
        return try {
            copyFileToDownloads(viewModel,file,copier)
        }catch (e: Exception){
            val result = OperationResult()
            result.success=false
            result
        }
    }

    /**
     * Copies each .png in filesDir/Filter/<filterName> to the gallery under albumName and skips
     * other extensions. A missing folder makes listFiles return null, so no loop runs and success
     * is still reported.
     */
    private fun getImage(albumName:String,copier:FileUtils,viewModel:FileCreatedViewModel, filterName:String): OperationResult {
        var folder: File? = null
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Q the copier supplies the album folder, which is reused for each image
                // path and for the media scan.
                folder = File(copier.getImageFolder(albumName))
            }

            val folderImage = File(getApplication<Application>().filesDir,"Filter/${filterName}").listFiles()
            folderImage?.let {
                for (file in it){
                    if (file.extension == "png") {
                        val name = file.name
                        val imageFile: File
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val ext = file.extension
                            val folderName = file.nameWithoutExtension

                            imageFile = File(
                                "${folder!!.path}/$name"
                            )
                        } else {
                            // From Q on, each image gets the relative path Pictures/PDF
                            // SCANNER/Images/<album>/<name>.
                            imageFile = File("Pictures/PDF SCANNER/Images/${albumName}/$name")

                        }
                        copier.copyImageToGallery(file,imageFile,viewModel.getApplication<Application>(),albumName)
                    }
                }
            }
            // Below Q a media scanner broadcast for the album folder is sent after the copies.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(folder)
                intent.data = uri
                viewModel.getApplication<Application>().sendBroadcast(intent)
            }
        }catch (e: Exception){
            e.printStackTrace()
            val result = OperationResult()
            result.success=false
            return result
        }
        val result = OperationResult()
        result.success=true
        return result
    }

    /** Stores the renamed PDF's new name and path, off the main thread (the dialog renamed the file). */
    fun renameFile(document: PdfGenerator, newName: String) {
        viewModelScope.launch(Dispatchers.IO) { renameFileRecord(document, newName, this@FileCreatedViewModel) }
    }

    /** Stores the renamed image document's new name and folder, off the main thread. */
    fun renameImage(document: PdfGenerator, newName: String) {
        viewModelScope.launch(Dispatchers.IO) { renameImageRecord(document, newName, this@FileCreatedViewModel) }
    }

    /**
     * The new path keeps the old parent folder and adds a .pdf extension: /a/b/old.pdf renamed to
     * "new" becomes /a/b/new.pdf. Without a pdfPath the name change is never written to the
     * database.
     */
    private fun renameFileRecord(document: PdfGenerator, newName:String,viewModel:FileCreatedViewModel){
        document.fileName = newName
        document.pdfPath?.let {
            val path = "${File(it).parent}/$newName.pdf"
            document.pdfPath = path
            viewModel.db.recentDao().update(document)
        }
    }

    /**
     * Replaces the thumbnail's parent folder with newName and keeps the grandparent and the file
     * name, so /f/Filter/Old/1.png becomes /f/Filter/New/1.png. With no thumbnail path or a
     * missing parent, nothing is written to the database.
     */
    private fun renameImageRecord(document: PdfGenerator, newName:String,viewModel:FileCreatedViewModel){
        document.fileName = newName
        document.thumbnailPath?.let {
            val file = File(it)
            val parentFolder = file.parent
            if(parentFolder!=null){
                val filterFolder = File(parentFolder).parent
                if(filterFolder!=null){
                    val path = "${filterFolder}/$newName/${file.name}"
                    document.thumbnailPath = File(path).path
                    viewModel.db.recentDao().update(document)
                }
            }
        }
    }
}
