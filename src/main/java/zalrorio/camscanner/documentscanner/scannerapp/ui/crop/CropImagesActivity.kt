/*
 * Runs the crop step for scanned pages. It collects a list of LocalMedia images from saved state,
 * a shared or viewed file, a PDF path or the launching intent, and shows one page at a time in a
 * ViewPager2 backed by ImageCropAdapter. Shared images and PDFs are first copied into app storage
 * on an IO coroutine. A copied PDF is opened with PdfReader and the outcome goes to CropLoader or
 * CropTask. The images list and currentPosition are the shared state: paging, crop, rotate, save,
 * delete, retake and add-more all read the current page's crop view through the pager's
 * RecyclerView and write crop points and rotation back into the list entry. Save hands the whole
 * list to CropImageViewModel.cropImages, whose LiveData is observed from onCreate, and the
 * companion's request codes route the permission and activity results.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.crop

import app.ui.ImageCropAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callbacks.ActionDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import com.itextpdf.text.pdf.PdfReader
import com.luck.picture.lib.DialogButtonClickListener
import com.luck.picture.lib.entity.LocalMedia
import zalrorio.camscanner.documentscanner.scannerapp.model.cropPoints
import zalrorio.camscanner.documentscanner.scannerapp.model.rotationAngle
import zalrorio.camscanner.documentscanner.scannerapp.model.setRotationAngle
import app.main.DialogCancelListener
import app.main.RenameCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dispatch.TaskDispatcher
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader
import app.crop2.CropLoader
import app.crop2.CropObserver
import app.crop2.CropTask
import app.files.AppSettingsClickListener
import app.files.DialogDismissClickListener
import app.files.DialogUtils
import app.files.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * The activity is its own click listener for every toolbar control, so onClick dispatches on the
 * view id.
 */
class CropImagesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Index of the page whose edits are still pending. It lags behind the pager until
     * onPageSelected has saved the page being left, and it drops to -1 when the last remaining
     * entry is deleted.
     */
    var currentPosition = 0

    /**
     * Working list of pages. Entries are replaced in place as crop points and rotation are
     * captured. This list is put into saved state, returned under "Result" on cancel and sent to
     * cropImages. It stays null until onCreate fills it.
     */
    var images: ArrayList<LocalMedia>? = null
    lateinit var saveBtn: TextView
    lateinit var rotateParent: LinearLayout
    lateinit var retakeParent: LinearLayout
    lateinit var addMoreParent: LinearLayout
    lateinit var cropAdapter: ImageCropAdapter
    lateinit var cropParent: LinearLayout
    lateinit var nextButton: ImageView
    lateinit var previousButton: ImageView
    lateinit var deleteButton: ImageView
    lateinit var backButton: ImageView
    lateinit var mainFrame: ViewPager2
    /**
     * Remembers whether the camera permission request came from retake or from add-more, so a
     * grant in onRequestPermissionsResult opens the camera with the matching request code.
     */
    var retakingPhoto = false
    lateinit var countView: TextView
    /**
     * Restored from the "reorder" key or taken from the launching intent's "id" extra. It is -1
     * when neither is present.
     */
    var fileId = -1
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var fileUtils: FileUtils
    lateinit var cropImageViewModel: CropImageViewModel
    /**
     * Set when input came from a share, a view intent, a PDF path or the IS_FROM_GALLERY extra.
     * When it is true, back shows the exit dialog instead of returning the list as a cancelled
     * result.
     */
    var isFromShare = false
    lateinit var dialogUtils: DialogUtils
    /**
     * Kept so that processPdf can run again after storage permission is granted or the user
     * returns from settings.
     */
    var sourceUri: Uri? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_crop_images
    }

    override fun onSetupViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImageLoader.getInstance()
        firebaseAnalytics = Firebase.analytics
        dialogUtils = DialogUtils()
        fileUtils = FileUtils(this)
        cropImageViewModel = ViewModelProvider(this).get(CropImageViewModel::class.java)
        saveBtn = findViewById(R.id.tv_save)!!
        rotateParent = findViewById(R.id.ll_rotate)!!
        retakeParent = findViewById(R.id.ll_retake)!!
        addMoreParent = findViewById(R.id.ll_add_more)!!
        backButton = findViewById(R.id.iv_back)!!
        deleteButton = findViewById(R.id.iv_delete)!!
        countView = findViewById(R.id.list_count)!!
        previousButton = findViewById(R.id.iv_previous)!!
        nextButton = findViewById(R.id.iv_next)!!
        cropParent = findViewById(R.id.ll_crop)!!
        val mSourceFrameLayout = findViewById<FrameLayout>(R.id.sourceFrame)!!
        mainFrame = findViewById(R.id.mainframe)!!

        // One holder is passed to both TaskDispatcher (observing folderName) and ActionDispatcher
        // (observing images), so these two observers work on the same reference.
        val result = Ref.ObjectRef<String?>()
        cropImageViewModel.folderName.observe(this, TaskDispatcher(result))
        // Each CropObserver gets this activity and its own index, from 0 to 3, one per LiveData.
        cropImageViewModel.cropResult.observe(this, CropObserver(this,0))
        cropImageViewModel.progress.observe(this, CropObserver(this,1))
        cropImageViewModel.pageCount.observe(this, CropObserver(this,2))
        cropImageViewModel.pages.observe(this, CropObserver(this,3))
        cropImageViewModel.images.observe(
            this,
            ActionDispatcher(
                this,
                result
            )
        )

        cropParent.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        previousButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        rotateParent.setOnClickListener(this)
        saveBtn.setOnClickListener(this)
        retakeParent.setOnClickListener(this)
        addMoreParent.setOnClickListener(this)
        // Saved state wins. When it holds "IMAGES", the pager is rebuilt from that list and the
        // intent is not read again.
        images = savedInstanceState?.getParcelableArrayList<LocalMedia>("IMAGES")
        fileId = savedInstanceState?.getInt("reorder") ?: -1
        savedInstanceState?.getInt("IS_GALLERY")
        if (savedInstanceState?.getParcelableArrayList<LocalMedia>("IMAGES") != null) {
            images = savedInstanceState.getParcelableArrayList("IMAGES")
            setupViewPager()
        } else if (images == null && intent != null) {
            images = ArrayList()
            if (intent.action == Intent.ACTION_SEND && intent.type != null) {
                isFromShare = true
                // A single shared image takes the same copy path as several images. With no
                // EXTRA_STREAM the method returns early, leaving an empty list and no pager.
                if (intent.type!!.startsWith("image/")) {
                    val imageUri =
                        getIntent().getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
                    val imageUris = ArrayList<Uri>()
                    imageUris.add(imageUri)
                    importImages(imageUris)
                } else if (intent.type != null && intent.type!!.equals("application/pdf", true)) {
                    sourceUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM)
                    processPdf(sourceUri)
                }

            } else if (intent.action == Intent.ACTION_SEND_MULTIPLE && intent.type != null) {
                isFromShare = true
                val imageUris =
                    getIntent().getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: return
                importImages(imageUris)
            }
            else if (intent.action == Intent.ACTION_VIEW && intent.type != null) {
                sourceUri = intent.data
                isFromShare = true
                processPdf(sourceUri)
                return
            }
            else {
                val list = getIntent().getParcelableArrayListExtra<LocalMedia>("IMAGES")
                isFromShare = getIntent().getBooleanExtra("IS_FROM_GALLERY", false)
                val pdfPath = intent.getStringExtra("pdf_path")
                val password = intent.getStringExtra("password")
                // A PDF path from the launching screen is not copied. The loader is shown and
                // CropImageViewModel.getPagesFromPdf is asked for its pages, with the optional
                // password.
                if (pdfPath != null) {
                    isFromShare = true
                    dialogUtils.showLoader(this)
                    cropImageViewModel.getPagesFromPdf(pdfPath, password)
                    return
                }
                if (intent.hasExtra("id")) fileId = intent.getIntExtra("id", -1)
                // With no IMAGES extra, onCreate returns with an empty list and no pager.
                if (list == null) return
                for (localMedia in list) {
                    // inJustDecodeBounds reads only the image header, so no pixels are allocated.
                    // A file whose height does not come back positive, such as a deleted or
                    // non-image file, is left out of the list.
                    try {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(localMedia.realPath, options)
                        if (options.outHeight > 0) images!!.add(localMedia)
                        Log.d("CropImagesAcfirst", "height is " + options.outHeight)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                setupViewPager()
            }
        }
    }

    /**
     * Copies each shared URI into cacheDir under the last name of its path, adds a LocalMedia
     * pointing at the copy, then builds the pager. Each entry is added before its bytes are
     * written, so the list order follows the URI order even if a copy fails part way.
     */
    private fun importImages(imageUris: ArrayList<Uri>) {
        firebaseAnalytics.logEvent("CROP_SPLIT_PDF", null)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // withContext does not return until the child launched inside it finishes, so
                // setupViewPager below runs only after every copy has finished or failed.
                withContext(Dispatchers.IO) {
                    launch {
                        for (uri in imageUris) {
                            if (isActive) {
                                val inputFile = File(uri.path)
                                val outputFile = File(cacheDir, inputFile.name)
                                val media = LocalMedia()
                                media.realPath = outputFile.path
                                images?.add(media)
                                // If openInputStream returns null, the entry stays in the list but
                                // no copy is made.
                                contentResolver.openInputStream(uri)?.use { input ->
                                    FileOutputStream(outputFile).use { output ->
                                        val buffer = ByteArray(1024)
                                        var read: Int
                                        // Copies 1024 bytes at a time and checks isActive between
                                        // chunks. A cancelled copy closes both streams, deletes
                                        // the partial file and throws. The outer catch prints that
                                        // exception, and the pager is still set up afterwards.
                                        while ((input.read(buffer).also { read = it }) != -1) {
                                            if (isActive) {
                                                output.write(buffer, 0, read)
                                            } else {
                                                input.close()
                                                output.close()
                                                outputFile.deleteRecursively()
                                                throw CancellationException()
                                            }
                                        }
                                        input.close()
                                        output.close()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            runOnUiThread {
                setupViewPager()
            }
        }
    }

    /**
     * Builds the pager when images holds at least one entry. A null or empty list shows a toast
     * and finishes the activity.
     */
    fun setupViewPager() {
        if (images != null && images!!.isNotEmpty()) {
            countView.text = "1/${images!!.size}"
            // Three pages on each side stay laid out, which keeps neighbouring view holders
            // findable by findViewHolderForAdapterPosition while the user pages.
            mainFrame.offscreenPageLimit = 3
            cropAdapter =
                ImageCropAdapter(this@CropImagesActivity, images)
            mainFrame.adapter = cropAdapter


            // On each page change, the page being left is captured first, then currentPosition
            // moves, then the counter and arrows are updated.
            mainFrame.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(i: Int) {
                    cropAdapter.currentPosition = i
                    // mainFrame[0] is the pager's first child, its internal RecyclerView. The
                    // holder is null when that page is not bound.
                    val holder = (mainFrame[0] as RecyclerView)
                        .findViewHolderForAdapterPosition(i) as ImageCropAdapter.CropViewHolder?
                    if (holder != null) {
                        val points = holder.photoView.getCropPoints()
                        // A newly shown page without crop points turns off swiping, so the user
                        // cannot swipe away until enableSwipe is called.
                        if (points == null) {
                            disableSwipe()
                        }
                    }
                    // currentPosition still names the page being left, so its crop points and
                    // rotation are copied into its list entry before the index moves.
                    val holder2 = (mainFrame[0] as RecyclerView)
                        .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                    if (holder2 != null) {
                        val points = holder2.photoView.getCropPoints()
                        if (points != null) {
                            Log.d(
                                "CropImagesActivity",
                                "crop: drawable width = ${holder2.photoView.drawable?.intrinsicWidth} drawable height = ${holder2.photoView.drawable?.intrinsicHeight}"
                            )
                            Log.d(
                                "CropImagesActivity",
                                "crop: width = ${holder2.photoView.width} height = ${holder2.photoView.height}"
                            )
                            Log.d(
                                "CropImagesActivity",
                                "position: $currentPosition " +
                                        "point[0] x=${points[0].x} y=${points[0].y}\n" +
                                        "point[1] x=${points[1].x} y=${points[1].y}\n " +
                                        "point[2] x=${points[2].x} y=${points[2].y}\n" +
                                        "point[3] x=${points[3].x} y=${points[3].y}\n" +
                                        "////////////////////////////////////////"
                            )
                            val img: LocalMedia = images!![currentPosition]
                            img.cropPoints = holder2.photoView.getCropPoints()
                            img.setRotationAngle(holder2.photoView.getmRotation())
                            images!![currentPosition] = img
                        }
                    }
                    // Worked example with 3 images: i = 2 gives "3/3" and hides next, i = 0 gives
                    // "1/3" and hides previous, and i = 1 shows both. With a single image the
                    // first branch wins, so only next is hidden.
                    currentPosition = i
                    val length = i + 1
                    val listSize = images!!.size
                    countView.text = "$length/$listSize"
                    if (length == listSize) {
                        nextButton.visibility = View.GONE
                    } else if (length == 1) {
                        previousButton.visibility = View.GONE
                    } else {
                        nextButton.visibility = View.VISIBLE
                        previousButton.visibility = View.VISIBLE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
            changeViewPagerSensitivity(mainFrame)
        } else {
            Toast.makeText(this, getString(R.string.no_images), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    // Multiplies the touch slop of the pager's inner RecyclerView (field "mRecyclerView") by 5 so swipes need a longer drag.
    private fun changeViewPagerSensitivity(mainFrame: ViewPager2) {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[mainFrame] as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        // For example, a slop of 8 px becomes 40 px. getDeclaredField throws NoSuchFieldException
        // if either field name is absent, and nothing here catches it.
        val touchSlop = touchSlopField[recyclerView] as Int
        touchSlopField[recyclerView] = touchSlop * 5
    }

    /**
     * Each action below works on images[currentPosition] and on the crop view holder found for
     * that index. Most branches do nothing when that holder is not bound.
     */
    override fun onClick(view: View?) {

        view?.let {
            when (it.id) {
                R.id.iv_delete -> {
                    // Runs only when the delete dialog confirms.
                    val deleteCallback = object : RenameCallback() {
                        override fun onFileDeleted() {
                            if (images != null) {
                                firebaseAnalytics.logEvent("CROP_DELETE", null)
                                val position = currentPosition
                                // Removing the last entry moves the index back one so that it
                                // still names a page. With 3 images at index 2, the entry goes,
                                // currentPosition becomes 1 and the counter reads "2/2". Removing
                                // a middle entry keeps the index, which then points at the
                                // following image.
                                if (currentPosition == images!!.size - 1) {
                                    images!!.removeAt(currentPosition)
                                    currentPosition--
                                } else {
                                    images!!.removeAt(currentPosition)
                                }
                                // An emptied list is returned as RESULT_CANCELED and the activity
                                // finishes. Otherwise the adapter is told which index went, using
                                // the position saved before the index changed.
                                if (images!!.size == 0) {
                                    val data = Intent()
                                    data.putParcelableArrayListExtra("Result", images)
                                    setResult(RESULT_CANCELED, data)
                                    finish()
                                } else {
                                    cropAdapter.notifyItemRemoved(position)
                                }
                                countView.text = "${currentPosition + 1}/${images!!.size}"
                            }
                        }
                    }
                    showDeleteDialog(fileUtils, deleteCallback)
                }
                // Switches the current page between its stored selection and the view's selection,
                // storing the view's points before toggleCrop is called.
                R.id.ll_crop -> {
                    if (images != null && images!!.isNotEmpty()) {
                        val img = images?.get(currentPosition)
                        if (img != null && img.cropPoints != null) {
                            val holder = (mainFrame[0] as RecyclerView)
                                .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                            if (holder != null) {
                                val drawable = holder.photoView?.drawable
                                if (drawable != null && holder.photoView.getCropPoints() != null && holder.photoView.getCropPoints().size == 4) {
                                    // Corners are ordered top-left, top-right, bottom-right,
                                    // bottom-left. When all four lie on or outside the drawable's
                                    // edges, the stored points are put back into the view. For a
                                    // 1000×800 drawable that means (0,0), (1000,0), (1000,800) and
                                    // (0,800). Otherwise the view's points are stored and
                                    // toggleCrop is called.
                                    if (
                                        holder.photoView.getCropPoints()[0].x <= 0 &&
                                        holder.photoView.getCropPoints()[0].y <= 0 &&
                                        holder.photoView.getCropPoints()[1].x >= drawable.intrinsicWidth &&
                                        holder.photoView.getCropPoints()[1].y <= 0 &&
                                        holder.photoView.getCropPoints()[2].x >= drawable.intrinsicWidth &&
                                        holder.photoView.getCropPoints()[2].y >= drawable.intrinsicHeight &&
                                        holder.photoView.getCropPoints()[3].x <= 0 &&
                                        holder.photoView.getCropPoints()[3].y >= drawable.intrinsicHeight
                                    ) {
                                        holder.photoView.setCropPoints(img.cropPoints)
                                    } else {
                                        img.cropPoints = holder.photoView.getCropPoints()
                                        holder.photoView.toggleCrop()
                                    }
                                }
                                // Without a drawable, the stored points are pushed into the view
                                // directly.
                                if (drawable == null) {
                                    holder.photoView.setCropPoints(img.cropPoints)
                                }
                                images?.set(currentPosition, img)
                            }
                        } else {
                            // With no stored points yet, the view's rotation and points are stored
                            // first and then toggleCrop is called. Nothing happens when no holder
                            // is bound.
                            val holder = (mainFrame[0] as RecyclerView)
                                .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                                ?: return
                            img?.setRotationAngle(holder.photoView.getmRotation())
                            img?.cropPoints = holder.photoView.getCropPoints()
                            if (img != null) {
                                images?.set(currentPosition, img)
                            }
                            holder.photoView.toggleCrop()
                        }
                    }
                }
                R.id.iv_back -> {
                    firebaseAnalytics.logEvent("CROP_BACK", null)
                    // Shared input asks before leaving. Otherwise the list goes back to the caller
                    // as RESULT_CANCELED under "Result".
                    if (isFromShare) showExitDialog()
                    else {
                        val data = Intent()
                        data.putParcelableArrayListExtra("Result", images)
                        setResult(RESULT_CANCELED, data)
                        finish()
                    }
                }
                R.id.ll_rotate -> {
                    if (images != null && images!!.isNotEmpty()) {
                        firebaseAnalytics.logEvent("CROP_ROTATE", null)
                        val img = images?.get(currentPosition)
                        // With stored points, the view is reset to them before
                        // setmRotation(false). The rotated angle and points are then read back
                        // into the entry. The return keeps the path below from also rotating.
                        if (img != null && img.cropPoints != null) {
                            val holder = (mainFrame[0] as RecyclerView)
                                .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                            if (holder != null && holder.photoView.getCropPoints() != null) {
                                holder.photoView.setCropPoints(img.cropPoints)
                                holder.photoView.setmRotation(false)

                                img.setRotationAngle(holder.photoView.getmRotation())
                                img.cropPoints = holder.photoView.getCropPoints()
                                images!![currentPosition] = img
                            }
                            return
                        }
                        // Without stored points, the view must already have points; otherwise the
                        // tap is ignored.
                        val holder = (mainFrame[0] as RecyclerView)
                            .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                            ?: return
                        if (holder.photoView.getCropPoints() == null) return
                        holder.photoView.setmRotation(false)

                        if (img != null) {
                            img.setRotationAngle(holder.photoView.getmRotation())
                        }
                        if (img != null) {
                            img.cropPoints = holder.photoView.getCropPoints()
                        }
                        if (img != null) {
                            images!![currentPosition] = img
                        }
                    }
                }
                // Captures the current page's view values and sends the whole list to cropImages.
                // Other pages carry only what was saved when the pager last left them.
                R.id.tv_save -> {
                    if (images == null || images!!.isEmpty()) {
                        return
                    }
                    firebaseAnalytics.logEvent("CROP_DONE", null)
                    val processing = getString(R.string.processing) + "..."
                    val position = currentPosition
                    var img = images!![currentPosition]
                    val holder = (mainFrame[0] as RecyclerView)
                        .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?
                    if (img.cropPoints == null) {
                        if (holder == null || holder.photoView.getCropPoints() == null) {
                            Toast.makeText(this, "cannot crop image", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The processing dialog gets the page count and 1. Then the view's points
                        // and rotation are stored for this page before cropping starts.
                        dialogUtils.showProcessingDialog(this, images!!.size, 1, processing)
                        img.cropPoints = holder.photoView.getCropPoints()
                        img.setRotationAngle(holder.photoView.getmRotation())
                        images!![position] = img
                        cropImageViewModel.cropImages(images!!)
                        return
                    }
                    dialogUtils.showProcessingDialog(this, images!!.size, 1, processing)
                    img = images!![currentPosition]
                    // Even when the entry already has points, the bound view's values replace
                    // them, so the last adjustment on this page is kept.
                    if (holder != null) {
                        if (img != null && holder.photoView.getCropPoints() != null) {
                            img.setRotationAngle(holder.photoView.getmRotation())
                            img.cropPoints = holder.photoView.getCropPoints()
                            images!![position] = img
                        }
                    }
                    cropImageViewModel.cropImages(images!!)
                }
                // Moves forward only when the current page has crop points and is not the last
                // one. Next stays unclickable for 500 ms, so repeated taps are ignored while the
                // smooth scroll runs.
                R.id.iv_next -> {
                        images?.let {
                            val holder = (mainFrame[0] as RecyclerView)
                                .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?

                            if (holder != null) {
                                val points = holder.photoView.getCropPoints()

                                if (points != null) {
                                    if (currentPosition < it.size - 1) {
                                        nextButton.isClickable = false

                                        mainFrame.setCurrentItem(
                                            currentPosition + 1,
                                            true
                                        )

                                        // Handler() with no looper binds to the calling thread's
                                        // looper, which is the main thread here, so the re-enable
                                        // runs on the UI thread.
                                        val handler = Handler()
                                        handler.postDelayed({ nextButton.isClickable = true }, 500)
                                    }
                                }
                            }

                        }
                }
                // Mirrors next: it needs crop points on the current page and an index above 0, and
                // it blocks previous for 500 ms.
                R.id.iv_previous -> {
                    images?.let {
                        val holder = (mainFrame[0] as RecyclerView)
                            .findViewHolderForAdapterPosition(currentPosition) as ImageCropAdapter.CropViewHolder?

                        if (holder != null) {
                            val points = holder.photoView.getCropPoints()
                            if (points != null) {
                                if (currentPosition > 0) {
                                    previousButton.isClickable = false
                                    mainFrame.setCurrentItem(currentPosition - 1, true)

                                    val handler = Handler()
                                    handler.postDelayed(
                                        { previousButton.isClickable = true },
                                        500
                                    )
                                }
                            }
                        }

                    }
                }
                // Without camera permission, the flag records add-more and the permission is
                // requested. A grant continues this flow in onRequestPermissionsResult.
                R.id.ll_add_more -> {
                    if (!hasPermission(Manifest.permission.CAMERA)) {
                        retakingPhoto = false
                        requestCameraPermission(this)
                    } else {
                        openCamera(REQUEST_ADD_MORE_IMAGE)
                    }
                }
                // Same as add-more, but the flag records a retake, so a later grant opens the
                // camera with REQUEST_RETAKE.
                R.id.ll_retake -> {
                    if (!hasPermission(Manifest.permission.CAMERA)) {
                        retakingPhoto = true
                        requestCameraPermission(this)
                    } else {
                        openCamera(REQUEST_RETAKE)
                    }
                }


            }
        }
    }


    /**
     * Handles the camera and storage requests; any other request code goes to the superclass.
     */
    @SuppressLint("WrongConstant")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                // Only the first result is checked, since each request here asks for one
                // permission.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCamera(
                    if (retakingPhoto) REQUEST_RETAKE
                    else REQUEST_ADD_MORE_IMAGE
                )
                else {
                    // When Android no longer shows the rationale, for example after the user has
                    // chosen not to be asked again, the snackbar adds a Settings action handled by
                    // AppSettingsClickListener. Otherwise the snackbar only explains.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.CAMERA
                        )
                    ) Snackbar.make(
                        findViewById<View>(android.R.id.content)!!,
                        R.string.need_camera_permission,
                        Snackbar.LENGTH_LONG
                    )
                        .show()
                    else Snackbar.make(
                        findViewById<View>(android.R.id.content)!!,
                        R.string.need_camera_permission,
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(
                            R.string.settings,
                            AppSettingsClickListener(this)
                        )
                        .show()
                }
            }

            // Storage result for the PDF flow. A grant runs processPdf on the kept sourceUri.
            REQUEST_PERMISSION_CODE -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) processPdf(
                    sourceUri
                )
                else {
                    // If the rationale is shown, the activity explains and closes. Otherwise the
                    // permission dialog sends the user to app settings, and
                    // REQUEST_READ_PERMISSION rechecks on return.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        Snackbar.make(
                            findViewById<View>(android.R.id.content)!!,
                            R.string.need_storage_permission,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                        finish()
                    } else {
                        showPermissionDialog()
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Shows the loader, copies the PDF behind the URI into filesDir/Temp on the IO dispatcher, and
     * classifies it with PdfReader.
     */
    private fun processPdf(uri: Uri?) {
        Log.d("CropImagesActivity", "uri si $uri")
        dialogUtils.showLoader(this)
        if (uri != null) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    withContext(Dispatchers.IO) {

                        launch {
                            val fileDir = File(filesDir, "Temp")
                            // The Temp folder is created on first use; mkdir creates only that one
                            // level under filesDir.
                            if (!fileDir.exists()) fileDir.mkdir()
                            // Only the file name is kept so the copy stays inside the Temp folder.
                            val outputFile = File(fileDir, File(uri.lastPathSegment).name)
                            val inputStream = contentResolver
                                .openInputStream(uri)

                            inputStream?.use { input ->
                                FileOutputStream(outputFile).use { output ->
                                    val buffer = ByteArray(1024)
                                    var read: Int
                                    while ((input.read(buffer).also { read = it }) != -1) {
                                        if (isActive) {
                                            output.write(buffer, 0, read)
                                        } else {
                                            input.close()
                                            output.close()
                                            outputFile.deleteRecursively()
                                            throw CancellationException()
                                        }
                                    }
                                }
                            }
                            // PdfReader is opened without a password only to classify the file. A
                            // readable file gives CropLoader with 0, a password-protected one
                            // gives CropLoader with 1, a malformed one gives CropTask with 3, and
                            // any other failure gives CropTask with 4. Each is posted with
                            // runOnUiThread because this code runs on the IO dispatcher.
                            try {
                                val reader = PdfReader(outputFile.path, null)
                                runOnUiThread(CropLoader(this@CropImagesActivity, outputFile, 0))
                            } catch (e: BadPasswordException) {
                                runOnUiThread(CropLoader(this@CropImagesActivity, outputFile, 1))
                            } catch (e: InvalidPdfException) {
                                e.printStackTrace()
                                runOnUiThread(CropTask(this@CropImagesActivity, 3))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                runOnUiThread(CropTask(this@CropImagesActivity, 4))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures before classification end up here: the loader is dismissed and the
                    // activity closes. Examples are a stream that cannot be opened, or a URI with
                    // no last path segment.
                    e.printStackTrace()
                    dialogUtils.dismissLoader()
                    finish()
                }
            }
        } else {
            // A null URI, such as a view intent without data, dismisses the loader and closes the
            // activity at once.
            dialogUtils.dismissLoader()
            finish()
        }
    }


    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Reached on return from the app settings screen opened by showPermissionDialog. If
            // storage access is still missing, the dialog is shown again.
            REQUEST_READ_PERMISSION -> {
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) showPermissionDialog()
                else processPdf(sourceUri)
            }
            REQUEST_RETAKE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        val result =
                            data.getParcelableExtra<LocalMedia>("result")
                        // A retake result replaces the current page. currentPosition -1 means no
                        // page is left, so the new image is inserted at 0 and the index is reset.
                        when (currentPosition) {
                            -1 -> {
                                currentPosition = 0
                                if (result != null) {
                                    images?.add(0, result)
                                }
                            }
                            else -> if (result != null) {
                                images?.set(currentPosition, result)
                            }
                        }
                        cropAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Appends the returned images and moves the pager to the first new one.
            REQUEST_ADD_MORE_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val mediaItems =
                        data?.getParcelableArrayListExtra<LocalMedia>("IMAGES")
                    // oldPosition is the index the first new image takes. For example, with 3
                    // pages and 2 added, the pager moves to index 3. images must be non-null here.
                    val oldPosition = images!!.size
                    mediaItems?.forEach { localMedia ->
                        try {
                            // The path falls back from realPath to path to originalPath.
                            val path: String = if (localMedia.realPath != null) localMedia.realPath
                            else if (localMedia.path != null) localMedia.path
                            else localMedia.originalPath
                            // Each item is opened through the app's FileProvider and only its
                            // bounds are decoded. With inJustDecodeBounds, decodeStream returns
                            // null, so recycle does nothing. An item is added whenever this throws
                            // no exception.
                            val uri = FileProvider.getUriForFile(
                                this,
                                "zalrorio.camscanner.documentscanner.scannerapp.providers",
                                File(path)
                            )
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            val bitmap = BitmapFactory.decodeStream(
                                contentResolver.openInputStream(uri),
                                null,
                                options
                            )
                            bitmap?.recycle()
                            images?.add(localMedia)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    cropAdapter.items = images!!
                    cropAdapter.notifyDataSetChanged()
                    cropAdapter.currentPosition = oldPosition
                    mainFrame.setCurrentItem(oldPosition, true)
                }
            }
            // After the file screen succeeds, this activity closes unless it is already finishing.
            REQUEST_CREATE_FILE -> if (resultCode == Activity.RESULT_OK) {
                if (!isFinishing) {
                    val mActivityManager =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // If the top task holds only this activity, finishing would leave no screen in
                    // it, so MainNavigationActivity is started first. The first task entry is read
                    // without a size check.
                    val taskList =
                        mActivityManager.getRunningTasks(10)
                    Log.d("CropImageActivity", "running tasks " + taskList.size)
                    Log.d(
                        "CropImageActivity",
                        "no of activities " + taskList[0].numActivities
                    )
                    Log.d(
                        "CropImageActivity",
                        "taskList[0].topActivity " + taskList[0].topActivity
                    )
                    if (taskList[0].numActivities == 1 && taskList[0].topActivity!!.className == CropImagesActivity::class.java.name) {
                        startActivity(
                            Intent(
                                this,
                                MainNavigationActivity::class.java
                            )
                        )
                    }
                    finish()
                }
            }
            // Both branches below require an "id" other than -1.
            REQUEST_SAVE_FILE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val text = data.getStringArrayListExtra("pics")
                val intent: Intent
                // A caller waiting for a result gets "pics" and "id" back. With no caller and no
                // "pics", FileCreateScreen is opened with the id, and its result returns through
                // REQUEST_CREATE_FILE.
                if (callingActivity != null) {
                    if (data.getLongExtra("id", -1) == -1L) return
                    intent = Intent()
                } else {
                    if (data.getLongExtra("id", -1) == -1L) return
                    if (text == null) {
                        val createIntent = Intent(this, FileCreateScreen::class.java)
                        createIntent.putExtra("id", data.getLongExtra("id", -1))
                        startActivityForResult(createIntent, REQUEST_CREATE_FILE)
                        return
                    }
                    intent = Intent()
                }
                intent.putStringArrayListExtra(
                    "pics",
                    data.getStringArrayListExtra("pics")
                )
                intent.putExtra("id", data.getLongExtra("id", -1))
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Blocks user swipes only; setCurrentItem from the next and previous buttons still moves the
     * pager.
     */
    fun disableSwipe() {
        mainFrame.isUserInputEnabled = false
    }

    fun enableSwipe() {
        mainFrame.isUserInputEnabled = true
    }

    /**
     * Starts CameraActivity for a result with "need_result" set. A retake sends the current index
     * as "position". When the list is empty, 0 is sent only if currentPosition is negative, and no
     * position is sent otherwise. Add-more sends no position.
     */
    private fun openCamera(requestCode: Int) {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("need_result", true)
        if (requestCode == REQUEST_RETAKE) {
            firebaseAnalytics.logEvent("CROP_RETAKE", null)
            if (images != null && images!!.isEmpty()) {
                if (currentPosition < 0) intent.putExtra("position", 0)
            } else {
                intent.putExtra("position", currentPosition)
            }
        } else {
            firebaseAnalytics.logEvent("CROP_ADD_MORE", null)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Builds the delete confirmation on FileUtils' activity and returns without a dialog when that
     * is null. The delete button gets the callback and dialog through DialogButtonClickListener,
     * and cancel gets DialogCancelListener with 8.
     */
    private fun showDeleteDialog(element: FileUtils, callback: RenameCallback) {
        val owner =
            element.activity ?: return
        val view =
            LayoutInflater.from(owner).inflate(R.layout.dialog_delete_crop_img, null, false)
        val yes = view.findViewById<MaterialButton>(R.id.btn_delete)!!
        val cancel = view.findViewById<MaterialButton>(R.id.btn_cancel)!!
        val builder = AlertDialog.Builder(owner)
        builder.setView(view)
        val dialog = builder.create()
        yes.setOnClickListener(
            DialogButtonClickListener(
                callback,
                dialog
            )
        )
        cancel.setOnClickListener(DialogCancelListener(dialog, 8))
        val window = dialog.window
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * The yes button passes the dialog and a callback that finishes the activity to
     * DialogDismissClickListener with 1. Cancel uses DialogCancelListener with 2.
     */
    private fun showExitDialog() {
        val element: DialogUtils.DialogCallback =
            object : DialogUtils.DialogCallback() {
                override fun onDismiss() {
                    finish()
                }
            }
        val view =
            LayoutInflater.from(this).inflate(R.layout.crop_exit, null, false)
        val yes = view.findViewById<MaterialButton>(R.id.btn_yes)!!
        val cancel = view.findViewById<MaterialButton>(R.id.btn_cancel)!!
        val builder = AlertDialog.Builder(this@CropImagesActivity)
        builder.setView(view)
        val dialog = builder.create()
        yes.setOnClickListener(
            DialogDismissClickListener(
                dialog,
                element,
                1
            )
        )
        cancel.setOnClickListener(DialogCancelListener(dialog, 2))
        val window = dialog.window
        if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Offers a trip to system settings. The yes button passes the dialog and a callback to
     * DialogDismissClickListener with 0, and cancel uses DialogCancelListener with 1.
     */
    private fun showPermissionDialog() {
        val element: DialogUtils.DialogCallback =
            object : DialogUtils.DialogCallback() {
                override fun onDismiss() {
                    val intent = Intent()
                    // Opens this app's details page in system settings. The request code makes
                    // onActivityResult recheck storage access on return, and a missing settings
                    // activity is only printed.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    try {
                        startActivityForResult(intent, REQUEST_READ_PERMISSION)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        val view =
            LayoutInflater.from(this).inflate(R.layout.setting_permission, null, false)
        val yes = view.findViewById<MaterialButton>(R.id.btn_yes)!!
        val cancel = view.findViewById<MaterialButton>(R.id.btn_cancel)!!
        val builder = AlertDialog.Builder(this@CropImagesActivity)
        builder.setView(view)
        val dialog = builder.create()
        yes.setOnClickListener(
            DialogDismissClickListener(
                dialog,
                element,
                0
            )
        )
        cancel.setOnClickListener(DialogCancelListener(dialog, 1))
        val window = dialog.window
        if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Behaves like the iv_back branch of onClick, so both back paths log CROP_BACK and return or
     * confirm in the same way.
     */
    override fun onBackPressed() {
        firebaseAnalytics.logEvent("CROP_BACK", null)
        if (isFromShare) {
            showExitDialog()
        } else {
            val data = Intent()
            data.putParcelableArrayListExtra("Result", images)
            setResult(RESULT_CANCELED, data)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys must match the ones read in onCreate: "IMAGES", "IS_GALLERY" and "reorder".
        // The persistable overload hands on to this one.
        outState.putParcelableArrayList("IMAGES", images)
        outState.putBoolean("IS_GALLERY", isFromShare)
        outState.putInt("reorder", fileId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Request codes route onActivityResult and onRequestPermissionsResult, so they must stay
     * distinct; the seven values here are all different.
     */
    companion object {
        const val BG_COLOR = 0
        const val REQUEST_ADD_MORE_IMAGE = 15
        const val REQUEST_RETAKE = 4
        const val REQUEST_PERMISSION_CODE = 1
        const val REQUEST_READ_PERMISSION = 14
        const val REQUEST_CREATE_FILE = 7
        const val REQUEST_CAMERA = 9
        const val REQUEST_SAVE_FILE = 6
    }
}
