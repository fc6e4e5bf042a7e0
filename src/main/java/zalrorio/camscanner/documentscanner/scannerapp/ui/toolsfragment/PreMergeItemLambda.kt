package zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable

internal class PreMergeItemLambda(
    private val viewModel: ToolsFragViewModel,
    private val items: ArrayList<HomeTable>,
    private val pdfPath: String,
    private val index: Int,
) {
    // Emits the position of the item with the matching PDF path, or -1 if there is none.
    suspend fun run() {
        // Case-sensitive match that takes the first of any duplicate paths; this local shadows the
        // constructor's index, which is never read here.
        val index = items.indexOfFirst { it.pdfPath.equals(pdfPath, false) }
        viewModel.mergeItemIndex.emit(index)
    }
}
