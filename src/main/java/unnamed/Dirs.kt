package unnamed

import android.content.Context
import java.io.File

/** A document's folder, filesDir/Filter/<name>/, made if missing. */
fun dir(context: Context, name: String): String =
    File(context.filesDir, "Filter/$name").apply { mkdirs() }.path + File.separator
