/*
 * Handles actions on home list entries (HomeTable), each of which is either a PDF or an image set
 * according to isPdfFile. The actions are converting, deleting, renaming, opening, saving to
 * public storage, sharing and splitting. Each action logs an analytics event and hands the work to
 * the fragment's pdfHelper, to its fileUtils dialogs or to homeViewModel, and most of them branch
 * on isPdfFile. Long tasks show the loader first and then run on a plain Thread. The delete and
 * rename dialogs get nested callbacks that forward the result, together with the original item, to
 * the view model.
 */
package app.home.actions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.emoji2.text.PdfPagesTask
import androidx.fragment.app.FragmentActivity
import app.files.AdManager
import app.main.RenameCallback
import background.TaskRunnable
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

class HomeItemActions(private val fragment: HomeFragment, private val activity: FragmentActivity) : RenameCallback(){
    override fun onItemSelected(item: HomeTable) {
        fragment.activity?.let {
            fragment.firebaseAnalytics.logEvent("HOME_CONVERT_TO_PDF", null)
            fragment.pdfHelper.showLoader(it)
            // TaskRunnable receives both the fragment's current activity and the activity passed
            // to this class's constructor.
            Thread(TaskRunnable(fragment, item, it, activity)).start()
        }
    }
    override fun onItemRemoved(item: HomeTable) {
        fragment.firebaseAnalytics.logEvent("HOME_DELETE", null)
        // fileUtils must be non-null here, because the !! throws otherwise.
        fragment.fileUtils!!.showDeleteDialog(null, item, HomeDeleteCallback(fragment, item))
    }

