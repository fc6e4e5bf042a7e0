/*
 * Lists the apps that can answer a PDF picker request, publishes them to the view model, then
 * fills in each app's icon path as it becomes ready. invoke asks the package manager for
 * activities handling a PDF content request and builds a list whose first entry is a fixed
 * file-manager item. It posts that list, then launches one IO coroutine per resolved activity.
 * Each coroutine either reuses a cached PNG under the app's files directory or renders and saves a
 * 100x100 icon, then sets the thumbnails pair on the main thread. Pair indices are offset by one
 * because of the leading file-manager entry.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalrorio.camscanner.documentscanner.scannerapp.model.ImportModel

class FetchAppsLambda(private val viewModel: ImportPdfViewModel) {
    operator fun invoke() {
        // Nothing is queried or published unless the view model's fetch job is active.
        if (viewModel.fetchJob?.isActive != true){
            return
        }
        val context = viewModel.context
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val packageManager: PackageManager = context.packageManager
        val resolvedActivityList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val apps:MutableList<ImportModel> = mutableListOf()
        // The fixed entry takes position 0, so resolved activity i is reported at position i+1.
        apps.add(ImportModel("File manager", "default.file.manager","default.file.manager.class", "default"))

        for (resolveInfo in resolvedActivityList) {
            println("akrt: packageName = ${resolveInfo.activityInfo.packageName}")
            try {
                val appName = resolveInfo.loadLabel(packageManager).toString()
                val packageName = resolveInfo.activityInfo.packageName
                val className = resolveInfo.activityInfo.name

                apps.add(ImportModel(appName, packageName,className, ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The list is published before any thumbnail work starts, so every index reported later
        // refers to this list. This runs on an IO thread, so the value is posted.
        viewModel.apps.postValue(apps)
        // Coroutines run concurrently, so thumbnail updates can arrive in any order; observers
        // must match them by index, not by arrival.
        resolvedActivityList.forEachIndexed { index, resolvedActivity ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                getThumbnails(resolvedActivity, index)
            }
        }
    }

    private suspend fun getThumbnails(resolvedActivity: ResolveInfo, index:Int) {
        // The cache file is named after the activity's class name, not its package, so two
        // activities of one package get separate files.
        val packageName = resolvedActivity.activityInfo.name
        val thumbnailDir = File(viewModel.context.filesDir, "BrowseAbleAppsIcons")
        val file = File(thumbnailDir, "$packageName.png")
        // A cached icon is reported straight away without loading the drawable again.
        if (file.exists()) {
            withContext(Dispatchers.Main) {
                viewModel.thumbnails.value = Pair(index+1, file.absolutePath)
            }
        } else {
            withContext(Dispatchers.IO) {
                saveAppIcon(resolvedActivity, packageName, index)
            }
        }
    }



    private suspend fun saveAppIcon(resolveInfo: ResolveInfo, packageName:String,index:Int): Boolean {
        val context = viewModel.context
        val pm = context.packageManager
        val targetWidth = 100
        val targetHeight = 100
        val bitmapConfig = Bitmap.Config.ARGB_8888
        // Returning here posts nothing for this index.
        val drawable = resolveInfo.loadIcon(pm) ?: return false

        // Always yields a 100x100 ARGB_8888 bitmap. A matching bitmap is reused as is. One with
        // the right config but another size is scaled, for example 192x192 down to 100x100. Any
        // other config, or a drawable that isn't a BitmapDrawable, is drawn onto a new canvas.
        val bitmap: Bitmap =
            if (drawable is BitmapDrawable) {
                val bitmapDrawable = drawable

                if (bitmapDrawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                if (bitmapDrawable.bitmap.config == bitmapConfig &&
                    bitmapDrawable.bitmap.width == targetWidth &&
                    bitmapDrawable.bitmap.height == targetHeight
                ) {
                    bitmapDrawable.bitmap
                } else if (bitmapDrawable.bitmap.config == bitmapConfig) {
                    Bitmap.createScaledBitmap(bitmapDrawable.bitmap, targetWidth, targetHeight, true)
                }
                else {
                    drawBitmap(drawable, bitmapConfig)
                }
            } else {
                drawBitmap(drawable, bitmapConfig)
            }

        val thumbnailDir = File(context.filesDir, "BrowseAbleAppsIcons")
        // The folder is created only here; before the first save, the cache check in getThumbnails
        // finds no file and takes this path.
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs()
        }
        val file = File(thumbnailDir, "$packageName.png")
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            withContext(Dispatchers.Main) {
                viewModel.thumbnails.value = Pair(index+1, file.absolutePath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                viewModel.thumbnails.value = Pair(index+1, "")
            }
            return false
        } finally {
            // Runs on both the success and failure paths, so the stream is closed even after a
            // failed compress.
            outputStream?.close()
        }
        return true
    }

    /**
     * Draws any drawable into a fresh 100x100 bitmap by stretching it to those bounds.
     */
    private fun drawBitmap(drawable:Drawable, bitmapConfig: Bitmap.Config): Bitmap {
        val oldBounds: android.graphics.Rect = drawable.bounds
        val bl = oldBounds.left
        val bt = oldBounds.top
        val br = oldBounds.right
        val bb = oldBounds.bottom

        val result = Bitmap.createBitmap(100, 100, bitmapConfig)
        drawable.setBounds(0, 0, 100, 100)
        val canvas = Canvas(result)
        drawable.draw(canvas)
        // Restores the bounds read at the start, so the drawable is left as it was before the
        // call.
        drawable.setBounds(bl, bt, br, bb)
        return result
    }
}
