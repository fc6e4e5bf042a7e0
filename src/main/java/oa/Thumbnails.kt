package oa

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import java.io.File

/** Decodes this image file scaled down and cut to a width x height thumbnail. */
fun File.decodeThumbnail(width: Int, height: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    var sample = 1
    while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
    options.inJustDecodeBounds = false
    options.inSampleSize = sample
    return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path, options), width, height)
}
