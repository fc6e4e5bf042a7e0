/*
 * Pairs an android Path with a Paint as a Serializable data class.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import android.graphics.Paint
import android.graphics.Path
import java.io.Serializable

data class PathData(val path: Path, val paint: Paint) : Serializable
