/*
 * Turns row actions from the files list into dialogs, sharing, PDF viewing and background PDF
 * tasks, using the fragment's pdfUtils and dialogUtils and logging an analytics event for most
 * actions. Deleting and renaming hand the dialog a nested callback that keeps the item and its row
 * index, then updates the fragment's adapter at that index after the dialog finishes. The
 * background tasks start on a plain Thread only after the loader is shown, and are skipped when
 * the fragment is not attached to an activity.
 */
package app.files.pdf

import android.content.Intent
import app.files.AdManager
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel
import app.main.RenameCallback
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import java.io.File

class FilesItemActions(private val fragment: FilesFragment): RenameCallback(){
    override fun onPageAdded(item: FileModel, index: Int) {
        fragment.firebaseAnalytics.logEvent("FILES_DELETE", null)
        // pdfUtils!! throws when it is null, whereas the rename and share handlers skip silently
        // through ?.
        fragment.pdfUtils!!.showDeleteDialog(item.file, null, FilesDeleteCallback(item, fragment, index))
    }
    override fun onPageRemoved(item: FileModel, index: Int) {
        fragment.firebaseAnalytics.logEvent("FILES_RENAME", null)
        fragment.pdfUtils?.showRenameFileDialog(item.file, FilesRenameCallback(item, fragment, index))
    }
    override fun onFilesMerged(list: ArrayList<File>) {
        fragment.firebaseAnalytics.logEvent("FILES_SHARE", null)
        // A single file is shared on its own; any other size, including an empty list, goes to
        // sharePdfFiles.
        if (list.size == 1) {
            fragment.pdfUtils?.sharePdf(list[0])
        } else {
            fragment.pdfUtils?.sharePdfFiles(list)
        }
    }

    override fun onPdfShared(pdfFile: File) {
        fragment.activity?.let {
            fragment.dialogUtils?.showLoader(it)
            // This call and the one in onPdfRenamed differ only in the last PdfPasswordTask
            // argument (1 here, 0 there).
            Thread(PdfPasswordTask(pdfFile, it, fragment, 1)).start()
        }
    }

    override fun onPdfPageChanged(pdfFile: File, index: Int) {
        fragment.activity?.let {
            val temp = AdManager.getInstance()
            // With an ad loaded, the host activity opens the PDF instead, and the cast throws if
            // the host is not MainNavigationActivity; both paths use request code 3.
            if (temp.isAdmobLoaded) {
                (fragment.activity as MainNavigationActivity).showDialogThenOpenPdf(
                    pdfFile,
                    null,
                    index,
                    3,
                    false
                )
            } else {
                fragment.firebaseAnalytics.logEvent("FILES_PDF_VIEW", null)
                val intent = Intent(fragment.requireActivity(), PdfViewerActivity::class.java)
                intent.putExtra("file_path", pdfFile.path)
                intent.putExtra("position", index)
                it.startActivityForResult(intent, 3)
            }
        }
    }

    override fun onPdfRenamed(pdfFile: File) {
        fragment.activity?.let {
            fragment.firebaseAnalytics.logEvent("FILES_SPLIT_PDF", null)
            fragment.dialogUtils?.showLoader(it)
            Thread(PdfPasswordTask(pdfFile, it, fragment, 0)).start()
        }
    }
    class FilesDeleteCallback(private val item: FileModel, private val fragment: FilesFragment, private val index: Int) : RenameCallback(){
        override fun onFileDeleted() {
            // The row is removed only when the file is really gone, so a delete that fails leaves
            // the list unchanged.
            if (!item.file.exists())
                fragment.adapter.removeItem(index)
        }
    }
    class FilesRenameCallback(private val item: FileModel, private val fragment: FilesFragment, private val index: Int) : RenameCallback(){
        override fun onPdfRenamed(file: File?) {
            // A null file means no rename took place and the row stays as it was; otherwise the
            // item is updated in place, stored back at the same index and only that row is
            // redrawn.
            file?.let {
                item.file = file
                fragment.adapter.files[index] = item
                fragment.adapter.notifyItemChanged(index)
            }
        }
    }
}
