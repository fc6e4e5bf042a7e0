@file:JvmName("LocalMediaCrop")

package zalrorio.camscanner.documentscanner.scannerapp.model

import android.graphics.Point
import com.luck.picture.lib.entity.LocalMedia
import java.util.Collections
import java.util.WeakHashMap

/**
 * The crop corners and the quarter-turn angle that the crop screen keeps with each picked or taken
 * picture. The picture selector's LocalMedia has no room for them, so they are kept beside each
 * instance while it lives; a list that is parcelled (saved state) comes back without them.
 */
private class CropState(var points: Array<Point>?, var angle: Float)

private val cropStates: MutableMap<LocalMedia, CropState> = Collections.synchronizedMap(WeakHashMap())

private fun LocalMedia.cropState(): CropState = cropStates.getOrPut(this) { CropState(null, 0f) }

var LocalMedia.cropPoints: Array<Point>?
    get() = cropStates[this]?.points
    set(value) {
        cropState().points = value
    }

val LocalMedia.rotationAngle: Float
    get() = cropStates[this]?.angle ?: 0f

fun LocalMedia.setRotationAngle(angle: Float) {
    cropState().angle = angle
}
