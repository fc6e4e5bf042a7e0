package unnamed

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity

/** The document the batch watermark screen was opened for, as its intent named it. */
class DocumentInfo(@JvmField val id: Int, @JvmField val fileName: String?) {
    companion object {
        fun from(activity: BatchWaterMarkActivity) = DocumentInfo(activity.documentId ?: -1, activity.fileName)
    }
}
