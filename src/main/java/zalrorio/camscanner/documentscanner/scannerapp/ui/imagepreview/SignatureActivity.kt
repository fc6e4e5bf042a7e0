/*
 * Lets the user place signature, text, date and gallery-image stickers on a document image, in one
 * of two modes: a single image whose path comes from an ImageFilterModel extra, or a multi-page
 * view pager used whenever sortTable is non-null. onCreate reads the intent extras and configures
 * the matching mode. Toolbar taps go through onClick to dialogs or child activities, and their
 * results return through onActivityResult, keyed by request codes 19, 21, 25 and 188. Each new
 * sticker gets a tag built from the current millis plus tagCounter; in paged mode it is also
 * recorded in viewPagerAdapter.tagLists for the current page. Done saves only when isPurchased or
 * the rewarded-ad preference is true; otherwise it opens the purchase-or-reward dialog.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Layout
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.luck.picture.lib.PictureSelector
import com.xiaopo.flying.sticker.StickerView

import java.io.File
import java.util.Arrays

import kotlinx.coroutines.launch

import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SignatureTagModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools

import unnamed.ActivityResultHandler
import unnamed.AdManager
import unnamed.AdShowCallback
import unnamed.BackgroundTask
import unnamed.BaseActivity
import unnamed.DeleteIconEvent
import unnamed.DialogActionCallback
import unnamed.DialogCallback
import unnamed.DialogUtils
import unnamed.DisplayImageOptions
import unnamed.DrawableSticker
import unnamed.EditImageBinding
import unnamed.ErrorUtils
import unnamed.ImageLoadCallback
import unnamed.ImageLoadTask
import unnamed.ImageLoader
import unnamed.ToolDocument
import unnamed.ImageSize
import unnamed.PermissionRequester
import unnamed.PrefsHolder
import unnamed.ResizeIconEvent
import unnamed.RewardCallback
import unnamed.RewardedAdLoadListener
import unnamed.SaveTask
import unnamed.StickerEventListener
import unnamed.StickerIcon
import unnamed.TextSticker

/**
 * Acts as its own click listener for every toolbar view wired in onCreate, and as a
 * DatePickerDialog listener whose onDateSet adds a black date sticker.
 */
class SignatureActivity : BaseActivity<EditImageBinding>(), View.OnClickListener, DatePickerDialog.OnDateSetListener {
    companion object {
        const val ZERO_POSITION = 0
    }

    private val imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * Suffix for sticker tags, so two stickers created in the same millisecond still get distinct
     * tags, e.g. "<millis>_3" and then "<millis>_4". It only ever increases.
     */
    var tagCounter = 0
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var preferenceAdapter: PrefsHolder
    /**
     * In the shown code this only goes from false to true, in the request-code-25 branch. It
     * decides between the crown and check icons on tvDone and gates saving in the done handler.
     */
    var isPurchased = false
    private var isResumed = false
    /**
     * Consumed in onResume, which clears it and then shows the reward dialog, so the dialog only
     * appears once the activity is in the foreground.
     */
    var pendingRewardDialog = false
    lateinit var dialogUtils: DialogUtils
    var database: AppDatabase? = null
        private set
    /**
     * Set in onCreate from imageFilterModel.path; stays null in paged mode and when no model was
     * passed.
     */
    var imageFile: File? = null
        private set
    lateinit var viewPagerAdapter: ViewPagerAdapter
    var imageFilterModel: ImageFilterModel? = null
    var currentPosition = 0
    var sortTable: SortTable? = null

    /**
     * Built in onCreate with disk and memory caching off and EXIF orientation honoured. These
     * options are shared by every displayImage call here.
     */
    private lateinit var displayImageOptins: DisplayImageOptions
    /**
     * Screen width and height in pixels, passed as the target size when loading images.
     */
    private lateinit var imageSize: ImageSize

    lateinit var handler: ActivityResultHandler

    /**
     * Inflates without a parent and without attaching; BaseActivity is expected to set the root
     * view.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): EditImageBinding {
        return EditImageBinding.bind(layoutInflater.inflate(R.layout.activity_edit_image, null, false))
    }

    override fun setupViews() {
    }

    /**
     * Both the index into viewPagerAdapter.tagLists and the suffix of the page view tag
     * "page<index>" used to find the current page's views.
     */
    fun getCurrentPageIndex(): Int = binding.viewPager.currentItem

