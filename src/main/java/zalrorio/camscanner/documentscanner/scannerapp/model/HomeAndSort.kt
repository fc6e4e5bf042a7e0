/*
 * Pairs an optional home table with its sort rows held as a plain list.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class HomeAndSort(
    val homeTable: HomeTable?,
    var sortList: List<SortTable>
)
