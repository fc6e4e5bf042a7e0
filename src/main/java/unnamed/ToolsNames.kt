// The names under which the tool screens (OCR, eraser, signature) import classes that stand
// elsewhere: each is the class it names here.
package unnamed

typealias AdLoadCallback = app.files.RewardedAdLoadListener
typealias RewardedAdLoadListener = app.files.RewardedAdLoadListener
typealias AdManager = app.files.AdManager
typealias PrefsHolder = app.files.PreferenceAdapter
typealias BaseActivity<B> = zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity<B>
typealias ViewBinding = androidx.viewbinding.ViewBinding
typealias ViewBindings = androidx.viewbinding.ViewBindings
typealias PhotoEditorHelper = androidx.lifecycle.ViewModelProvider
typealias ActivityOcrBinding = OcrBinding
typealias EraserBinding = zalrorio.camscanner.documentscanner.scannerapp.databinding.EraserBinding
typealias EditImageBinding = zalrorio.camscanner.documentscanner.scannerapp.databinding.EditImageBinding
typealias ActivityEditImageCropBinding = zalrorio.camscanner.documentscanner.scannerapp.databinding.ActivityEditImageCropBinding
typealias OcrViewModel = zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrViewModel
typealias DisplayImageOptions = zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions
typealias ImageLoader = zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader
typealias ImageSize = com.nostra13.universalimageloader.core.assist.ImageSize
typealias DrawableSticker = com.xiaopo.flying.sticker.DrawableSticker
typealias TextSticker = com.xiaopo.flying.sticker.TextSticker
typealias StickerIcon = com.xiaopo.flying.sticker.StickerIcon
typealias DeleteIconEvent = com.xiaopo.flying.sticker.DeleteIconEvent
typealias ResizeIconEvent = com.xiaopo.flying.sticker.ResizeIconEvent
typealias ErrorUtils = kotlin.jvm.internal.Intrinsics
