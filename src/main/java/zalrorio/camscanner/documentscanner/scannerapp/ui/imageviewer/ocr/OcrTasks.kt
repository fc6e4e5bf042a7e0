package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import com.google.mlkit.vision.common.InputImage
import java.io.File
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable

/**
 * Loads the stored document with the given id and its page at position, then shows that page's
 * image (or the added image at filePath) and recognises its text. Runs on a worker thread.
 */
class OcrLoadTask(
    private val activity: OcrActivity,
    private val id: Int,
    private val position: Int?,
    private val isAddImage: Boolean,
    private val filePath: String?,
    private val fileName: String?
) : Runnable {
    override fun run() {
        val homeAndSort = activity.appDatabase.recentDao().getRecentWithSorts(id) ?: return
        val sortTable = homeAndSort.sortList.getOrNull(position ?: 0) ?: return
        val thumbnail = homeAndSort.homeTable?.thumbnailPath ?: return
        // Page images sit beside the document thumbnail under the page's stored name.
        val page = if (isAddImage && filePath != null) File(filePath) else File(File(thumbnail).parent, sortTable.name)
        activity.runOnUiThread {
            activity.homeAndSort = homeAndSort
            activity.sortTable = sortTable
            Glide.with(activity).load(page).into(activity.binding.ivMain)
            activity.dialogUtils.showLoader(activity)
            activity.ocrViewModel.recognizeText(InputImage.fromFilePath(activity, Uri.fromFile(page)))
        }
    }
}

/** Stores the recognised text on the page row, then closes the screen. */
class SortTableSaveTask(private val activity: OcrActivity, private val sortTable: SortTable, private val flags: Int) : Runnable {
    override fun run() {
        sortTable.setOcrText(activity.binding.ocrText.text.toString())
        sortTable.setOcr(true)
        activity.appDatabase.sortDao().updateAll(listOf(sortTable))
        activity.runOnUiThread { finishWithResult(activity) }
    }
}

/** Saves a loose image as a new one-page image document, then closes the screen. */
class HomeTableSaveTask(
    private val activity: OcrActivity,
    private val homeTable: HomeTable,
    private val filePath: String,
    private val flags: Int
) : Runnable {
    override fun run() {
        val id = activity.appDatabase.recentDao().insert(homeTable).toInt()
        val page = SortTable()
        page.setName(File(filePath).name)
        page.setParentId(id)
        page.setOcrText(activity.binding.ocrText.text.toString())
        page.setOcr(true)
        activity.appDatabase.sortDao().insertAll(listOf(page))
        activity.runOnUiThread { finishWithResult(activity) }
    }
}

private fun finishWithResult(activity: OcrActivity) {
    activity.setResult(Activity.RESULT_OK, Intent().putExtra("is_purchased", activity.isPurchased))
    activity.finish()
}
