package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import zalrorio.camscanner.documentscanner.scannerapp.model.ImportModel

/** Kind 0: the apps that offer PDFs fill the list. Kind 1: an app's saved icon (row, path) shows. */
class ImportObserver(private val activity: ImportPdfActivity, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind == 0) {
            activity.adapter.update(value as List<ImportModel>)
        } else {
            val (index, iconPath) = value as Pair<Int, String>
            activity.adapter.updateIcon(index, iconPath)
        }
    }
}
