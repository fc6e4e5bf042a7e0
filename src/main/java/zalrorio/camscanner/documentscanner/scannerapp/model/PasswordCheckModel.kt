/*
 * Mutable holder of a position, a type code and a nullable password.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

data class PasswordCheckModel(var position:Int, var type:Int, var password:String?) {
}
