package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview

/** The cut image's path arrives: the crop screen closes with it. */
class CropResultObserver(private val activity: SignatureCropActivity) : (Any?) -> Unit {
    override fun invoke(path: Any?) {
        if (path is String) {
            CropResultFinisher(activity, path).run()
        }
    }
}
