package unnamed

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object FileNameUtils {
    /** A document's name: its file's name without the extension. */
    @JvmStatic
    fun fileName(file: File): String = file.nameWithoutExtension

    /** Writes the bitmap as <name>.png in dir, the document's thumbnail. */
    @JvmStatic
    fun saveThumbnail(name: String, bitmap: Bitmap, dir: File) {
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
