/*
 * Holds a bind-called flag together with a size kept as text.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class OnBindModel(
    var isOnBindCalled: Boolean,
    var size: String
)
