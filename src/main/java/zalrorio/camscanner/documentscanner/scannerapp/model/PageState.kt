package zalrorio.camscanner.documentscanner.scannerapp.model

import android.graphics.Bitmap

import java.util.Stack

// Data class to hold page state (drawing paths and cached bitmap)
data class PageState(
    val undoPaths: Stack<PathData> = Stack(),
    val redoPaths: Stack<PathData> = Stack(),
    var cachedBitmap: Bitmap? = null
)
