package zalrorio.camscanner.documentscanner.scannerapp.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object FileNameUtils {
    /** Writes the bitmap as <name>.png in dir, the document's thumbnail. */
    @JvmStatic
    fun saveThumbnail(name: String, bitmap: Bitmap, dir: File) {
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
