package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner

import android.os.Environment
import java.io.File

object Utils {
    /** The device's shared photo folder. */
    fun getExtPhotoFolder(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
}
