package zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum

/**
 * A tapped document goes to the chosen tool: watermark and signature each to its screen, the
 * eraser to its screen; the other tools open the created-file screen with the document's
 * actions.
 */
class FileItemCallback(private val fragment: CameraFragment, private val kind: Int) : (HomeTable) -> Unit {
    override fun invoke(document: HomeTable) {
        fragment.currentFile = document
        when (fragment.selectedTool) {
            ToolsEnum.WATERMARK, ToolsEnum.SIGN_PDF -> fragment.onWaterMarkAndSign(fragment.selectedTool!!.name, document)
            ToolsEnum.ERASER -> fragment.onEraser(document)
            else -> fragment.openFileCreateScreen(document)
        }
    }
}
