package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/** Decodes page images scaled down to what a screen needs. */
object ImageFiles {
    /** sample: the power of two to decode with; width and height: the decoded size it gives. */
    class Size(@JvmField val sample: Int, @JvmField val width: Int, @JvmField val height: Int)

    /** The bitmap decoded at the sample size. */
    class Decoded(@JvmField val bitmap: Bitmap)

    /** Halves the image while both sides stay at least maxWidth x maxHeight. */
    @JvmStatic
    fun sizeOf(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int): Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        var sample = 1
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        return Size(sample, options.outWidth / sample, options.outHeight / sample)
    }

    @JvmStatic
    fun bitmapOf(sample: Int, context: Context, uri: Uri): Decoded {
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        return Decoded(bitmap!!)
    }
}
