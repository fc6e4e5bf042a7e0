// More of the tool screens' imported names (see ToolsNames.kt), for classes that come into the
// build with DialogUtils.
package unnamed

typealias DialogUtils = app.files.DialogUtils
typealias OcrLoadTask = zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrLoadTask
typealias SortTableSaveTask = zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.SortTableSaveTask
typealias HomeTableSaveTask = zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.HomeTableSaveTask
