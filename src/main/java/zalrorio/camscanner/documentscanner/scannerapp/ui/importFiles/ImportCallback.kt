package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import android.net.Uri
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable

/**
 * The outcome of one picked PDF: a rejected one (null) is counted; an accepted one becomes a
 * document of the app and its copy is handed back.
 */
class ImportCallback(
    private val scope: CoroutineScope,
    private val validFiles: ArrayList<Uri>,
    private val activity: ImportPdfActivity,
    private val invalidFiles: Ref.IntRef
) {
    fun report(homeTable: HomeTable?) {
        if (homeTable == null) {
            invalidFiles.element++
        } else {
            AppDatabase.getInstance(activity).recentDao().insert(homeTable)
            validFiles.add(Uri.fromFile(File(homeTable.pdfPath!!)))
        }
    }
}
