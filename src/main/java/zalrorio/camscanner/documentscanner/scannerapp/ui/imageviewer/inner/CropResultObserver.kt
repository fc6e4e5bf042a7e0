package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner

/** The cut page's path arrives: the page crop screen closes with it. */
class CropResultObserver(private val activity: CropInnerActivity) : (Any?) -> Unit {
    override fun invoke(path: Any?) {
        if (path is String) {
            activity.finishWithCroppedPath(path)
        }
    }
}