    override fun onItemMoved(item: HomeTable, index: Int) {
        fragment.firebaseAnalytics.logEvent("HOME_RENAME", null)
        fragment.fileUtils?.showRenameItemDialog(item, HomeRenameCallback(fragment, item))
    }
    override fun onItemUpdated(item: HomeTable, index: Int){
        fragment.activity?.let {
            val temp = AdManager.getInstance()
            // With an ad loaded, the host activity opens the entry using its id and isPdfFile; the
            // -1 values take the place of the file and index that the files screen passes.
            if (temp.isAdmobLoaded){
                (fragment.activity as MainNavigationActivity).showDialogThenOpenPdf(null, item.id, -1, -1, item.isPdfFile)
            } else {
                val intent: Intent
                // PDFs open in the viewer and image sets open in the reorder screen; both are
                // given only the entry id and are started without waiting for a result.
                if (item.isPdfFile) {
                    fragment.firebaseAnalytics.logEvent("HOME_PDF_VIEW", null)
                    intent = Intent(it, PdfViewerActivity::class.java)
                } else {
                    fragment.firebaseAnalytics.logEvent("HOME_IMAGE_VIEW", null)
                    intent = Intent(it, ReorderActivity::class.java)
                }
                intent.putExtra("id", item.id)
                it.startActivity(intent)
            }
        }
    }
    override fun onItemShared(item: HomeTable) {
        fragment.firebaseAnalytics.logEvent("HOME_DOWNLOAD", null)
        // When fileUtils is null, nothing is saved and no message is shown.
        fragment.fileUtils?.let { dialogUtils ->
            if (item.isPdfFile) {
                // Both PDF branches build the same target, for example fileName "Scan1" gives
                // <Downloads>/PDF SCANNER/Scan1.pdf, and differ only in whether the check uses
                // Path or File.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    val rootDir = File(filePath)
                    // mkdir creates a single level, and a failure is only logged, so the code goes
                    // on to check and save even when the folder is missing.
                    if (!rootDir.exists()) {
                        if (!rootDir.mkdir()) {
                            Log.e("FinalScreenViewModel", "Directory could not be created")
                        }
                    }
                    val appDir  = File(rootDir, "/PDF SCANNER/")
                    if (!appDir.exists()) {
                        if (!appDir.mkdir()) {
                            Log.e("FinalScreenViewModel", "Directory could not be created")
                        }
                    }
                    val path: Path = Paths.get(File(appDir.absolutePath + "/", item.fileName + ".pdf").absolutePath)
                    // An existing file with the same name blocks the save and only shows a toast;
                    // otherwise the loader is shown before savePdfToLocal is called with the
                    // entry's stored pdfPath.
                    if (Files.exists(path)){
                        Toast.makeText(fragment.activity, activity.getString(R.string.file_already_exists), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.pdfHelper.showLoader(fragment.activity)
                        fragment.homeViewModel.savePdfToLocal(item.pdfPath, dialogUtils)
                    }
                } else {
                    val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    val rootDir = File(filePath)
                    if (!rootDir.exists()) {
                        if (!rootDir.mkdir()) {
                            Log.e("FinalScreenViewModel", "Directory could not be created")
                        }
                    }
                   val appDir = File(rootDir, "/PDF SCANNER/")
                    if (!appDir.exists()) {
                        if (!appDir.mkdir()) {
                            Log.e("FinalScreenViewModel", "Directory could not be created")
                        }
                    }
                    val file = File(appDir.absolutePath+"/", item.fileName + ".pdf").absoluteFile
                    if (file.exists()){
                        Toast.makeText(fragment.activity, activity.getString(R.string.file_already_exists), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.pdfHelper.showLoader(fragment.activity)
                        fragment.homeViewModel.savePdfToLocal(item.pdfPath, dialogUtils)
                    }
                }
            } else {
                // Below Q the existing-copy check looks in fileUtils.imagesDirectory; from Q on it
                // looks in Pictures/PDF SCANNER/Images/<fileName>.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val file = File(fragment.fileUtils!!.imagesDirectory, item.fileName)
                    if (!file.exists()) {
                        val name = item.fileName
                        // With a null fileName no loader is shown and nothing is saved or
                        // reported.
                        if (name != null) {
                            fragment.pdfHelper.showLoader(fragment.activity)
                            fragment.homeViewModel.saveImagesToGallery(dialogUtils, name)
                        }
                    } else {
                        Toast.makeText(fragment.activity, activity.getString(R.string.directory_name_already_exists), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val path = "/PDF SCANNER/Images/" + item.fileName
                    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath, path)
                    if (!file.exists()) {
                        val name = item.fileName
                        if (name != null) {
                            fragment.pdfHelper.showLoader(fragment.activity)
                            fragment.homeViewModel.saveImagesToGallery(dialogUtils, name)
                        }
                    } else {
                        Toast.makeText(fragment.activity, activity.getString(R.string.directory_name_already_exists), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    override fun onItemExported(item: HomeTable) {
        fragment.firebaseAnalytics.logEvent("HOME_SHARE", null)
        if (item.isPdfFile){
            // A PDF entry with a null pdfPath is silently not shared.
            item.pdfPath?.let {
                fragment.fileUtils!!.sharePdf(File(it))
            }
        }else {
            fragment.activity?.let {
                try {
                    // Image entries are shared from the app's private filesDir/Filter/<fileName>
                    // folder, one FileProvider content URI for each file in it.
                    val directory = File(it.filesDir, "Filter/" + item.fileName)
                    val files = ArrayList<Uri>()
                    for (file in directory.listFiles()!!){
                        files.add(FileProvider.getUriForFile(fragment.activity!!, "zalrorio.camscanner.documentscanner.scannerapp.providers", File(file.path)))
                    }
                    fragment.fileUtils!!.shareImages(files)
                }catch (exception: Exception){
                    exception.printStackTrace()
                }
            }
        }
    }
    override fun onPdfRenamed(pdfFile: File) {
        fragment.activity?.let {
            fragment.firebaseAnalytics.logEvent("HOME_SPLIT_PDF", null)
            fragment.pdfHelper.showLoader(it)
            // PdfPagesTask runs off the main thread once the loader is showing.
            Thread(PdfPagesTask(pdfFile, it, fragment)).start()
        }
    }
    /**
     * Unlike the files screen, this callback does not check whether anything was removed from
     * disk; it always passes the item to deleteFile.
     */
    class HomeDeleteCallback(private val fragment: HomeFragment, private val item: HomeTable) : RenameCallback(){
        override fun onFileDeleted() {
            fragment.homeViewModel.deleteFile(item)
        }
    }
    /**
     * The renaming itself is done by the view model; this callback only forwards the name that was
     * entered along with the original item.
     */
    class HomeRenameCallback(private val fragment: HomeFragment, private val item: HomeTable) : RenameCallback(){
        /**
         * onFileRenamed renames the document file, while onFolderRenamed renames the image set.
         */
        override fun onFileRenamed(fileName: String) {
            fragment.homeViewModel.renameFile(fileName, item)
        }

        override fun onFolderRenamed(fileName: String) {
            fragment.homeViewModel.renameImage(fileName, item)
        }
    }
}
