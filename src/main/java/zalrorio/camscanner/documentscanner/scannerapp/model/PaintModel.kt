/*
 * Immutable record of an ActionMove list and a RectF shape, with paint mode, stroke width, colour
 * string and opacity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import android.graphics.RectF
import ja.burhanrashid52.photoeditor.shape.ActionMove

data class PaintModel(
    val actinList: List<ActionMove>,
    val shape: RectF,
    val paintMode: Byte,
    val paintStroke: Float,
    val paintColor:String,
    val paintOpacity: Short
)
