package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel

/**
 * Writes each page, turned and filtered as chosen, as a JPEG of the given quality into the
 * document's folder Filter/<fileLocation>, numbered on from firstNumber (the pages the folder
 * already holds). Returns the written paths in page order; a page that cannot be read is left out.
 */
internal fun FilterImageViewModel.saveFilteredImagesBlock(
    imageUris: ArrayList<ImageFilterModel>?,
    fileLocation: String?,
    mode: Int,
    quality: Int,
    firstNumber: Int
): ArrayList<String?> {
    val paths = ArrayList<String?>()
    val folder = File(mApplication.filesDir, "Filter/$fileLocation")
    folder.mkdirs()
    imageUris?.forEachIndexed { index, page ->
        val source = BitmapFactory.decodeFile(page.imagePath) ?: return@forEachIndexed
        val matrix = Matrix()
        matrix.postRotate(page.rotation.asInt().toFloat())
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val filtered = filteredBitmap(turned, page.filterType, gpuImage)
        // JPEG bytes under a .png name, as the app writes its pages (the gallery save copies .png)
        val file = File(folder, "${fileLocation}_${firstNumber + index}.png")
        FileOutputStream(file).use { filtered.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        paths.add(file.path)
        _count.postValue(index + 1)
    }
    return paths
}
