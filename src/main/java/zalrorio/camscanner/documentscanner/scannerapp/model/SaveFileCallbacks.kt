/*
 * Mutable result record: optional Bundle and path, a success flag, a page count, a thumbnail
 * string and a password flag.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import android.os.Bundle

data class SaveFileCallbacks(var bundle: Bundle?, var success: Boolean,
                             var path: String?,
                             var noOfPages: Int,
                             var thumbnail:String,
                             var isPassword:Boolean) {
}
