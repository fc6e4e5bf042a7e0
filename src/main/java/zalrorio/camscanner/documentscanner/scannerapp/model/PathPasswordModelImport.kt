/*
 * Mutable path and encryption-status entry; thumbnail defaults to null and selection to false.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class PathPasswordModelImport(
    var path:String,
    var encryptionStatus:String,
    var thumbnailPath:String?=null,
    var isSelected:Boolean=false
) {
}
