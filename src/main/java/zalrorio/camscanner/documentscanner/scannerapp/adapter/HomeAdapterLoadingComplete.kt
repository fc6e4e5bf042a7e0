/*
 * Finishes a home-list thumbnail load: when a bitmap arrived and the row's image view still
 * carries this item's tag, Glide puts the bitmap into the view unless the activity is finishing.
 * The tag check relies on HomeThumbnailLoad having stored position - 1 in that same view.
 */
package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.app.Activity
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.PDFSelectionActivity
import app.ui.FileListAdapter as HomeAdapterHost
import app.ui.FileListAdapter.FileViewHolder as HomeViewHolder

internal class HomeAdapterLoadingComplete(
    private val bitmap: Bitmap?,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder,
    private val host: HomeAdapterHost
) {
    fun invoke() {
        if (bitmap != null) {
            val context = host.context
            // Same offset as HomeThumbnailLoad uses, so position 5 compares against tag 4.
            val thumbnailId = position - 1
            val imageView = (holder as HomeViewHolder).pdfThumbnail
            val currentTag = imageView.tag
            // Only show the bitmap if the view still belongs to the same item
            if (currentTag is Int && thumbnailId == currentTag) {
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
