/*
 * Describes an app to import from: its label, package, class and icon path.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class ImportModel(
    val appName: String,
    val packageName: String,
    val className: String,
    var iconPath : String
)
