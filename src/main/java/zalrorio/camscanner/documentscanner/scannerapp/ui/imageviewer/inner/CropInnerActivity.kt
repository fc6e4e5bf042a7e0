/*
 * Lets the user move the corners of one saved page and returns the cropped result to the caller.
 * onCreate resolves the page's file on a worker thread, using the folder of the record's thumbnail
 * and the file name from the intent. Tapping Done sends that file's path and the view's current
 * corner points to CropImageViewModel and shows a loader. The loader is dismissed only in
 * finishWithCroppedPath. The file lookup must finish before Done is tapped, because the save reads
 * the file reference that the thread sets.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Arrays
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable
import zalrorio.camscanner.documentscanner.scannerapp.model.cropPoints
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImageViewModel
import unnamed.ActivityCropInnerBinding
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity
import app.files.DialogUtils
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions
import unnamed.LiveDataObserver

class CropInnerActivity : BindingActivity<ActivityCropInnerBinding>(), View.OnClickListener{

    lateinit var database: AppDatabase
    var sortTable: SortTable? = null
    lateinit var cropImageViewModel: CropImageViewModel

    lateinit var config: DisplayImageOptions
    var screenWidth = 0
    var screenHeight = 0
    lateinit var dialogUtils: DialogUtils

    override fun inflateBinding(inflater: LayoutInflater): ActivityCropInnerBinding {
        return ActivityCropInnerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping the view model to this activity lets it outlive configuration changes, so a save
        // still in progress reports to the observer registered below.
        cropImageViewModel = ViewModelProvider(this)[CropImageViewModel::class.java]

        database = AppDatabase.getInstance(this)
        dialogUtils = DialogUtils()

        val options = DisplayImageOptions.Builder()
        // The options enable both disk and memory caching; config is built from this builder.
        options.cacheOnDisk = true
        options.cacheInMemory = true
        config = DisplayImageOptions(options)

        // get the scale of the device's screen
        val displayMetrics = resources.displayMetrics
        // Converts pixels to density-independent units: a 1080-pixel width at density 3 gives a
        // scale of 1/3, so screenWidth is 360. At density 1 or lower the scale stays 1 and the raw
        // pixels are kept.
        var scaleScreen: Double = 1.0
        if (displayMetrics.density > 1) {
            scaleScreen = (1 / displayMetrics.density).toDouble()
        }
        screenWidth = (displayMetrics.widthPixels * scaleScreen).toInt()
        screenHeight = (displayMetrics.heightPixels * scaleScreen).toInt()

        getBinding().ivBack.setOnClickListener(this)
        getBinding().tvDone.setOnClickListener(this)

        // Bundle.getInt returns 0 for a missing key, so a present bundle without "id" still loads
        // record 0; only null extras skip the lookup.
        val sort_id = intent.extras?.getInt("id")
        val pos = intent.extras?.getInt("previousPosition")
        var fileName = intent.extras?.getString("file_name")

        sort_id?.let { instanceId ->
            if (instanceId > -1) {
                val thread: Thread = Thread {
                    // Runs off the main thread, and fileName must be present whenever the id is at
                    // least zero, or the !! throws inside the thread.
                    // The page lies in the document's folder, beside its thumbnail.
                    getBinding().sourceImageView.mLoadedImageFile =
                        File(File(database.recentDao().getRecent(instanceId).thumbnailPath).parent, fileName!!)
                }
                thread.start()
            }
        }

        val cropResultObserver = CropResultObserver(this@CropInnerActivity)
        cropImageViewModel.croppedPath
            .observe(this@CropInnerActivity, LiveDataObserver(cropResultObserver, 7))
    }

    override fun setupViews() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_done -> {

                Arrays.toString(getBinding().sourceImageView.cropPoints)

                Log.d("CropInnerActivisss", "bitmap width " + getBinding().sourceImageView.bitmap.width)
                Log.d("CropInnerActivisss", "bitmap height " + getBinding().sourceImageView.bitmap.height)

                // The page is cut by its corners as the scan's crop screen cuts its pages; the
                // cut page's path then reaches croppedPath's observer, which ends the screen.
                dialogUtils.showLoading(this)
                // The corner points are read from the view at tap time, so the save uses whatever
                // the user last dragged.
                cropImageViewModel.saveCropPoints(LocalMedia().apply {
                    realPath = getBinding().sourceImageView.mLoadedImageFile.path
                    cropPoints = getBinding().sourceImageView.cropPoints
                })

            }
        }
    }

    /**
     * Ends the flow: it closes the loader opened in onClick and returns the cropped file's path
     * under "add_image_path" with RESULT_OK, so the caller's result handler can pick it up.
     */
    fun finishWithCroppedPath(path: String) {
        dialogUtils.dismissLoader()

        Log.d("CroppedPahtxs", "cropped path $path")
        val returnIntent = Intent()
        returnIntent.putExtra("add_image_path", path)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
