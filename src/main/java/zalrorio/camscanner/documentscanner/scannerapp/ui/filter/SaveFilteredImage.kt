/*
 * Starts a save run: pdfJob gets a fresh Job and the quality is logged before the pages are handed
 * to saveFilteredImages.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.util.Log
import kotlinx.coroutines.Job
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel

internal suspend fun FilterImageViewModel.saveFilteredImage(
    quality: Int,
    imageList: ArrayList<ImageFilterModel>,
    sharedPrefName: String?,
    selectedFilter: Int,
    applyFilterToAllItems: Int,
) {
    pdfJob = Job()
    Log.d(
        "FilterImageViewModel",
        "quality is 478 $quality"
    )
    // The arguments are reordered here, with quality passed fourth.
    saveFilteredImages(
        imageList,
        sharedPrefName,
        selectedFilter,
        quality,
        applyFilterToAllItems
    )
}
