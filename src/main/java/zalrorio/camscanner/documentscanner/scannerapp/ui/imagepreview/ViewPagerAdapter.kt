package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.ResizeIconEvent
import com.xiaopo.flying.sticker.StickerIcon
import com.xiaopo.flying.sticker.StickerView
import java.io.File
import unnamed.StickerEventListener
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.SignatureTagModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable

/**
 * The signature screen's pages: each page's image with its sticker view over it, tagged
 * "page<position>"; the stickers placed on a page stay in its tag list, so a page built again
 * shows them.
 */
class ViewPagerAdapter(private val activity: SignatureActivity, val pages: List<SortTable>, private val folder: String) : PagerAdapter() {
    val tagLists = ArrayList(pages.map { ArrayList<SignatureTagModel>() })
    var isDirty = false

    fun pageFile(position: Int) = File(folder, pages[position].name)

    fun hasStickers() = tagLists.any { it.isNotEmpty() }

    override fun getCount() = pages.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(activity).inflate(R.layout.item_signature_page, container, false)
        page.tag = "page$position"
        page.findViewById<ImageView>(R.id.iv_main).setImageBitmap(BitmapFactory.decodeFile(pageFile(position).path))
        val stickerView = page.findViewById<StickerView>(R.id.sticker_view)
        val deleteIcon = StickerIcon(activity.getDrawable(R.drawable.ic_delete_signature), 0)
        deleteIcon.setIconEvent(DeleteIconEvent())
        val resizeIcon = StickerIcon(activity.getDrawable(R.drawable.ic_expand_signature), 3)
        resizeIcon.setIconEvent(ResizeIconEvent(18))
        stickerView.setIcons(listOf(deleteIcon, resizeIcon))
        stickerView.setOnStickerOperationListener(StickerEventListener(14, activity))
        stickerView.stickers.addAll(tagLists[position].map { it.sticker })
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
