package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.files.DialogUtils
import app.files.PictureSelectorHelper
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import java.io.File
import java.io.FileOutputStream
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.SignatureTagModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.ViewPagerAdapter

/** Puts a new sticker on the page shown (kept in the page's tag list) or on the single image. */
fun placeSticker(activity: SignatureActivity, sticker: DrawableSticker) {
    activity.tagCounter += 1
    val tag = System.currentTimeMillis().toString() + "_" + activity.tagCounter
    if (activity.sortTable != null) {
        activity.viewPagerAdapter.tagLists[activity.getCurrentPageIndex()].add(SignatureTagModel(sticker, tag))
        activity.viewPagerAdapter.isDirty = true
        activity.getCurrentStickerView().addSticker(sticker, tag)
    } else {
        activity.binding.stickerView.addSticker(sticker, tag)
    }
}

/** The signature screen's handler on the main thread. */
class ActivityResultHandler(activity: SignatureActivity, kind: Int) : Handler(Looper.getMainLooper())

/** Opens the gallery to pick images, the answer coming back under requestCode. */
object PermissionRequester {
    fun requestPick(activity: Activity, maxSelect: Int, selectionMode: Int, requestCode: Int, language: String, spanCount: Int, camera: Boolean) =
        PictureSelectorHelper.openPictureSelector(activity, null, maxSelect, selectionMode, requestCode)
}

/**
 * The signature screen's background jobs: role 7 shows the loader while the pages load; roles 2
 * (a document) and 3 (a single image) close the screen when Done finds nothing to save.
 */
class BackgroundTask(private val activity: SignatureActivity, private val role: Int) : Runnable {
    override fun run() = activity.runOnUiThread {
        if (role == 7) {
            activity.dialogUtils.showLoader(activity)
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("is_purchased", activity.isPurchased))
            activity.finish()
        }
    }
}

/** Loads the document (by id) with its pages and shows them in the signature screen's pager. */
class ImageLoadTask(private val activity: SignatureActivity, private val id: Int, private val position: Int, kind: Int) : Runnable {
    override fun run() {
        val document = activity.database!!.recentDao().getRecentWithSorts(id) ?: return
        val home = document.homeTable ?: return
        val current = maxOf(position, 0)
        activity.runOnUiThread {
            activity.sortTable = document.sortList[current]
            activity.viewPagerAdapter = ViewPagerAdapter(activity, document.sortList, File(home.thumbnailPath).parent)
            activity.binding.viewPager.adapter = activity.viewPagerAdapter
            activity.binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = activity.updatePageIndicator(position)
            })
            activity.binding.viewPager.currentItem = current
            activity.updatePageIndicator(current)
            activity.dialogUtils.dismissLoader()
        }
    }
}

/** A sticker deleted from a page leaves the page's tag list too. */
class StickerEventListener(kind: Int, private val activity: SignatureActivity) : StickerView.OnStickerOperationListener {
    override fun onStickerAdded(sticker: DrawableSticker) {}

    override fun onStickerDeleted(sticker: DrawableSticker) {
        if (activity.sortTable != null) {
            activity.viewPagerAdapter.tagLists[activity.getCurrentPageIndex()].removeAll { it.sticker === sticker }
        }
    }

    override fun onStickerDragFinished(sticker: DrawableSticker) {}
}

/** Answers of the signature screen's purchase offer (role 0) and ad-failed dialog (role 1). */
class RewardCallback(private val activity: SignatureActivity, private val role: Int) : DialogUtils.DialogCallback() {
    override fun onCancel() = activity.openPurchaseScreen()

    override fun onConfirm() {
        if (role == 1) {
            activity.showPurchaseDialog(true)
        }
        activity.loadAd()
    }
}

/**
 * Done with stickers: each one is drawn onto its page's image, from the view it was placed in
 * (the image fitted to it) to the image's own pixels, and the pages are written over; the screen
 * closes asking its caller to reload them.
 */
class SaveTask(private val activity: SignatureActivity, kind: Int, private val view: View) : Runnable {
    override fun run() {
        val pages = if (activity.sortTable != null) {
            activity.viewPagerAdapter.tagLists.mapIndexed { i, tags -> activity.viewPagerAdapter.pageFile(i) to tags.map { it.sticker } }
        } else {
            listOf(activity.imageFile!! to activity.binding.stickerView.stickers.toList())
        }
        val area = if (activity.sortTable != null) activity.binding.viewPager else activity.binding.stickerView
        for ((file, stickers) in pages) {
            if (stickers.isEmpty()) continue
            val image = BitmapFactory.decodeFile(file.path).copy(Bitmap.Config.ARGB_8888, true)
            val fit = Matrix()
            fit.setRectToRect(RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()),
                RectF(0f, 0f, area.width.toFloat(), area.height.toFloat()), Matrix.ScaleToFit.CENTER)
            val toImage = Matrix()
            fit.invert(toImage)
            val canvas = Canvas(image)
            canvas.concat(toImage)
            stickers.forEach { it.draw(canvas) }
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        activity.runOnUiThread {
            activity.dialogUtils.dismissLoader()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("is_purchased", activity.isPurchased).putExtra("is_refresh", true))
            activity.finish()
        }
    }
}
