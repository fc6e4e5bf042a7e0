package unnamed

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.io.File
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.PageState
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserUtils
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.PageLoadCallback
import zalrorio.camscanner.documentscanner.scannerapp.widget.CustomDrawingView
import zalrorio.camscanner.documentscanner.scannerapp.widget.DrawingListener

/**
 * The eraser's pages: a document's pages (data, in selectedFolderPath) or, when data is empty,
 * the images at selectedPaths. Each page root is tagged "page<position>" and holds a
 * CustomDrawingView; every finished stroke inpaints the marked area and the result is kept in
 * pageStates with the page's strokes, so a page built again shows its erases.
 */
class EraserPagerAdapter(
    val context: EraserActivity,
    val data: ArrayList<SortTable>,
    val selectedPaths: ArrayList<String?>,
    val selectedFolderPath: String,
    val database: AppDatabase,
    val callback: PageLoadCallback,
) : PagerAdapter() {
    val pageStates = HashMap<Int, PageState>()

    fun pageFile(position: Int): File =
        if (data.isEmpty()) File(selectedPaths[position]!!) else File(selectedFolderPath, data[position].name)

    override fun getCount(): Int = if (data.isEmpty()) selectedPaths.size else data.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_eraser_page, container, false)
        page.tag = "page$position"
        val drawingView = page.findViewById<CustomDrawingView>(R.id.iv_drawing_view)
        container.addView(page)
        // The image is fitted to the view, so it is set once the view has its size.
        drawingView.post {
            drawingView.setImage(BitmapFactory.decodeFile(pageFile(position).path))
            drawingView.listener = DrawingListener { image, mask ->
                EraserUtils.render(image, mask) { result ->
                    drawingView.setImageBitmap(result)
                    pageStates[position] = drawingView.state.copy(cachedBitmap = result)
                }
            }
            pageStates[position]?.let { drawingView.setState(it) }
            callback.onPageLoaded(position)
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Keeps the page's strokes after undo, redo or restore, with its last inpainted image. */
    fun refreshPage(position: Int) {
        val page = context.getCurrentDrawingView()
        pageStates[position] = page.state.copy(cachedBitmap = pageStates[position]?.cachedBitmap)
    }
}
