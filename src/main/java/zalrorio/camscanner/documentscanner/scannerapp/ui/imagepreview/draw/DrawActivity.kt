/*
 * Lets the user draw on a loaded document image with a pen or eraser, pick a colour, brush size
 * and opacity, undo and redo strokes, and then close with a result carrying "is_purchased".
 * onCreate must run before anything else: it creates the editor helper, points the helper's
 * graphic managers back at this activity, builds the colour palette and loads the image. Pen mode
 * and eraser mode share one size seek bar, so the code keeps two sizes and swaps them whenever the
 * mode changes. Finishing after editing needs a purchase or a stored reward flag; otherwise a
 * rewarded-ad dialog runs, and a failed ad leads to the purchase screen, whose result (request 25)
 * can clear the lock.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.draw

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics

import ja.burhanrashid52.photoeditor.ViewType

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.launch

import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools.FilterType

import unnamed.ActivityDrawBinding
import unnamed.AdManager
import unnamed.AdShowCallback
import unnamed.BaseActivity
import unnamed.BrushSettings
import unnamed.ColorAdapter
import unnamed.ColorItem
import unnamed.ColorPickListener
import unnamed.ColorResources
import unnamed.DialogUtils
import unnamed.DisplayImageOptions
import unnamed.DrawingView
import unnamed.ImageLoadCallback
import unnamed.ImageLoader
import unnamed.ImageSize
import unnamed.LiveDataCallback
import unnamed.LiveDataObserver
import unnamed.PhotoEditorHelper
import unnamed.PrefsHolder
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.draw.RewardAdCallback

class DrawActivity : BaseActivity<ActivityDrawBinding>(), View.OnClickListener,SeekBar.OnSeekBarChangeListener,
    ColorPickListener {
    /**
     * Hex of the current pen colour; it starts equal to the first palette entry, and iv_draw looks
     * it up again to re-highlight the matching swatch.
     */
    private var selectedColor: String = "#000000"
    private var photoEditorHelper: PhotoEditorHelper? = null
    private var imageFilterModel: ImageFilterModel? = null
    private var currentPosition: Int = 0
    private var brushSettings: BrushSettings? = null
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Highest shape count seen by updateUndoRedoTint; a count equal to it means nothing is left to
     * redo.
     */
    private var maxShapeCount = initialValue
    /**
     * Pen and eraser sizes are kept apart because both modes share the brushSize seek bar;
     * whichever mode is being left stores the bar's current value into its own field.
     */
    private var drawBrushSize = 10
    private var eraserSize = 10
    private lateinit var appDatabase: AppDatabase
    private lateinit var preferenceAdapter: PrefsHolder
    private var isPurchased: Boolean = false
    private lateinit var imageSize: ImageSize
    private lateinit var displayImageOptins: DisplayImageOptions
    private lateinit var drawingViewModel: DrawViewModel
    private lateinit var dialogUtils: DialogUtils
    /**
     * Set when a status dialog must wait until the activity is back in the foreground; onResume
     * shows it and clears the flag.
     */
    private var pendingDialog: Boolean = false
    /**
     * True only between onResume and onPause, so a rewarded ad that finishes loading is shown only
     * while the screen is visible.
     */
    private var isResumed: Boolean = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityDrawBinding =
        ActivityDrawBinding.inflate(inflater)

    companion object {
        const val initialValue = 0
    }

    override fun onSetupComplete() {}

    /**
     * Called with the current view count after a redo re-adds a view. The undo button is always
     * tinted active, and the redo button is greyed once the count reaches the highest count seen.
     * For example, with counts 1, 2 and 3 seen, max is 3; a redo that brings the count back to 3
     * greys redo, while a call with 2 leaves the redo tint as it was.
     */
    fun updateUndoRedoTint(shapeCount: Int) {
        if (shapeCount > maxShapeCount) maxShapeCount = shapeCount
        if (maxShapeCount == shapeCount) {
            binding.ivRedo.imageTintList =
                ColorResources.getColorStateList(this, R.color.disabled_undo_redo_color)
        }
        binding.ivUndo.imageTintList = ColorResources.getColorStateList(this, R.color.purple_500)
    }

    /**
     * Request code 25 is the purchase screen started by openPurchaseScreen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 25) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val booleanExtra = data.getBooleanExtra("ispurchased", false)
                // Acts only on a new purchase: it hides the crown badge and closes any reward or
                // ad-failed dialog that was gating the Done button.
                if (booleanExtra && !isPurchased) {
                    isPurchased = booleanExtra
                    binding.ivCrown.visibility = View.GONE
                    if (dialogUtils.isRewardDialogShowing()) {
                        dialogUtils.dismissRewardDialog()
                    }
                    if (dialogUtils.isAdFailedDialogShowing()) {
                        dialogUtils.dismissAdFailedDialog()
                        return
                    }
                    return
                }
                return
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the drawing is being saved (touches are disabled then)
        if ((window.attributes.flags
                    and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            == 0
        ) {
            // True when the drawing view holds at least one shape.
            val isNotContainDrawShapes = !binding.photoEditorView.drawingView.drawShapes.isEmpty()
            if (isNotContainDrawShapes) {
                // Only when an image model was passed in does the user have to confirm discarding
                // strokes; every branch ends with RESULT_OK and the current purchase flag.
                if (imageFilterModel != null) {
                    dialogUtils.showDiscardChangesDialog(
                        this@DrawActivity,
                        onDrawBackAlertApply = {
                            mFirebaseAnalytics.logEvent("DRAW_SCREEN_BACK_WITH_DRAW", null)
                            val intent = Intent()
                            intent.putExtra("is_purchased", isPurchased)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        })
                } else {
                    mFirebaseAnalytics.logEvent("DRAW_SCREEN_BACK_WITH_DRAW", null)

                    val intent = Intent()
                    intent.putExtra("is_purchased", isPurchased)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                mFirebaseAnalytics.logEvent("DRAW_SCREEN_BACK_WITHOUT_DRAW", null)
                val intent = Intent()
                intent.putExtra("is_purchased", isPurchased)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.ll_done -> {
                    // Nothing drawn and nothing waiting to be redone counts as no edit, so the
                    // screen closes without any reward or purchase check.
                    if (binding.photoEditorView.drawingView.drawShapes.isEmpty() && binding.photoEditorView.drawingView.redoShapes.isEmpty()) {
                        mFirebaseAnalytics.logEvent(
                            "DRAW_SCREEN_WITHOUT_EDITING_DONE",
                            null
                        )
                        val intent = Intent()
                        intent.putExtra("is_purchased", isPurchased)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Edited work needs either a purchase or the stored reward flag; otherwise
                        // the reward dialog opens without a close button.
                        if (!isPurchased && !preferenceAdapter.getBoolean("IS_REWARDED_AD_REWARD")) {
                            mFirebaseAnalytics.logEvent("DRAW_SCREEN_DONE_NOT_PURCHASED", null)
                            showRewardAd(false)
                        } else {
                            mFirebaseAnalytics.logEvent("DRAW_SCREEN_WITH_EDITING_DONE", null)
                            // Blocking touches here also makes onBackPressed ignore the back key
                            // until the screen finishes.
                            binding.progressBar.visibility = View.VISIBLE
                            window.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                            val thread =
                                Thread {
                                    val intent = Intent()
                                    intent.putExtra("is_purchased", isPurchased)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            thread.start()
                        }
                    }
                }
                // Unlike the system back key, this button never shows the discard dialog, even
                // when strokes exist.
                R.id.iv_back -> {
                    if (!binding.photoEditorView.drawingView.drawShapes.isEmpty()) {
                        mFirebaseAnalytics.logEvent("DRAW_SCREEN_BACK_WITH_DRAW", null)
                    } else {
                        mFirebaseAnalytics.logEvent("DRAW_SCREEN_BACK_WITHOUT_DRAW", null)
                    }
                    val intent = Intent()
                    intent.putExtra("is_purchased", isPurchased)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                }
                R.id.iv_redo -> {
                    // Redo takes the newest entry off the redo stack. A DrawingView replays its
                    // own stroke history; any other view is popped, put back into the root layout
                    // and the added-views list, and tagged views refresh the tints through the
                    // activity the graphic manager points at.
                    photoEditorHelper?.also { photoEditor ->
                        val graphicManager =
                            photoEditor.graphicManagerImpl
                        var views: ArrayList<View> = graphicManager.getAddedViews()
                        var redoViews = graphicManager.getRedoViews()
                        if (redoViews.size > 0) {
                            val rootView: View =
                                redoViews[redoViews.size - 1] as View
                            if (rootView is DrawingView) {
                                rootView.redo()

                            } else {
                                redoViews.pop()
                                graphicManager.getRootView().addView(rootView)
                                views.add(rootView)
                                if (rootView.tag is ViewType) {
                                    graphicManager.graphicManagerImpl?.updateUndoRedoTint(
                                        views.size
                                    )

                                }

                            }

                        }

                        val redoViewsSize = redoViews.size
                    }
                }
                R.id.iv_undo -> {
                    Log.d("DrawingViewss", "photo editor " + photoEditorHelper)
                    // Undo mirrors redo. The newest added view either undoes its own strokes
                    // (DrawingView) or is removed from the list and layout and pushed onto the
                    // redo stack. Redo is then tinted active, and undo is greyed once no views
                    // remain. These tints are set directly, so maxShapeCount is not touched here.
                    photoEditorHelper?.also { photoEditor ->
                        val graphicManager = photoEditor.graphicManagerImpl

                        Log.d("GraphicManagerss", "undo photo edit impl " + graphicManager)

                        var views: ArrayList<View> = graphicManager.getAddedViews()
                        Log.d("GraphicManagerss", "graphic manager undo addviewcount " + views.size)
                        if (views.size > 0) {
                            val view = views[views.size - 1]
                            if (view is DrawingView) {
                                view.undo()
                            } else {
                                views.removeAt(views.size - 1)
                                graphicManager.getRootView().removeView(view)
                                graphicManager.getRedoViews().push(view)
                                if (view.tag is ViewType) {
                                    graphicManager.graphicManagerImpl?.let { activity ->
                                        val size = views.size
                                        activity.binding.ivRedo.imageTintList =
                                            ColorResources.getColorStateList(activity, R.color.purple_500)
                                        if (size == 0) {
                                            activity.binding.ivUndo.imageTintList =
                                                ColorResources.getColorStateList(activity, R.color.disabled_undo_redo_color)
                                        }
                                    }
                                }
                            }
                        }
                        val viewsSize = views.size
                    }
                }
                R.id.iv_highlighter -> {
                }
                // Entering pen mode shows the colour and opacity controls. It saves the bar's
                // value as the eraser size, restores the pen size and colour into the brush
                // settings (when they are non-null) and sets the bar to the pen size. Changing the
                // bar's progress also runs onProgressChanged, which sends that size to the brush
                // again.
                R.id.iv_draw -> {
                    binding.rvColors.visibility = View.VISIBLE
                    binding.tvOpacity.visibility = View.VISIBLE
                    binding.opacitySize.visibility = View.VISIBLE
                    binding.tvOpacitySize.visibility = View.VISIBLE
                    binding.brushSize.visibility = View.VISIBLE

                    binding.appCompatTextView8.visibility = View.VISIBLE
                    eraserSize = binding.brushSize.progress
                    photoEditorHelper?.let {
                        it.updateBrush(brushSettings?.apply { brushSize = drawBrushSize })
                    }
                    photoEditorHelper?.let {
                        it.updateBrush(brushSettings?.apply { colorCode = selectedColor })
                    }

                    // Linear search for the palette index whose hex equals selectedColor exactly.
                    // It gives -1 when no swatch matches, and the adapter's selection is then left
                    // unchanged.
                    val value = colorAdapter.colors.listIterator()
                        .let {
                            var index = 0
                            var position = -1
                            while (it.hasNext()) {
                                if (it.next().hex == selectedColor) {
                                    position = index
                                    break
                                }
                                index++
                            }
                            position
                        }

                    if (value != -1) {
                        colorAdapter.selectedPos(value)
                    }
                    binding.brushSize.progress = (drawBrushSize)
                    // Highlights the pen icon in white on the active background and greys the
                    // eraser and highlighter icons.
                    binding.ivDraw.setColorFilter(
                        getColor(R.color.always_white),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivDraw.background = getDrawable(R.drawable.bg_edit_pen)
                    binding.ivErasor.setColorFilter(
                        getColor(R.color.non_selected_text_draw),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivErasor.background = getDrawable(R.drawable.bg_draw_disable_circle)
                    binding.ivHighlighter.setColorFilter(
                        getColor(R.color.non_selected_text_draw),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivHighlighter.background = getDrawable(R.drawable.bg_draw_disable_circle)
                    // Pen mode keeps drawing enabled, sets clearDrawViewFlag to false and makes
                    // sure the drawing view is visible.
                    photoEditorHelper?.let { photoEditor ->
                        photoEditor.drawingView?.isDrawingEnabled = true
                        photoEditor.drawingView?.clearDrawViewFlag = false
                        photoEditor.drawingView?.visibility = View.VISIBLE
                    }

                }
                // Eraser mode hides colour and opacity, since they do not apply. It stores the
                // bar's value as the pen size and applies the eraser size. For example, with the
                // pen at 10 and the eraser at 30, switching to the eraser stores 10 and sets the
                // bar to 30; switching back stores 30 and restores 10.
                R.id.iv_erasor -> {
                    binding.rvColors.visibility = View.GONE
                    binding.tvOpacity.visibility = View.GONE
                    binding.opacitySize.visibility = View.GONE
                    binding.tvOpacitySize.visibility = View.GONE
                    binding.brushSize.visibility = View.VISIBLE

                    binding.appCompatTextView8.visibility = View.VISIBLE
                    drawBrushSize = binding.brushSize.progress
                    photoEditorHelper?.let {
                        it.updateBrush(brushSettings?.apply { this.brushSize = eraserSize })
                    }

                    binding.brushSize.progress = (eraserSize)
                    binding.ivErasor.setColorFilter(
                        getColor(R.color.always_white),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivErasor.background = getDrawable(R.drawable.bg_edit_pen)
                    binding.ivDraw.setColorFilter(
                        getColor(R.color.non_selected_text_draw),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivDraw.background = getDrawable(R.drawable.bg_draw_disable_circle)
                    binding.ivHighlighter.setColorFilter(
                        getColor(R.color.non_selected_text_draw),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivHighlighter.background = getDrawable(R.drawable.bg_draw_disable_circle)
                    // Drawing stays enabled in eraser mode; the difference from pen mode is
                    // clearDrawViewFlag set to true.
                    photoEditorHelper?.let { photoEditor ->
                        photoEditor.drawingView?.isDrawingEnabled = true
                        photoEditor.drawingView?.clearDrawViewFlag = true
                    }
                }
                // After all views are cleared there is nothing to undo or redo, so both buttons
                // are greyed.
                R.id.tv_clear -> {
                    photoEditorHelper?.clearAllViews()

                    binding.ivRedo.imageTintList =
                        ColorResources.getColorStateList(this, R.color.disabled_undo_redo_color)
                    binding.ivUndo.imageTintList =
                        ColorResources.getColorStateList(this, R.color.disabled_undo_redo_color)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceAdapter = PrefsHolder.getInstance(this)
        dialogUtils = DialogUtils()
        // The helper here is built from the activity's view model store, factory and creation
        // extras, and serves only to obtain the DrawViewModel.
        val viewModelProvider = PhotoEditorHelper(viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)
        drawingViewModel = viewModelProvider.get(DrawViewModel::class)
        appDatabase = AppDatabase.getInstance(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        photoEditorHelper =
            PhotoEditorHelper.Builder(this, binding.photoEditorView)
                .build()

        // The image is loaded with no memory or disk caching and with EXIF data taken into
        // account, at a target size equal to the screen's pixel dimensions.
        val optionsBuilder = DisplayImageOptions()
        optionsBuilder.cacheInMemory = false
        optionsBuilder.cacheOnDisk = false
        optionsBuilder.considerExifParams = true
        displayImageOptins = DisplayImageOptions(optionsBuilder)
        val metrics = resources.displayMetrics
        imageSize = ImageSize(metrics.widthPixels, metrics.heightPixels, 0)

        (photoEditorHelper?.graphicManagerImpl)?.graphicManagerImpl = this@DrawActivity
        (photoEditorHelper?.drawingGraphicManager)?.graphicManagerImpl = this@DrawActivity
        // Nine fixed swatches shown in a horizontal list; the first entry matches the default
        // selectedColor, so pen mode starts with it selected.
        binding.rvColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val colors = ArrayList<ColorItem>()

        var data = ColorItem()
        data.hex = "#000000"
        colors.add(data)
        var data1 = ColorItem()
        data1.hex = "#575757"
        colors.add(data1)
        var data2 = ColorItem()
        data2.hex = "#FFFFFF"
        colors.add(data2)
        var data3 = ColorItem()
        data3.hex = "#406ec6"
        colors.add(data3)
        var data4 = ColorItem()
        data4.hex = "#d92323"
        colors.add(data4)
        var data5 = ColorItem()
        data5.hex = "#47e476"
        colors.add(data5)
        var data6 = ColorItem()
        data6.hex = "#6523d9"
        colors.add(data6)
        var data7 = ColorItem()
        data7.hex = "#6099ff"
        colors.add(data7)
        var data9 = ColorItem()
        data9.hex = "#d223d9"
        colors.add(data9)
        colorAdapter = ColorAdapter(this, colors)
        // The adapter reports picks through onColorSelected.
        colorAdapter.registerListener(this)
        binding.rvColors.adapter = colorAdapter

        drawingViewModel.adsLiveData.observe(
            this,
            LiveDataObserver(LiveDataCallback(this)))
        binding.ivDraw.setOnClickListener(this)
        binding.ivRedo.setOnClickListener(this)
        binding.ivUndo.setOnClickListener(this)
        binding.ivErasor.setOnClickListener(this)
        binding.ivHighlighter.setOnClickListener(this)
        binding.llDone.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.brushSize.setOnSeekBarChangeListener(this)
        binding.opacitySize.setOnSeekBarChangeListener(this)
        // Reads the image model and position from the launching intent; getInt gives 0 when
        // "currentPosition" is absent.
        val intent = intent
        if (intent != null) {
            imageFilterModel = intent.getParcelableExtra("imagefiltermodel")
            intent.extras?.also { bundle ->
                currentPosition = bundle.getInt("currentPosition")
            }
            // Sends the current brush settings to the editor on a background thread.
            val thread = Thread {
                photoEditorHelper?.updateBrush(brushSettings)
            }
            thread.start()
        }
        // Without an image model no image is loaded. Otherwise the file path becomes a decoded
        // file URI, which is drawn unfiltered into the editor's source view, rotated by the
        // model's angle in degrees, while the progress bar shows.
        imageFilterModel?.also { imageFilterModel ->
            binding.progressBar.visibility = View.VISIBLE
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val getPath = imageFilterModel.path
            val targetFile: File = File(getPath)
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(targetFile)
                .toString()), imageSize, displayImageOptins, ImageLoadCallback(
                this, imageFilterModel), FilterType.NONE, binding.photoEditorView.source, false, null,
                imageFilterModel.rotationAngle.toDegrees(), null)
        }
        // The crown badge marks the reward-locked Done action and appears only for non-premium
        // users who have not earned the reward flag.
        if (!preferenceAdapter.isPremiumUser()) {
            if (!preferenceAdapter.getBoolean("IS_REWARDED_AD_REWARD")) {
                binding.ivCrown.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The flag is cleared before the dialog is shown, so a deferred status dialog appears at
        // most once.
        if (pendingDialog) {
            pendingDialog = false
            dialogUtils.showStatusDialog(this, 2) {}
        }
    }

    /**
     * Only the two seek bars are handled; other ids fall through the when without effect.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.id?.also {
            when (seekBar.id) {
                R.id.brush_size -> {
                    // At progress 0 the label reads "1" while brushSize still receives 0; any
                    // other value sets the label and the size to the progress unchanged.
                    if (progress == 0) {
                        binding.tvBrushSize.text = "1"
                        photoEditorHelper?.updateBrush(brushSettings?.apply {
                            brushSize = progress
                        })
                    } else {
                        binding.tvBrushSize.text = "${progress}"
                        photoEditorHelper?.updateBrush(brushSettings?.apply {
                            brushSize = progress
                        })
                    }
                }
                R.id.opacity_size -> {
                    // The label shows a percentage of the 0 to 255 bar. 0 shows "0" with opacity
                    // 1, and 255 shows "100" with opacity 255. Anything in between is divided by
                    // 2.55 and truncated, and that same number becomes both label and opacity: 128
                    // / 2.55 = 50.19, so both are 50.
                    if (progress == 0) {
                        binding.tvOpacitySize.text = "0"
                        photoEditorHelper?.updateBrush(brushSettings?.apply {
                            opacity = 1
                        })
                    } else if (progress == 255) {
                        binding.tvOpacitySize.text = "100"
                        photoEditorHelper?.updateBrush(brushSettings?.apply {
                            opacity = 255
                        })
                    } else {
                        val calc = 2.55
                        var value = (progress.div(calc).toInt())
                        binding.tvOpacitySize.text = value.toString()
                        photoEditorHelper?.updateBrush(brushSettings?.apply {
                            opacity = value
                        })
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Stores the colour so a later switch back to pen mode can restore it and re-highlight its
     * swatch, then applies it to the brush settings when they are non-null.
     */
    override fun onColorSelected(colorCode: String) {
        selectedColor = colorCode
        photoEditorHelper?.let {
            it.updateBrush(brushSettings?.apply { this.colorCode = selectedColor })
        }
    }

    /**
     * The dialog's confirm action starts loadAd; the flag controls whether the dialog offers a
     * close button.
     */
    fun showRewardAd(buttonCloseVisiblity: Boolean) {
        val dialogUtils = dialogUtils
        dialogUtils.showRewardAdDialog(this, buttonCloseVisiblity) { loadAd() }
    }

    private fun loadAd() {
        // An already loaded rewarded ad is shown at once, without a new load.
        if (AdManager.getInstance().rewardedAd != null) {
            AdManager.getInstance().showRewardedAd(this, AdShowCallback(this))
            return
        }
        // When a load is already in flight, no second request or callback is made from here.
        if (!AdManager.getInstance().isLoading) {
            AdManager.getInstance().loadRewardedAd(this, object : RewardAdCallback {
                override fun onAdLoaded() {
                    // Work runs in lifecycleScope, tied to this activity's lifecycle, so it stops
                    // once the activity is destroyed.
                    lifecycleScope.launch {
                        // Show the ad only while the reward dialog is still waiting for it
                        if (isResumed && dialogUtils.isRewardDialogShowing()) {
                            val dialogView = dialogUtils.rewardDialogView
                            // The dialog view must also be visible, not just the dialog reported
                            // as showing.
                            if (dialogView != null && dialogView.visibility == View.VISIBLE) {
                                AdManager.getInstance().showRewardedAd(
                                    this@DrawActivity,
                                    AdShowCallback(this@DrawActivity)
                                )
                            }
                        }
                    }
                }

                // If the reward dialog has already been closed, a failed load changes nothing.
                // Otherwise the reward dialog is swapped for the ad-failed dialog, whose action
                // opens the purchase screen.
                override fun onAdFailedToLoad() {
                    lifecycleScope.launch {
                        if (dialogUtils.isRewardDialogShowing()) {
                            mFirebaseAnalytics.logEvent("DRAW_SCREEN_REWARD_AD_FAIL_LOAD", null)
                            dialogUtils.dismissRewardDialog()
                            dialogUtils.showAdFailedDialog(this@DrawActivity) { openPurchaseScreen() }
                        }
                    }
                }
            })
        }
    }

    /**
     * Opens the purchase screen with request code 25, which onActivityResult checks to unlock
     * editing after a purchase.
     */
    private fun openPurchaseScreen() {
        mFirebaseAnalytics.logEvent("PUR_SCREEN_FRM_DRAW_SCREEN", null)
        val intent = Intent(this, PurchaseInternalScreen::class.java)
        intent.putExtra("show_only_month", true)
        intent.putExtra("is_from_inside", true)
        startActivityForResult(intent, 25)
    }
}
