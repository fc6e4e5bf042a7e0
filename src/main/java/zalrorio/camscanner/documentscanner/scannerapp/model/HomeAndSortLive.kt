/*
 * Pairs an optional home table with sort rows exposed as observable LiveData.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import androidx.lifecycle.LiveData

data class HomeAndSortLive(
    val homeTable: HomeTable?,
    var sortList: LiveData<List<SortTable>>
)
