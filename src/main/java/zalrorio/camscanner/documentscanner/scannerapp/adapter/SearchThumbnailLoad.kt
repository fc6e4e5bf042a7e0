/*
 * Starts an asynchronous thumbnail load for one search-list row, the same way as the home list
 * except that the view's tag is the position itself and ThumbnailCallback gets flag 1. The image
 * loader fetches the file at the thumbnail path at half the host's image width, and a missing path
 * or a thrown exception sets the placeholder drawable.
 */
package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.assist.ImageSize
import java.io.File
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools

internal class SearchThumbnailLoad(
    private val holder: RecyclerView.ViewHolder,
    private val position: Int,
    private val host: SearchAdapterHost,
    private val table: HomeTable
) {
    fun invoke() {
        val imageView = (holder as SearchAdapterHost.SearchViewHolder).thumbnail
        imageView.setTag(position)
        val i2 = host.imageWidth
        val imageSize = ImageSize(i2 / 2, i2 / 2)
        val thumbnailPath = table.thumbnailPath
        if (thumbnailPath != null && thumbnailPath.isNotEmpty()) {
            try {
                // Uri.decode undoes the percent-encoding that Uri.fromFile applies, so a path with
                // spaces is passed as plain text.
                ImageLoader.getInstance().displayImage(
                    Uri.decode(Uri.fromFile(File(thumbnailPath)).toString()),
                    null, host.cacheKey,
                    ThumbnailCallback(position, holder, host, 1),
                    GPUImageFilterTools.FilterType.NONE,
                    imageView, false, null, 0f, imageSize
                )
            } catch (e: Exception) {
                // Logs share the HomeAdapter tag, so one log filter covers both lists.
                Log.e("HomeAdapter", "Error loading image: " + e.message)
                imageView.setImageResource(R.drawable.place_holder_home)
            }
        } else {
            Log.e("HomeAdapter", "Thumbnail path is null or empty for file ID: " + table.id)
            imageView.setImageResource(R.drawable.place_holder_home)
        }
    }
}
