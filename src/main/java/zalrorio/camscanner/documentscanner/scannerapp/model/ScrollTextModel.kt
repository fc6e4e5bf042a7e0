/*
 * Immutable pair of a text string and an integer image id.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class ScrollTextModel (
    val string:String,
    val imageId:Int
)
