/*
 * Finishes a search-list thumbnail load: a decoded bitmap goes into the row's image view through
 * Glide only while the view's tag still equals this position and the activity is not finishing.
 * Unlike the home list, the tag holds the position itself, as SearchThumbnailLoad stores it.
 */
package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.app.Activity
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.PDFSelectionActivity

internal class SearchCamLoadingComplete(
    private val bitmap: Bitmap?,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder,
    private val host: SearchAdapterHost
) {
    fun invoke() {
        if (bitmap != null) {
            val context = host.context
            val imageView = (holder as SearchAdapterHost.SearchViewHolder).thumbnail
            val currentTag = imageView.tag
            // Only show the bitmap if the view still belongs to the same item
            if (currentTag is Int && position == currentTag) {
                // Resolves the context as one of the three activity types so isFinishing can be
                // read.
                val context2: Activity? = (context as? MainNavigationActivity)
                    ?: (context as? SearchActivity)
                    ?: (context as? PDFSelectionActivity)
                    ?: context as MainNavigationActivity?
                if (!context2!!.isFinishing) {
                    Glide.with(context).load(bitmap).into(imageView)
                }
            }
        }
    }
}
