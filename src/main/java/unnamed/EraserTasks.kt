package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.files.PreferenceAdapter
import java.io.File
import java.io.FileOutputStream
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.databinding.EraserBinding
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.PageLoadCallback

/**
 * The eraser screen's worker jobs. Role 5: the loader shows while the pages load. Role 4 (Done):
 * a user who has neither purchased nor earned the rewarded unlock is offered both; otherwise each
 * erased page is written over its image file and the screen closes with its result.
 */
class EraserTask(private val activity: EraserActivity, private val role: Int) : Runnable {
    override fun run() {
        if (role == 5) {
            activity.runOnUiThread { activity.dialogUtils.showLoader(activity) }
            return
        }
        val prefs = PreferenceAdapter.getInstance(activity)
        if (!prefs.isAppPurchased() && !prefs.getBoolean("IS_REWARDED_AD_REWARD")) {
            activity.runOnUiThread {
                activity.dialogUtils.dismissLoader()
                activity.showRewardDialog(false)
            }
            return
        }
        val adapter = activity.viewPagerAdapter
        for ((position, state) in adapter.pageStates) {
            val erased = state.cachedBitmap ?: continue
            FileOutputStream(adapter.pageFile(position)).use { erased.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        activity.runOnUiThread {
            activity.dialogUtils.dismissLoader()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("is_purchased", prefs.isAppPurchased()))
            activity.finish()
        }
    }
}

/** Loads the document (by id) with its pages and shows them in the eraser's pager at position. */
class PageLoadTask(private val activity: EraserActivity, private val id: Int, private val position: Int, kind: Int) : Runnable {
    override fun run() {
        val db = AppDatabase.getInstance(activity)
        val document = db.recentDao().getRecentWithSorts(id) ?: return
        val home = document.homeTable ?: return
        activity.runOnUiThread {
            val binding = activity.binding as EraserBinding
            activity.viewPagerAdapter = EraserPagerAdapter(activity, ArrayList(document.sortList), ArrayList(),
                File(home.thumbnailPath).parent, db, PageLoadCallback(activity, 0))
            binding.viewPager.adapter = activity.viewPagerAdapter
            binding.viewPager.addOnPageChangeListener(activity.onPageChangeListener)
            binding.viewPager.currentItem = maxOf(position, 0)
            activity.updatePageIndicator(binding.viewPager.currentItem)
        }
    }
}

/** Runs after the pager is laid out: the cropped pages are processed. */
class PagerPostTask(private val paths: ArrayList<String?>, kind: Int, private val activity: EraserActivity) : Runnable {
    override fun run() = activity.processImagePaths(paths)
}

/** The processed pages' paths arrive: the progress dialog goes and the pager shows them. */
class FilterObserver(private val activity: EraserActivity, role: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val paths = value as? ArrayList<*> ?: return
        activity.dialogUtils.dismissProcessingDialog()
        activity.viewPagerAdapter.selectedPaths.clear()
        paths.forEach { activity.viewPagerAdapter.selectedPaths.add(it as String?) }
        activity.viewPagerAdapter.notifyDataSetChanged()
        activity.updatePageIndicator((activity.binding as EraserBinding).viewPager.currentItem)
    }
}

/** Keeps the eraser's page counter and arrows in step with the page shown. */
class PageChangeListener(private val activity: EraserActivity, kind: Int) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = activity.updatePageIndicator(position)
}
