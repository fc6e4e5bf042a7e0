package unnamed

import app.files.DialogUtils
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity

/**
 * A dialog's answers. Without a screen: nothing to do (the tools' reward-granted message). For the
 * OCR offer (role 1): upgrading opens the purchase screen.
 */
class DialogCallback private constructor(private val ocr: OcrActivity?) : DialogUtils.DialogCallback() {
    constructor() : this(null)
    constructor(ocr: OcrActivity, role: Int) : this(ocr)

    override fun onConfirm() {
        ocr?.openPurchaseScreen()
    }
}
