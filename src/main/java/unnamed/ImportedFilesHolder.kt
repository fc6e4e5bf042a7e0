package unnamed

import android.net.Uri

/** The PDFs the import screen accepted last, handed to the screens that load them. */
object ImportedFilesHolder {
    var files: ArrayList<Uri> = ArrayList()
}
