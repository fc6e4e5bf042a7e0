/*
 * Runs a page-by-page eraser over document images. A pager that cannot be swiped holds one drawing
 * view per page, and each view keeps a mask bitmap plus undo and redo stacks of stroke paths.
 * onCreate wires the buttons and seek bar, observes the filter view model, and starts background
 * loading either from the crop list in SingletonClass or from a file id in the intent. Undo, redo
 * and restore change the current view's mask directly, then ask the adapter to refresh
 * currentPage, so currentPage must match the page on screen. The purchase screen's result sets
 * isPurchased, and onBackPressed hands isPurchased back to the caller.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.firebase.analytics.FirebaseAnalytics
import com.luck.picture.lib.SingletonClass
import java.io.File
import org.opencv.android.OpenCVLoader
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel
import zalrorio.camscanner.documentscanner.scannerapp.model.PathData
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen
import zalrorio.camscanner.documentscanner.scannerapp.widget.CustomDrawingView
import zalrorio.camscanner.documentscanner.scannerapp.widget.SwipeLockableViewPager
import unnamed.AdManager
import unnamed.AdShowCallback
import unnamed.BaseActivity
import unnamed.DialogActionCallback
import unnamed.DialogCallback
import unnamed.DialogUtils
import unnamed.EraserBinding
import unnamed.EraserPagerAdapter
import unnamed.EraserTask
import unnamed.FilterObserver
import unnamed.ToolDocument
import unnamed.LiveDataObserver2
import unnamed.PageChangeListener
import unnamed.PageLoadTask
import unnamed.PagerPostTask
import unnamed.PhotoEditorHelper
import unnamed.PrefsHolder
import unnamed.ViewBinding
import unnamed.ViewBindings

class EraserActivity : BaseActivity<ViewBinding>(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * When true, the next onResume shows the status dialog once and clears the flag, so the dialog
     * waits until this screen is in front.
     */
    var pendingDialog = false
    internal lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var db: AppDatabase
    /**
     * Starts false on each launch and only becomes true through the purchase screen's result;
     * onBackPressed returns it as is_purchased.
     */
    private var isPurchased = false
    internal lateinit var dialogUtils: DialogUtils
    /**
     * True from onResume until onPause; handleAdLoaded reads it so that a rewarded ad is shown
     * only while this screen is resumed.
     */
    internal var isResumed = false
    private lateinit var preferenceAdapter: PrefsHolder
    lateinit var viewPagerAdapter: EraserPagerAdapter
    /**
     * Page that undo, redo and restore refresh through the adapter; only updatePageIndicator sets
     * it, apart from the reset to 0 on the crop path.
     */
    private var currentPage = 0
    lateinit var onPageChangeListener : PageChangeListener
    private  var isFromCrop = false
    private var folderName : String? = null
    private lateinit var filterImageViewModel: FilterImageViewModel
    /**
     * Follows the seek bar progress; onProgressChanged copies it into the current drawing view's
     * paints and cursor.
     */
    private var brushSize = 20f
    /**
     * Resolved on first use; on the crop path it supplies the list of page paths.
     */
    private val singletonInstance by lazy {  SingletonClass.getInstance() }



    /**
     * Finds the page root whose tag is "page" plus the pager's current item, for example "page2"
     * for item 2, and then the drawing view inside it; either lookup failing throws a
     * NullPointerException, so it must be called only once the current page's view exists.
     */
    fun getCurrentDrawingView(): CustomDrawingView {
        return (binding as EraserBinding).viewPager.findViewWithTag<ConstraintLayout>("page" + (binding as EraserBinding).viewPager.currentItem).findViewById<CustomDrawingView>(R.id.iv_drawing_view) !!
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 25 is the request code that openPurchaseScreen uses (DEFAULT_INT + 25), so only that
        // screen's OK result with data is handled here.
        if (requestCode == DEFAULT_INT + 25
            && resultCode == RESULT_OK
            && data != null
        ) {
            val isSubscribed = data.getBooleanExtra("ispurchased", false)
            if (isSubscribed) {
                // isPurchased only ever moves from false to true here; a result without the extra,
                // or with false, leaves it unchanged.
                if (!isPurchased) {
                    isPurchased = isSubscribed
                    (binding as EraserBinding).ivCrown.visibility = View.GONE
                    // The reward and ad-failed dialogs serve no purpose once isPurchased is true,
                    // so whichever of them is open gets closed.
                    if (dialogUtils.isRewardDialogShowing()) {
                        dialogUtils.dismissRewardDialog()
                    }
                    if (dialogUtils.isAdFailedDialogShowing()) {
                        dialogUtils.dismissAdFailedDialog()
                    }
                }
            }
        }
    }

    /**
     * Finishes directly with an OK result instead of calling super, so the caller always gets
     * isBack and the current purchase state, even after a plain back press.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("isBack", true)
        returnIntent.putExtra("is_purchased", isPurchased)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.iv_back -> {
                mFirebaseAnalytics.logEvent("ERASER_SCREEN_BACK_TAP", null)
                onBackPressed()
                return
            }
            R.id.iv_undo -> {
                mFirebaseAnalytics.logEvent("ERASER_SCREEN_UNDO_TAP", null)
                // Undo takes the newest stroke off undoPaths, paints it back out of the mask, and
                // keeps a copy on redoPaths.
                val currentDrawingView = getCurrentDrawingView()
                val undoPaths = currentDrawingView.undoPaths
                if (undoPaths.isNotEmpty()) {
                    val pathData = undoPaths.pop()
                    // The copy is made before the colour change below, so the stroke on redoPaths
                    // keeps its original paint and redo can erase it again.
                    currentDrawingView.redoPaths.push(PathData(Path(pathData.path), Paint(pathData.paint)))
                    val matrix = Matrix()
                    // The mask canvas is drawn through the inverse of drawMatrix. save and restore
                    // limit that transform to these draw calls.
                    currentDrawingView.drawMatrix.invert(matrix)
                    currentDrawingView.maskCanvas?.save()
                    currentDrawingView.maskCanvas?.concat(matrix)

                    // Black is the colour that restore fills the whole mask with to remove all
                    // erasing, so drawing the popped stroke in black undoes it on the mask.
                    pathData.paint?.color = Color.BLACK
                    currentDrawingView.maskCanvas?.drawPath(pathData.path, pathData.paint)
                    // Strokes still on the undo stack are drawn again so overlapping areas stay erased.
                    for (remaining in undoPaths) {
                        currentDrawingView.maskCanvas?.drawPath(remaining.path, remaining.paint)
                    }
                    currentDrawingView.maskCanvas?.restore()
                    // Sends the updated mask and drawn bitmap to the view's listener, if one is
                    // set.
                    currentDrawingView.listener?.onDrawingChanged(currentDrawingView.maskBitmap, currentDrawingView.drawnBitmap)

                }
                // Runs even when there was nothing to undo, so the adapter redraws the page either
                // way.
                viewPagerAdapter.refreshPage(currentPage)

                return
            }
            R.id.iv_redo -> {
                mFirebaseAnalytics.logEvent("ERASER_SCREEN_REDO_TAP", null)
                val currentDrawingView = getCurrentDrawingView()

                // Redo moves the newest stroke from redoPaths back onto undoPaths and draws it on
                // the mask again.
                val redoPaths = currentDrawingView.redoPaths
                if (redoPaths.isNotEmpty()) {
                    val matrix = Matrix()
                    currentDrawingView.drawMatrix.invert(matrix)
                    val pathData = redoPaths.pop()
                    // The undo stack gets its own copy, so a later undo can set that paint to
                    // black without touching any other object.
                    val undoPathData = PathData(Path(pathData.path), Paint(pathData.paint))
                    currentDrawingView.undoPaths.push(undoPathData)
                    currentDrawingView.maskCanvas?.save()
                    currentDrawingView.maskCanvas?.concat(matrix)
                    // Drawn with the stroke's original paint, as it was kept when undone, so the
                    // area is erased again.
                    currentDrawingView.maskCanvas?.drawPath(pathData.path, pathData.paint)
                    currentDrawingView.maskCanvas?.restore()
                    currentDrawingView.listener?.onDrawingChanged(currentDrawingView.maskBitmap, currentDrawingView.drawnBitmap)


                }
                viewPagerAdapter.refreshPage(currentPage)

                return
            }
            // Tapping the eraser icon does nothing; erasing is always active.
            R.id.iv_erasor -> {
                return
            }
            R.id.iv_restore -> {
                mFirebaseAnalytics.logEvent("ERASER_SCREEN_RESTORE_TAP", null)
                val currentDrawingView = getCurrentDrawingView()

                // Filling the whole mask with black clears every erased area at once; both stacks
                // are then emptied, so neither undo nor redo can bring strokes back.
                currentDrawingView.maskCanvas?.drawColor(Color.BLACK)
                currentDrawingView.setImageBitmap(currentDrawingView.maskBitmap)
                currentDrawingView.undoPaths.clear()
                currentDrawingView.redoPaths.clear()
                // The adapter keeps per-page stacks and a cached bitmap as well; these are cleared
                // too so they match the reset view. A page with no saved state is skipped.
                val state = viewPagerAdapter.pageStates[currentPage]
                if (state != null) {
                    state.undoPaths.clear()
                    state.redoPaths.clear()
                    state.cachedBitmap = null
                }

                viewPagerAdapter.refreshPage(currentPage)

                return
            }
            R.id.iv_next -> {
                val currentItem = (binding as EraserBinding).viewPager.currentItem
                // Moves at most to the last page; on the last page the tap does nothing. Previous
                // mirrors this and stops at page 0.
                if (currentItem < viewPagerAdapter.count - 1) {
                    (binding as EraserBinding).viewPager.currentItem = currentItem + 1
                }
                return
            }
            R.id.iv_previous -> {
                mFirebaseAnalytics.logEvent("ERASER_SCREEN_RESTORE_TAP", null)
                val currentPosition = (binding as EraserBinding).viewPager.currentItem
                if (currentPosition > 0) {
                    (binding as EraserBinding).viewPager.currentItem = currentPosition - 1
                }
                return
            }
            R.id.ll_done -> {
                // The loading dialog is shown on the main thread before EraserTask starts on its
                // own thread, so the dialog is already up while the task runs.
                dialogUtils.showLoadingDialog(this)

                val saveEraseTask =  EraserTask(this, 4)
                Thread(saveEraseTask).start()

                return
            }
            else -> {return}
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding? {
        // Inflated without a parent; the returned root is later cast to ConstraintLayout, so the
        // layout's root must be one.
        val root = inflater.inflate(R.layout.activity_erasor, null, false)
        // i always holds the id being looked up, so the exception below names the first missing
        // view. Some views, such as the guidelines, cl_toolbar and tv_title, are only checked for
        // presence and are not passed to EraserBinding.
        var i = R.id.brush_size
        val seekBar = ViewBindings.findChildViewById(root, R.id.brush_size) as AppCompatSeekBar?
        if (seekBar != null) {
            i = R.id.cl_bottom
            val clBottom = ViewBindings.findChildViewById(root, R.id.cl_bottom) as ConstraintLayout?
            if (clBottom != null) {
                i = R.id.cl_erasor
                val clEraser = ViewBindings.findChildViewById(root, R.id.cl_erasor) as ConstraintLayout?
                if (clEraser != null) {
                    i = R.id.cl_toolbar
                    val clToolbar = ViewBindings.findChildViewById(root, R.id.cl_toolbar) as ConstraintLayout?
                    if (clToolbar != null) {
                        i = R.id.guideline_end
                        val guideEnd = ViewBindings.findChildViewById(root, R.id.guideline_end) as Guideline?
                        if (guideEnd != null) {
                            i = R.id.guideline_start
                            val guideStart = ViewBindings.findChildViewById(root, R.id.guideline_start) as Guideline?
                            if (guideStart != null) {
                                i = R.id.iv_back
                                val ivBack = ViewBindings.findChildViewById(root, R.id.iv_back) as AppCompatImageView?
                                if (ivBack != null) {
                                    i = R.id.iv_crown
                                    val crown = ViewBindings.findChildViewById(root, R.id.iv_crown) as AppCompatImageView?
                                    if (crown != null) {
                                        i = R.id.iv_erasor
                                        val ivEraser = ViewBindings.findChildViewById(root, R.id.iv_erasor) as AppCompatImageView?
                                        if (ivEraser != null) {
                                            i = R.id.iv_next
                                            val ivNext = ViewBindings.findChildViewById(root, R.id.iv_next) as AppCompatImageView?
                                            if (ivNext != null) {
                                                i = R.id.iv_previous
                                                val ivPrevious = ViewBindings.findChildViewById(root, R.id.iv_previous) as AppCompatImageView?
                                                if (ivPrevious != null) {
                                                    i = R.id.iv_redo
                                                    val ivRedo = ViewBindings.findChildViewById(root, R.id.iv_redo) as AppCompatImageView?
                                                    if (ivRedo != null) {
                                                        i = R.id.iv_restore
                                                        val ivRestore = ViewBindings.findChildViewById(root, R.id.iv_restore) as AppCompatImageView?
                                                        if (ivRestore != null) {
                                                            i = R.id.iv_undo
                                                            val ivUndo = ViewBindings.findChildViewById(root, R.id.iv_undo) as AppCompatImageView?
                                                            if (ivUndo != null) {
                                                                i = R.id.ll_buttons
                                                                val llButtons = ViewBindings.findChildViewById(root, R.id.ll_buttons) as LinearLayout?
                                                                if (llButtons != null) {
                                                                    i = R.id.ll_done
                                                                    val done = ViewBindings.findChildViewById(root, R.id.ll_done) as LinearLayoutCompat?
                                                                    if (done != null) {
                                                                        i = R.id.tv_brush_size
                                                                        val brushSize = ViewBindings.findChildViewById(root, R.id.tv_brush_size) as AppCompatTextView?
                                                                        if (brushSize != null) {
                                                                            i = R.id.tv_count
                                                                            val count = ViewBindings.findChildViewById(root, R.id.tv_count) as AppCompatTextView?
                                                                            if (count != null) {
                                                                                i = R.id.tv_done
                                                                                val doneTv = ViewBindings.findChildViewById(root, R.id.tv_done) as AppCompatTextView?
                                                                                if (doneTv != null) {
                                                                                    i = R.id.tv_size
                                                                                    val size = ViewBindings.findChildViewById(root, R.id.tv_size) as AppCompatTextView?
                                                                                    if (size != null) {
                                                                                        i = R.id.tv_title
                                                                                        val title = ViewBindings.findChildViewById(root, R.id.tv_title) as AppCompatTextView?
                                                                                        if (title != null) {
                                                                                            i = R.id.view_pager
                                                                                            val viewPager = ViewBindings.findChildViewById(root, R.id.view_pager) as SwipeLockableViewPager?
                                                                                            if (viewPager != null) {
                                                                                                return EraserBinding(root as ConstraintLayout,
                                                                                                    seekBar, ivBack, crown, ivEraser, ivNext,
                                                                                                    ivPrevious, ivRedo, ivRestore, ivUndo,
                                                                                                    done, brushSize, count, viewPager)
                                                                                            }

                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If iv_crown were missing, for example, i would still be R.id.iv_crown and the message
        // would end with that id's resource name.
        val str = "Missing required view with ID: "
        throw NullPointerException("$str${root.resources.getResourceName(i)}")
        return null
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The OpenCV load result is only logged; the screen continues the same way whether it
        // succeeds or fails.
        if (OpenCVLoader.initDebug()) {
            Log.d("ATYP", "onCreate: Success")
        } else {
            Log.d("ATYP", "onCreate: Failed")
        }
        preferenceAdapter = PrefsHolder.getInstance(this)
        dialogUtils = DialogUtils()
        db = AppDatabase.getInstance(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val options = BitmapFactory.Options()
        // The view model comes from this activity's ViewModelStore and default factory, so it is
        // scoped to this activity.
        filterImageViewModel =  PhotoEditorHelper(
            this.viewModelStore, this.defaultViewModelProviderFactory, this.defaultViewModelCreationExtras
        )[FilterImageViewModel::class.java]
        onPageChangeListener = PageChangeListener(this, 0)
        (binding as EraserBinding).ivUndo.setOnClickListener(this)
        (binding as EraserBinding).ivRedo.setOnClickListener(this)
        (binding as EraserBinding).ivErasor.setOnClickListener(this)
        (binding as EraserBinding).ivRestore.setOnClickListener(this)
        (binding as EraserBinding).ivBack.setOnClickListener(this)
        (binding as EraserBinding).llDone.setOnClickListener(this)
        (binding as EraserBinding).ivPrevious.setOnClickListener(this)
        (binding as EraserBinding).ivNext.setOnClickListener(this)
        (binding as EraserBinding).brushSize.setOnSeekBarChangeListener(this)
        // Both observers use this activity as lifecycle owner, so LiveData delivers updates only
        // while it is at least started and removes them on destroy.
        filterImageViewModel.imagesLiveData.observe(this, LiveDataObserver2(FilterObserver(this, 0), 2))
        filterImageViewModel.filteredLiveData.observe(this, LiveDataObserver2(FilterObserver(this, 1), 2))

        if(intent != null)
        {
            // The intent chooses between two sources: the crop list, or a stored file given by id
            // and position.
            isFromCrop = intent.getBooleanExtra("isFromCrop", false)
            if (isFromCrop) {
                folderName = intent.getStringExtra("Folder_Name")
                val crop  = EraserTask(this, 5)
                Thread(crop).start()
                // Read right after EraserTask starts on its own thread; the pager is built from
                // this list.
                val selectedPaths = singletonInstance.getCropList()
                currentPage = 0

                // The adapter starts with empty data. Page files are resolved under
                // filesDir/Temp/<folderName>, for example filesDir/Temp/Scan1 when folderName is
                // Scan1.
                viewPagerAdapter = EraserPagerAdapter(
                    context = this,
                    data = ArrayList(),
                    selectedPaths =  selectedPaths,
                    selectedFolderPath = File(this.filesDir, "Temp/$folderName").path,
                    database = db, callback =  PageLoadCallback(this, 0),
                )
                (binding as EraserBinding).viewPager.setAdapter(viewPagerAdapter)
                (binding as EraserBinding).viewPager.setSwipePagingEnabled(false)
                (binding as EraserBinding).viewPager.addOnPageChangeListener(onPageChangeListener)

                // Posted to the pager's message queue, so PagerPostTask runs after the adapter and
                // listener set up here; an empty crop list posts nothing.
                if (selectedPaths.isNotEmpty()) {
                    (binding as EraserBinding).viewPager.post(PagerPostTask(selectedPaths, 14, this))
                }

            } else if (!isFromCrop) {
                // -1 means no id was given; any id from 0 up starts loading. This branch does not
                // assign viewPagerAdapter, and reading that lateinit property before something
                // sets it throws.
                val fileId = getIntent().getIntExtra("id", -1)
                var position = getIntent().getIntExtra("position", -1)
                if (fileId > -1) {
                    val loading = EraserTask(this, 5)
                    Thread(loading).start()
                    val my = PageLoadTask( this, fileId, position, 0)
                    Thread(my).start()
                }

            }

        }


        // The crown is made visible only for users who are not premium and whose
        // IS_REWARDED_AD_REWARD preference is false; otherwise it keeps its visibility from the
        // layout.
        if (!preferenceAdapter.isPremiumUser()) {
            if(!preferenceAdapter.getBoolean("IS_REWARDED_AD_REWARD"))
            (binding as EraserBinding).ivCrown.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Releases the ToolDocument instance held for this context before the activity goes away.
        ToolDocument.getInstance(this).release()
        // An open dialog is dismissed here so it is not left attached to the destroyed window.
        if (dialogUtils.dialog?.isShowing == true) {
            dialogUtils.dismissDialog()
        }
        super.onDestroy()
    }

    override fun onPause() {
        isResumed = false;
        super.onPause()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.let { // Check if the SeekBar reference is not null
            // A progress of 0 is shown as "1" in the label, but brushSize still takes the raw
            // value 0.
            if (progress == 0) {
                (binding as EraserBinding).tvBrushSize.text = "1"
            } else {
                (binding as EraserBinding).tvBrushSize.text = progress.toString()
            }
            brushSize = progress.toFloat()
            // The cursor is turned on while the bar moves and then resized; onStopTrackingTouch
            // hides it again. With progress 40, the cursor radius is 20 and both paints get a
            // stroke width of 40.
            getCurrentDrawingView().let { drawingView ->
                drawingView.showCursor = true
                drawingView.postInvalidate()
                getCurrentDrawingView().let { currentDrawingView ->
                    currentDrawingView.cursorRadius = brushSize / 2f
                    currentDrawingView.strokePaint.setStrokeWidth(brushSize)
                    currentDrawingView.pathPaint.setStrokeWidth(brushSize)
                    currentDrawingView.postInvalidate()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The flag is cleared before the dialog is shown, so each request produces a single
        // dialog.
        if (pendingDialog) {
            pendingDialog = false
            dialogUtils.showStatusDialog(this, 2, DialogCallback())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val currentDrawingView = getCurrentDrawingView()
        // Hides the brush cursor turned on during dragging; the stroke widths set in
        // onProgressChanged stay in place.
        currentDrawingView.showCursor = false
        currentDrawingView.postInvalidate()
    }

    fun updatePageIndicator(position: Int) {
        val pageNumber = position + 1 // Display human-readable page number
        // Position is zero-based: position 2 of 5 pages shows "3/5", counts as a middle page, and
        // gets both arrows.
        val totalPages = viewPagerAdapter.count
        (binding as EraserBinding).tvCount.text = "$pageNumber/$totalPages"

        val numberOfPages = viewPagerAdapter.count

        // Determine the state of the current page
        val isFirstPage = position == 0
        val isLastPage = position == numberOfPages - 1

        // Show only the navigation arrows that apply to this page
        if (numberOfPages == 1) {
            // Case 1: Single page
            (binding as EraserBinding).ivNext.visibility = View.GONE // Hide next button
            (binding as EraserBinding).ivPrevious.visibility = View.GONE // Hide previous button
        } else if (isFirstPage) {
            // Case 2: First page of many
            (binding as EraserBinding).ivNext.visibility = View.VISIBLE // Show next button
            (binding as EraserBinding).ivPrevious.visibility = View.GONE // Hide previous button
        } else if (isLastPage) {
            // Case 3: Last page of many
            (binding as EraserBinding).ivNext.visibility = View.GONE // Hide next button
            (binding as EraserBinding).ivPrevious.visibility = View.VISIBLE // Show previous button
        } else {
            // Case 4: Middle page
            (binding as EraserBinding).ivNext.visibility = View.VISIBLE // Show next button
            (binding as EraserBinding).ivPrevious.visibility = View.VISIBLE // Show previous button
        }
        // Saved so that undo, redo and restore refresh the page that this indicator shows.
        currentPage = position
    }

    /**
     * Process image paths through ViewModel
     */
    fun processImagePaths(selectedPaths: ArrayList<String?>) {
        // The progress dialog is sized to the number of paths, including null entries, because
        // each path becomes one model.
        dialogUtils.showProgressDialog(this, selectedPaths.size,1, null)

        val models = ArrayList<ImageFilterModel>()
        for (path in selectedPaths) {
            val model = ImageFilterModel()
            model.path = path
            models.add(model)
        }

        // Filters are applied only when folderName is set, which onCreate does only on the crop
        // path; otherwise no models are submitted.
        folderName?.let {
            filterImageViewModel.applyFilters(models, it, 1, 100,
                0,
                db, false,
                 false,
                null, null, 5, false, null)
        }
    }

    fun showRewardDialog(isRewarded: Boolean) {
        // Button presses in the dialog come back through DialogActionCallback, tied to this
        // activity.
        dialogUtils.showRewardDialog(this, isRewarded, DialogActionCallback(this, 0))
    }


    override fun setupViews() {
    }

    companion object {

        /**
         * Base for request codes; the purchase screen uses DEFAULT_INT + 25, which is 25.
         */
        const val DEFAULT_INT = 0

        /**
         * Shows the rewarded ad when one is cached. Otherwise it starts one load, unless a load
         * is already running.
         */
        fun showInterstitialAd(activity: EraserActivity) {
            if (AdManager.getInstance().rewardedAd != null) {
                AdManager.getInstance().showRewardedAd(activity, AdShowCallback(activity, 1))
            } else {
                if (!AdManager.getInstance().isLoading) {
                    // AdsUtilsLoader gets the activity, so whatever it does after the load can
                    // reach this screen.
                    AdManager.getInstance().loadRewardedAd(activity, AdsUtilsLoader(activity))
                }
            }
        }

        fun openPurchaseScreen(activity: EraserActivity) {
            // Logs the analytics event before the purchase screen opens.
            activity.mFirebaseAnalytics.logEvent("PUR_SCREEN_FRM_ERASER_SCREEN", null )
            val intent = Intent(activity, PurchaseInternalScreen::class.java)
            intent.putExtra("show_only_month", true)
            intent.putExtra("is_from_inside", true)
            // Started for a result with request code 25, which onActivityResult handles to update
            // isPurchased.
            activity.startActivityForResult(intent, DEFAULT_INT + 25)
        }
    }
}
