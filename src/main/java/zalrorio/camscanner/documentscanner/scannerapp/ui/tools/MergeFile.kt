package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

/**
 * Failures in mergePdfs are only printed, so callers get no signal that the merge failed.
 */
suspend fun SplitMergeViewModel.mergeFile(outputPath: String, inputPaths: ArrayList<String>) {
    try {
        mergePdfs(outputPath, inputPaths)
    } catch (e:Exception) {
        e.printStackTrace()
    }
}
