package unnamed

/** The crop of a document page shows the same views as the crop of an image added to a signed page. */
typealias ActivityCropInnerBinding = zalrorio.camscanner.documentscanner.scannerapp.databinding.ActivityEditImageCropBinding
