/*
 * Starts an asynchronous thumbnail load for one home-list row. The image view is tagged first,
 * then the image loader is asked for the file at the row's thumbnail path, sized from the host's
 * image width, with a ThumbnailCallback carrying flag 0; HomeAdapterLoadingComplete later compares
 * that tag. A missing path or a thrown exception sets the placeholder drawable instead.
 */
package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.assist.ImageSize
import java.io.File
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools
import app.ui.FileListAdapter as HomeAdapterHost
import app.ui.FileListAdapter.FileViewHolder as HomeViewHolder

internal class HomeThumbnailLoad(
    private val holder: RecyclerView.ViewHolder,
    private val position: Int,
    private val host: HomeAdapterHost,
    private val table: HomeTable
) {
    fun invoke() {
        val imageView = (holder as HomeViewHolder).pdfThumbnail
        // Tagging before the request lets a late result for a recycled view be ignored; position 3
        // stores 2.
        imageView.setTag(position - 1)
        val i2 = host.imageWidth
        // Square half-width target: an imageWidth of 301 requests 150 by 150.
        val imageSize = ImageSize(i2 / 2, i2 / 2)
        val thumbnailPath = table.thumbnailPath
        if (thumbnailPath != null && thumbnailPath.isNotEmpty()) {
            try {
                ImageLoader.getInstance().displayImage(
                    Uri.decode(Uri.fromFile(File(thumbnailPath)).toString()),
                    null, host.cacheKey,
                    ThumbnailCallback(position, holder, host, 0),
                    GPUImageFilterTools.FilterType.NONE,
                    imageView, false, null, 0f, imageSize
                )
            } catch (e: Exception) {
                Log.e("HomeAdapter", "Error loading image: " + e.message)
                imageView.setImageResource(R.drawable.place_holder_home)
            }
        } else {
            Log.e("HomeAdapter", "Thumbnail path is null or empty for file ID: " + table.id)
            imageView.setImageResource(R.drawable.place_holder_home)
        }
    }
}
