/*
 * Wraps one DrawViewModel.applyDrawing call for a fixed path and database, run from a coroutine.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.draw

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase

class DrawingImageAction(
    private val viewModel: DrawViewModel,
    private val path: String,
    private val database: AppDatabase
) {
    suspend fun run() {
        viewModel.applyDrawing(path, database)
    }
}
