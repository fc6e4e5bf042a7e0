/*
 * Holds one PDF's path, optional thumbnail, protection flag and selection state.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class FileProperties(var isMultiSelect : Boolean = false, val pdfPath: String, var isFileProtected: Boolean = false, val thumbnailPath : String? = null )