    // Shows the rewarded ad when one is ready, otherwise starts loading it.
    fun loadAd() {
        if (AdManager.getInstance().rewardedAd != null) {
            AdManager.getInstance().showRewardedAd(this, AdShowCallback(this, 3))
            return
        }
        // Skips starting a second load while one is already in progress; a tap during loading just
        // waits for the callback below.
        if (!AdManager.getInstance().isLoading) {
            AdManager.getInstance().loadRewardedAd(this, object : RewardedAdLoadListener {
                override fun onAdLoaded() {
                    // Runs on lifecycleScope, so the UI checks and the ad display happen on the
                    // main thread and are dropped if the activity's lifecycle is destroyed.
                    lifecycleScope.launch {
                        // Shows the ad only if the reward flow is still open and its loading view
                        // is visible. If the user has already left that wait, the loaded ad stays
                        // unused until the next loadAd call.
                        if (dialogUtils.isRewardFlowActive()) {
                            val adLoadingView = dialogUtils.adLoadingView
                            if (adLoadingView != null && adLoadingView.visibility == View.VISIBLE) {
                                AdManager.getInstance().showRewardedAd(
                                    this@SignatureActivity,
                                    AdShowCallback(this@SignatureActivity, 3)
                                )
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad() {
                    lifecycleScope.launch {
                        // Reports a failed load only while the reward flow is active: it hides the
                        // loading dialog and offers the failure dialog instead.
                        if (dialogUtils.isRewardFlowActive()) {
                            mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_REWARD_AD_FAIL_LOAD", null)
                            dialogUtils.hideLoadingDialog()
                            dialogUtils.showAdFailedDialog(
                                this@SignatureActivity,
                                RewardCallback(this@SignatureActivity, 1)
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Opens the purchase screen showing only the monthly option. Request code 25 is handled in
     * onActivityResult, which updates isPurchased.
     */
    fun openPurchaseScreen() {
        val b = Intent(this, PurchaseInternalScreen::class.java)
        b.putExtra("show_only_month", true)
        b.putExtra("is_from_inside", true)
        mFirebaseAnalytics?.logEvent("PUR_SCREEN_FRM_SIGNATURE_SCREEN", null)
        startActivityForResult(b, 25)
    }

    /**
     * Request-code chain: 188 is the gallery pick, which forwards the first item to
     * SignatureCropActivity with code 19. Code 19 returns the cropped image path, 21 returns the
     * calendar date text and color, and 25 returns the purchase result. Every branch ignores
     * results other than RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            19 -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val imageUrl = extras.getString("add_image_path")
                        if (imageUrl != null) {
                            if (sortTable != null) {
                                mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGN_SCREN_GALERY_IMAGE_ADDED", null)
                            } else {
                                mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_GALLERY_IMAGE_ADDED", null)
                            }
                            val file = File(imageUrl)
                            // ImageLoadCallback in mode 1 receives the loaded bitmap together with
                            // the file. The target view is the current page's iv_main in paged
                            // mode, or binding.ivMain otherwise.
                            imageLoader.displayImage(
                                Uri.decode(Uri.fromFile(file).toString()),
                                null,
                                displayImageOptins,
                                ImageLoadCallback(this, file, 1),
                                null,
                                if (sortTable != null) {
                                    (binding.viewPager.findViewWithTag<View>("page" + getCurrentPageIndex()) as ConstraintLayout).findViewById<View>(
                                        R.id.iv_main
                                    ) as AppCompatImageView
                                } else {
                                    binding.ivMain
                                }, false, null, 0f, imageSize
                            )
                        }
                    }
                }
            }
            188 -> if (resultCode == RESULT_OK && data != null) {
                // Only the first selected item is used, even if the picker returns several.
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    val media = selectList[0]
                    val intent = Intent(this, SignatureCropActivity::class.java)
                    intent.putExtra("IMAGE", media)
                    startActivityForResult(intent, 19)
                }
            }
            21 -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (sortTable != null) {
                        mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATURE_SCREEN_DATE_ADDED", null)
                    } else {
                        mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_DATE_ADDED", null)
                    }
                    val extras = data.extras
                    // textColor stays null when the result carries no extras; it is handed to
                    // setTextColor as it is.
                    val textColor: String? = if (extras != null) {
                        extras.getString("text_color")
                    } else {
                        null
                    }
                    val dateText: String? = data.extras?.getString("date_text")

                    // "#00000000" is an ARGB value with zero alpha, so the sticker has a fully
                    // transparent background behind the date text.
                    val textSticker = TextSticker(this, "#00000000")
                    textSticker.type = 3
                    textSticker.text = dateText
                    textSticker.setTextColor(textColor)
                    textSticker.alignment = Layout.Alignment.ALIGN_CENTER
                    textSticker.commit()

                    tagCounter += 1
                    // The tag links the sticker in the StickerView to its SignatureTagModel entry
                    // in tagLists.
                    val tag = System.currentTimeMillis().toString() + "_" + tagCounter

                    // Paged mode records the sticker in the current page's tag list and marks the
                    // adapter dirty before adding it to that page's StickerView. Single mode only
                    // adds it to binding.stickerView.
                    if (sortTable != null) {
                        viewPagerAdapter.tagLists.get(getCurrentPageIndex()).add(
                            SignatureTagModel(textSticker, tag)
                        )
                        viewPagerAdapter.isDirty = true
                        getCurrentStickerView().addSticker(textSticker, tag)
                    } else {
                        binding.stickerView.addSticker(textSticker, tag)
                    }
                }
            }
            25 -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    // This local shadows the field; only a true extra while the field is still
                    // false upgrades the state, and nothing here sets it back to false.
                    var isPurchased = false
                    isPurchased = data.getBooleanExtra("ispurchased", false)
                    if (isPurchased && !this.isPurchased) {
                        this.isPurchased = true
                        // Replaces the crown icon set at the end of onCreate with the check icon.
                        binding.tvDone.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_check_circle,
                            0,
                            0,
                            0
                        )
                        // Closes a pending reward wait and refreshes the subscription popup, if
                        // either is showing, so neither keeps offering a purchase that has just
                        // been made.
                        if (this.dialogUtils.isRewardFlowActive()) this.dialogUtils.hideLoadingDialog()
                        if (this.dialogUtils.isSubscriptionDialogShowing()) this.dialogUtils.showSubscriptionPopup()
                    }
                }
            }
        }
    }

    /**
     * The done handler calls this with false; any caller with true asks the dialog to show its
     * video button.
     */
    fun showPurchaseDialog(isVideoButtonVisible: Boolean) {
        this.dialogUtils.showPurchaseOrReward(
            this@SignatureActivity, isVideoButtonVisible,
            RewardCallback(this, 0)
        )
    }

    /**
     * The hardware back button follows the same path as the on-screen back arrow.
     */
    override fun onBackPressed() {
        this.handleExit()
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.iv_back -> {
                    handleExit()
                }
                R.id.iv_previous -> {
                    val currentPage: Int = getCurrentPageIndex()
                    // Clamped to the first page: on page 0 the tap does nothing.
                    if (currentPage > 0) {
                        binding.viewPager.currentItem = currentPage - 1
                    }
                }
                R.id.iv_next -> {
                    val currentPage = getCurrentPageIndex()
                    // Clamped to the last page: with 3 pages, a tap on index 2 does nothing.
                    if (currentPage < viewPagerAdapter.pages.size - 1) {
                        binding.viewPager.currentItem = currentPage + 1
                    }
                }
                R.id.ll_text -> {
                    if (sortTable != null) {
                        mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATURE_SCREEN_TEXT_TAP", null)
                    } else {
                        mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_TEXT_TAP", null)
                    }
                    dialogUtils.showAddTextDialog(this@SignatureActivity, DialogActionCallback(this, 1))
                }
                R.id.ll_gallery -> {
                    if (sortTable != null) {
                        mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATURE_SCREEN_GALLERY_TAP", null)
                    } else {
                        mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_GALLERY_TAP", null)
                    }
                    // The stored language, defaulting to "en", is passed to the picker. If the
                    // stored value is null, the picker is not opened.
                    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                    val language = preferences.getString("language", "en")
                    if (language != null) {
                        // Request code 188 matches the branch in onActivityResult that forwards
                        // the pick to cropping.
                        PermissionRequester.requestPick(
                            this,
                            1,
                            1,
                            188,
                            language, 1,
                            false
                        )
                    }
                }
                R.id.ll_signature -> {
                    if (sortTable != null) {
                        mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATURE_SCREEN_SIGNATU_TAP", null)
                    } else {
                        mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_SIGNATURE_TAP", null)
                    }
                    showSignatureDialog()
                }
                R.id.ll_date -> {
                    if (sortTable != null) {
                        mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATURE_SCREEN_DATE_TAP", null)
                    } else {
                        mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_DATE_TAP", null)
                    }
                    val b = Intent(this@SignatureActivity, CalendarActivity::class.java)
                    startActivityForResult(b, 21)
                }
                R.id.tv_done -> {
                    // Chooses the mode by whether viewPagerAdapter is initialized rather than by
                    // sortTable. Single mode counts stickers on binding.stickerView instead.
                    val hasStickers = if (::viewPagerAdapter.isInitialized) {
                        viewPagerAdapter.hasStickers()
                    } else {
                        binding.stickerView.getStickerCount() > 0
                    }
                    if (hasStickers) {
                        // Save is blocked unless the user has purchased or the rewarded-ad reward
                        // preference is true. Otherwise the purchase dialog opens without a video
                        // button and the tap ends here.
                        if (!isPurchased && !preferenceAdapter.getBoolean("IS_REWARDED_AD_REWARD")) {
                            if (sortTable != null) {
                                mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNA_SCREN_DONE_NOT_PURCHASE", null)
                            } else {
                                mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_DONE_NOT_PURCHASE", null)
                            }
                            showPurchaseDialog(false)
                            return
                        }
                        // Shows the loading dialog before saving starts on a worker thread, so it
                        // is up for the whole save.
                        dialogUtils.showLoading(this@SignatureActivity)
                        Thread(SaveTask(this@SignatureActivity, 4, view)).start()
                    } else {
                        // With no stickers there is nothing to save. A worker task runs instead,
                        // mode 2 in paged mode and mode 3 otherwise.
                        if (sortTable != null) Thread(
                            BackgroundTask(
                                this,
                                2
                            )
                        ).start() else {
                            Thread(BackgroundTask(this, 3)).start()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These fields must be set before any listener below can fire, because onClick and the
        // result handlers read them without checks.
        preferenceAdapter = PrefsHolder.getInstance(this)
        mFirebaseAnalytics = Firebase.analytics
        database = AppDatabase.getInstance(applicationContext)
        dialogUtils = DialogUtils()
        val builder = zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheOnDisk = false
        builder.cacheInMemory = false
        builder.considerExifParams = true
        displayImageOptins = DisplayImageOptions(builder)
        imageSize = ImageSize(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels
        )

        // Keeps two pages on each side of the current one in the view hierarchy, alongside the
        // page found by tag.
        binding.viewPager.offscreenPageLimit = 2

        handler = ActivityResultHandler(this, 6)

        binding.llText.setOnClickListener(this)
        binding.llGallery.setOnClickListener(this)
        binding.llSignature.setOnClickListener(this)
        binding.tvDone.setOnClickListener(this)
        binding.llDate.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        binding.ivPrevious.setOnClickListener(this)

        if (intent != null) {
            // The type extra must be an exact ToolsEnum name, because valueOf throws
            // IllegalArgumentException otherwise. SIGN_PDF opens the signature dialog right away.
            intent?.getStringExtra("type")?.let {
                when (ToolsEnum.valueOf(it)) {
                    ToolsEnum.SIGN_PDF -> {
                        showSignatureDialog()
                    }
                    else -> {
                    }
                }
            }
            imageFilterModel = intent.getParcelableExtra<ImageFilterModel?>("imagefiltermodel")

            intent.extras?.let {
                // currentPosition defaults to 0 when the extra is missing.
                currentPosition = it.getInt("currentPosition")
            }

            // A model switches to single-image mode: the pager, page counter and arrows are
            // hidden, and the image is shown in ivMain.
            if (imageFilterModel != null) {
                Thread(BackgroundTask(this, 7)).start()
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                binding.tvCount.visibility = View.GONE
                binding.ivNext.visibility = View.GONE
                binding.ivPrevious.visibility = View.GONE
                binding.viewPager.visibility = View.GONE

                imageFile = imageFilterModel?.path?.let { File(it) }
                imageFile?.let {
                    // Loads the image with no filter, rotated by the model's rotation value
                    // converted to a float.
                    imageLoader.displayImage(
                            Uri.decode(Uri.fromFile(imageFile).toString()),
                            imageSize,
                            displayImageOptins,
                            ImageLoadCallback(this, it, 0),
                            GPUImageFilterTools.FilterType.NONE,
                            binding.ivMain,
                            false,
                            null,
                            imageFilterModel!!.rotation.asInt().toFloat(),
                            null
                    )
                }

                // Every sticker in single mode gets two corner controls, one deleting the sticker
                // and one resizing it.
                val deleteIcon = StickerIcon(getDrawable(R.drawable.ic_delete_signature), 0)
                deleteIcon.setIconEvent(DeleteIconEvent())

                val rotateIcon = StickerIcon(getDrawable(R.drawable.ic_expand_signature), 3)
                rotateIcon.setIconEvent(ResizeIconEvent(18))

                binding.stickerView.setIcons(Arrays.asList(deleteIcon, rotateIcon))
                binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
                binding.stickerView.invalidate()

                binding.stickerView.setConstrained(true)

                // Sticker operations on this view are reported to the shared listener in mode 14.
                binding.stickerView.setOnStickerOperationListener(StickerEventListener(14, this))
            }

            val intent = intent
            // A missing extra gives -1, so paged loading runs only for a real id. It hides the
            // single-mode sticker view and loads the document on a worker thread.
            val id = intent.getIntExtra("id", -1)
            val position = intent.getIntExtra("position", -1)
            if (id > -1) {
                Thread(BackgroundTask(this, 7)).start()
                binding.stickerView.visibility = View.GONE
                Thread(ImageLoadTask(this, id, position, 3)).start()
            }
        }

        // Leaves tvDone without the crown icon when the user has already purchased or earned the
        // reward.
        if (isPurchased || preferenceAdapter.getBoolean("IS_REWARDED_AD_REWARD")) {
            return
        }
        binding.tvDone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_crown_bottom, 0, 0, 0)
    }

    /**
     * DatePicker months start at 0, hence the +1: day 5, month 0 gives "5/1/<year>". Unlike the
     * calendar result for code 21, the color is fixed to black and no sticker type is set.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val date_text = dayOfMonth.toString() + "/" + (month + 1) + "/" + year

        val textSticker = TextSticker(this, "#00000000")
        textSticker.text = date_text
        textSticker.setTextColor("#000000")
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER
        textSticker.commit()

        tagCounter += 1
        val tag = System.currentTimeMillis().toString() + "_" + tagCounter

        // Same paged or single branching and tagging as the code-21 result, so both date paths
        // stay consistent.
        if (sortTable != null) {
            viewPagerAdapter.tagLists.get(getCurrentPageIndex()).add(SignatureTagModel(textSticker, tag))
            viewPagerAdapter.isDirty = true
            getCurrentStickerView().addSticker(textSticker, tag)
        } else {
            binding.stickerView.addSticker(textSticker, tag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ToolDocument instance tied to this activity after the base class teardown.
        ToolDocument.getInstance(this@SignatureActivity).release()
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The flag is cleared before showing, so the reward dialog appears only once per request.
        if (this.pendingRewardDialog) {
            this.pendingRewardDialog = false
            this.dialogUtils.showRewardDialog(
                this@SignatureActivity, 0,
                DialogCallback()
            )
        }
    }

    /**
     * Same precondition as the image-load path: the current page must be attached with tag
     * "page<index>", or the cast fails.
     */
    fun getCurrentStickerView(): StickerView = (binding.viewPager.findViewWithTag<View?>("page" + getCurrentPageIndex()) as ConstraintLayout).findViewById<View?>(R.id.sticker_view) as StickerView

    /**
     * In paged mode both branches finish with RESULT_OK and is_purchased, and only the logged
     * event differs. In single mode, stickers trigger a confirmation dialog instead of finishing
     * directly.
     */
    fun handleExit() {
        if (sortTable != null) {
            val hasStickers = viewPagerAdapter.hasStickers()
            if (hasStickers) {
                if (sortTable != null) mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGNATU_SCREN_BACK_AFTER_EDIT", null) else mFirebaseAnalytics?.logEvent(
                    "SIGNATURE_SCREEN_BACK_AFTER_EDIT",
                    null
                )
                val intent = Intent()
                intent.putExtra("is_purchased", isPurchased)
                setResult(RESULT_OK, intent)
                finish()
            } else if (!hasStickers) {
                if (sortTable != null) mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGN_SCREN_BACK_WITHOUT_EDIT", null) else mFirebaseAnalytics?.logEvent(
                    "SIGNATURE_SCREEN_BACK_WITHOUT_EDIT",
                    null
                )
                val intent = Intent()
                intent.putExtra("is_purchased", isPurchased)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                ErrorUtils.throwIllegalState()
            }
        } else {
            val hasStickers = binding.stickerView.getStickerCount() > 0
            if (hasStickers) {
                // Leaving is decided by DialogActionCallback in mode 0, so unsaved stickers are
                // not dropped silently.
                this.dialogUtils.showExitDialog(this@SignatureActivity, DialogActionCallback(this, 0))
            } else if (!hasStickers) {
                if (sortTable != null) mFirebaseAnalytics?.logEvent("IMAGE_EDIT_SIGN_SCREN_BACK_WITHOUT_EDIT", null) else mFirebaseAnalytics?.logEvent("SIGNATURE_SCREEN_BACK_WITHOUT_EDIT", null)
                val intent = Intent()
                intent.putExtra("is_purchased", isPurchased)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                ErrorUtils.throwIllegalState()
            }
        }
    }

    fun updatePageIndicator(position: Int) {
        // Shows a 1-based counter: position 0 of 3 pages reads "1/3".
        binding.tvCount.text = (position + 1).toString() + "/" + viewPagerAdapter.pages.size
        // Every page must be a SortTable whose name contains ".", because the title is the text
        // before the first dot, e.g. "scan_2.jpg" shows "scan_2". A name without a dot makes
        // substring fail.
        binding.tvTitle.text = (viewPagerAdapter.pages[position] as SortTable).name.substring(0, (viewPagerAdapter.pages[position] as SortTable).name.indexOf("."))

        val size = viewPagerAdapter.pages.size
        val isFirstPage = position == 0
        val isLastPage = position == size - 1

        // One page hides both arrows. On the first page only Next shows, on the last page only
        // Previous, and in between both show.
        if (size == 1) {
            binding.ivNext.visibility = View.GONE
            binding.ivPrevious.visibility = View.GONE
        } else {
            if (isFirstPage) {
                binding.ivNext.visibility = View.VISIBLE
                binding.ivPrevious.visibility = View.GONE
            } else {
                if (isLastPage) {
                    binding.ivNext.visibility = View.GONE
                    binding.ivPrevious.visibility = View.VISIBLE
                } else {
                    binding.ivNext.visibility = View.VISIBLE
                    binding.ivPrevious.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Rebuilds the sticker's matrix from its stored size, rotation and position: it strips the
     * existing translation, scales about the origin, rotates, then moves the sticker to (event.x,
     * event.y). Removing the translation first is what makes scale and rotation pivot at the
     * origin instead of at the old position.
     */
    fun applyStickerMatrix(event: DrawableSticker) {
        val m = Matrix()
        m.set(event.matrix)

        val view = IntArray(2)
        binding.stickerView.getLocationOnScreen(view)

        // Reuses the sticker's own value buffer
        val matrixValues = event.matrixValues
        // This writes into the sticker's own value array, overwriting its previous contents.
        m.getValues(matrixValues)

        // Indices 2 and 5 are Android Matrix's MTRANS_X and MTRANS_Y entries, i.e. the current
        // translation.
        val savedTxToWindowOffsetX = matrixValues[2]
        m.getValues(matrixValues)
        val savedTxToWindowOffsetY = matrixValues[5]

        m.postTranslate(-savedTxToWindowOffsetX, -savedTxToWindowOffsetY)
        // Scale is current over intrinsic size: a sticker 200 wide with an intrinsic width of 100
        // gets xScale 2.
        val xScale: Float = event.currentWidth / event.intrinsicWidth
        val yScale: Float = event.currentHeight / event.intrinsicHeight

        // The scale is skipped only when both factors are 0; a single zero factor is still
        // applied.
        if (xScale != 0f || yScale != 0f) {
            m.postScale(xScale, yScale)
        }

        m.postRotate(event.rotation)

        m.postTranslate(event.x, event.y)
        event.setMatrix(m)
    }

    fun showSignatureDialog() {
        // Used by the signature toolbar button and by the SIGN_PDF intent type. The chosen
        // signature comes back through DialogActionCallback in mode 2.
        dialogUtils.showSignatureDialog(this@SignatureActivity, DialogActionCallback(this, 2))
    }

}
