package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * A list thumbnail's load; when it completes, the bitmap goes to the list's own step (kind 1: the
 * tools' document list, SearchCamLoadingComplete; kind 0: the Home list, HomeAdapterLoadingComplete).
 */
internal class ThumbnailCallback(
    private val position: Int,
    private val holder: RecyclerView.ViewHolder,
    private val host: Any,
    private val kind: Int
) : SimpleImageLoadingListener() {
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (kind == 1) {
            SearchCamLoadingComplete(loadedImage, position, holder, host as SearchAdapterHost).invoke()
        } else if (kind == 0) {
            HomeAdapterLoadingComplete(loadedImage, position, holder, host as app.ui.FileListAdapter).invoke()
        }
    }
}
