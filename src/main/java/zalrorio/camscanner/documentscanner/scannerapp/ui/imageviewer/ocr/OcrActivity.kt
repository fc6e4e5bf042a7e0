/*
 * Shows a scanned image next to its recognized text in an editable field, lets the user switch
 * between the photo and the text, and gates copy and export on premium status or remaining OCR
 * credits. In onCreate, either a record id goes to OcrLoadTask on a background thread, or a plain
 * file path is shown with Glide and passed to OcrViewModel.recognizeText. Two LiveData observers
 * then drive the loading dialog, button clickability, credit spending and the text field. When
 * credits run out, showOcrPurchaseDialog offers the purchase screen (request code 25, handled in
 * onActivityResult) or a rewarded ad through loadAd. The purchase state is returned to a caller
 * that started this screen for a result.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.mlkit.vision.common.InputImage

import java.io.File
import java.util.Date

import kotlinx.coroutines.launch

import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.ShareOcrSheet
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen

import unnamed.AdLoadCallback
import unnamed.AdManager
import unnamed.AdShowCallback
import unnamed.BaseActivity
import unnamed.DialogCallback
import unnamed.DialogUtils
import unnamed.PrefsHolder
import unnamed.ActivityOcrBinding
import unnamed.OcrViewModel
import unnamed.SortTableSaveTask
import unnamed.HomeTableSaveTask
import unnamed.OcrLoadTask
import unnamed.FocusChangeListener
import unnamed.LayoutListener
import unnamed.ClickListener
import unnamed.WatchAdClickListener
import unnamed.CloseClickListener
import unnamed.DelayedCloseRunnable
import unnamed.DismissListener

/**
 * The activity is its own click listener for every button, dispatching on view id in onClick. It
 * is also the TextWatcher of the OCR field, so edits recolor the copy and export actions.
 */
class OcrActivity : BaseActivity<ActivityOcrBinding>(), OnClickListener, TextWatcher {
    companion object {
        const val FLAG_NONE = 0
    }

    lateinit var shareBottomSheet: ShareOcrSheet
    lateinit var ocrViewModel: OcrViewModel
    var homeAndSort: HomeAndSort? = null
    var sortTable: SortTable? = null
    lateinit var appDatabase: AppDatabase
    lateinit var dialogUtils: DialogUtils
    var isBusy = false
    var adView: AdView? = null
    /**
     * When true, the next onResume clears it and shows the reward dialog once. This way the dialog
     * only opens while the activity is in the foreground.
     */
    var showDialogOnResume = false
    var hasPendingLoad = false

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A copy of the stored credit count, read at the end of onCreate. The copy and export handlers
     * test this field against zero, while the completion observer decrements the value held in
     * PrefsHolder and leaves this field unchanged.
     */
    var ocrCredits = 0
    /**
     * Turns true only from a purchase result in onActivityResult. It is sent back as is_purchased
     * when leaving through the back key or the back icon.
     */
    var isPurchased = false
    /**
     * Mirrors the lifecycle: set in onResume and cleared in onPause.
     */
    private var isResumed = false
    lateinit var preferenceAdapter: PrefsHolder

    // Shows the rewarded ad if one is ready, otherwise starts loading it.
    fun loadAd() {
        if (AdManager.getInstance().rewardedAd != null) {
            AdManager.getInstance().showRewardedAd(this, AdShowCallback(this, 2))
            return
        }
        // A second load request is skipped while one is running. The callbacks hop into
        // lifecycleScope so the dialog helpers run on the main thread, and the work is cancelled
        // if the activity is destroyed first.
        if (!AdManager.getInstance().isLoading) {
            AdManager.getInstance().loadRewardedAd(this, object : AdLoadCallback {
                override fun onAdLoaded() {
                    lifecycleScope.launch {
                        this@OcrActivity.showAdLoadedDialog()
                    }
                }

                override fun onAdFailedToLoad() {
                    lifecycleScope.launch {
                        this@OcrActivity.showAdFailedDialog()
                    }
                }
            })
        }
    }

    /**
     * Logs the analytics event, then opens the purchase screen with two flag extras. Request code
     * 25 must match the check in onActivityResult.
     */
    fun openPurchaseScreen() {
        firebaseAnalytics.logEvent("PUR_SCREEN_FRM_OCR_SCREEN", null)
        val intent = Intent(this, PurchaseInternalScreen::class.java)
        intent.putExtra("is_from_inside", true)
        intent.putExtra("show_only_month", true)
        startActivityForResult(intent, 25)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityOcrBinding {
        return ActivityOcrBinding.inflate(inflater)
    }


    /**
     * Left empty; all view wiring happens in onCreate.
     */
    override fun setupViews() {

    }

    /**
     * Greys the copy and export labels and icons. This runs while recognition is loading and
     * whenever the text turns blank. onTextChanged and the completion observer switch them back to
     * the toolbar color.
     */
    fun resetTextColors() {
        binding.tvCopy.setTextColor(getColor(R.color.grey_disable_draw))
        binding.tvExport.setTextColor(getColor(R.color.grey_disable_draw))
        binding.ivCopy.setColorFilter(getColor(R.color.grey_disable_draw))
        binding.ivExport.setColorFilter(getColor(R.color.grey_disable_draw))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the purchase screen's request code with OK and a result intent. The
        // teardown runs only on the first change to purchased, so a repeated result does nothing.
        if (requestCode == 25 && resultCode == RESULT_OK && data != null) {
            val isPurchased = data.getBooleanExtra("ispurchased", false)
            if (isPurchased && !this.isPurchased) {
                this.isPurchased = isPurchased
                // Removes the banner and its container contents, hides the credits panel and
                // reveals edit and save. Any open purchase or ad-failed dialog is closed, since
                // the user no longer needs credits.
                adView?.destroy()
                binding.framelayoutMainAdmob.removeAllViews()
                binding.clCredits.visibility = View.GONE
                binding.llEdit.visibility = View.VISIBLE
                binding.tvSave.visibility = View.VISIBLE

                if (dialogUtils.ocrPurchaseDialog?.isShowing == true) {
                    dialogUtils.ocrPurchaseDialog?.dismiss()
                }

                if (dialogUtils.adFailedDialog?.isShowing == true) {
                    dialogUtils.adFailedDialog?.dismiss()
                }
            }
        }
    }

    override fun onBackPressed() {
        Log.d("ImageEditActivity", "is purchased in ocr $isPurchased")
        // callingActivity is non-null only when this screen was started for a result, so a result
        // is set only then.
        if (callingActivity != null) {
            val intent = Intent()
            intent.putExtra("is_purchased", isPurchased)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.tv_save) {
                Log.d("OcrActivitss", "sorttable $sortTable")
                // If sortTable is non-null, that record is saved on a new thread. Otherwise, when
                // the intent carries file_path, a new HomeTable entry is built and saved on its
                // own thread. With neither, the tap does nothing.
                sortTable?.let {
                    Thread(
                        SortTableSaveTask(
                            this,
                            it,
                            0
                        )
                    ).start()
                } ?: run {
                    val filePath = intent.extras?.getString("file_path")
                    filePath?.let {
                        // The entry is a single-page, non-PDF item whose thumbnail is the source
                        // image itself. Its date is the current time in epoch milliseconds.
                        val homeTable = HomeTable()
                        homeTable.setPdfFile(false)
                        homeTable.setThumbnailPath(filePath)
                        homeTable.setFileName(intent.extras?.getString("file_name"))
                        homeTable.setFileDate(Date().time)
                        homeTable.setNoOfPages(1)
                        homeTable.setFileType(2)
                        Thread(
                            HomeTableSaveTask(
                                this,
                                homeTable,
                                filePath,
                                18
                            )
                        ).start()
                    }
                }
            } else if (v.id == R.id.iv_back) {
                // Same exit path as onBackPressed, so both ways out return the purchase state.
                if (callingActivity != null) {
                    val intent = Intent()
                    intent.putExtra("is_purchased", isPurchased)
                    setResult(RESULT_OK, intent)
                }
                finish()
            } else if (v.id == R.id.ll_edit) {
                // The field is focused first so that showSoftInput has a focused view to attach
                // the keyboard to.
                binding.ocrText.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.ocrText, 0)
            } else if (v.id == R.id.tv_photo) {
                // The keyboard is hidden before the text field is removed from view. Then the
                // highlight moves to the photo tab and only the image stays visible.
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.ocrText.windowToken, 0)
                binding.tvPhoto.background = getDrawable(R.drawable.bg_blue_round_ocr)
                binding.tvPhoto.setTextColor(getColor(R.color.ocr_selected_text))
                binding.tvText.setTextColor(getColor(R.color.language_dialog_title))
                binding.tvText.background = null
                binding.ocrText.visibility = View.GONE
                binding.ivMain.visibility = View.VISIBLE
            } else if (v.id == R.id.tv_text) {
                // The reverse swap: the text tab gets the highlight and the field replaces the
                // image. The field takes focus without opening the keyboard.
                binding.ocrText.requestFocus()
                binding.tvText.background = getDrawable(R.drawable.bg_blue_round_ocr)
                binding.tvText.setTextColor(getColor(R.color.ocr_selected_text))
                binding.tvPhoto.setTextColor(getColor(R.color.language_dialog_title))
                binding.tvPhoto.background = null
                binding.ocrText.visibility = View.VISIBLE
                binding.ivMain.visibility = View.GONE
            } else if (v.id == R.id.ll_copy) {
                // Non-premium with a file_path extra: copying needs a nonzero credit snapshot, and
                // at zero the purchase dialog opens instead. Without file_path, a visible save
                // button lets the copy through whatever the credits; otherwise the same credit
                // check applies. Premium users copy directly. For example, a non-premium user with
                // file_path and 0 credits gets the dialog and nothing is copied. Copying never
                // spends a credit here.
                if (!preferenceAdapter.isPremium()) {
                    val filePath = intent.extras?.getString("file_path")
                    Log.d("Dialogsss", "file path $filePath")
                    intent.extras?.let { bundle ->
                        bundle.getString("file_path")?.let { filePath ->
                            if (ocrCredits == 0) {
                                showOcrPurchaseDialog(false)
                            } else {
                                val text = binding.ocrText.text.toString()
                                if (text.isNotEmpty()) {
                                    val clipboard =
                                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    // The clip label is empty; only the text matters. Empty text
                                    // is skipped without a toast.
                                    val clip = ClipData.newPlainText("", text)
                                    clipboard.setPrimaryClip(clip)
                                    Toast.makeText(
                                        this@OcrActivity,
                                        getString(R.string.copied),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                }
                            }
                        }
                    } ?: run {
                        // The elvis branch runs only when extras or file_path is null. The inner
                        // let returns Unit, not null, whenever file_path exists.
                        if (binding.tvSave.isVisible) {
                            val text = binding.ocrText.text.toString()
                            if (text.isNotEmpty()) {
                                val clipboard =
                                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("", text)
                                clipboard.setPrimaryClip(clip)
                                Toast.makeText(
                                    this@OcrActivity,
                                    getString(R.string.copied),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        } else {
                            if (ocrCredits == 0) {
                                showOcrPurchaseDialog(false)
                            } else {
                                val text = binding.ocrText.text.toString()
                                if (text.isNotEmpty()) {
                                    val clipboard =
                                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText("", text)
                                    clipboard.setPrimaryClip(clip)
                                    Toast.makeText(
                                        this@OcrActivity,
                                        getString(R.string.copied),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                }
                            }
                        }
                    }
                } else {
                    val text = binding.ocrText.text.toString()
                    if (text.isNotEmpty()) {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("", text)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(this@OcrActivity, getString(R.string.copied), Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (v.id == R.id.ll_export) {
                // Export uses the same gating as copy: a file_path extra requires credits, and
                // without it a visible save button allows export. Premium users skip all checks.
                // The sheet opens only for non-empty text.
                if (!preferenceAdapter.isPremium()) {
                    if (intent.extras != null
                        && intent.extras?.getString("file_path") != null
                    ) {
                        if (ocrCredits == 0) {
                            showOcrPurchaseDialog(false)
                        } else {
                            if (binding.ocrText.text.toString().isNotEmpty()
                                && !shareBottomSheet.isAdded && !shareBottomSheet.isResumed && !shareBottomSheet.isVisible
                            ) {
                                // showNow commits at once, so isAdded is already true on a fast
                                // second tap. The guard then keeps the same fragment from being
                                // added twice, which would throw.
                                shareBottomSheet.showNow(supportFragmentManager, "")
                            }
                        }
                    } else {
                        Log.d("OcrAcss", "sortTable text ${sortTable?.getOcrText()}")
                        if (binding.tvSave.isVisible) {
                            if (binding.ocrText.text.toString().isNotEmpty()
                                && !shareBottomSheet.isAdded && !shareBottomSheet.isResumed && !shareBottomSheet.isVisible
                            ) {
                                shareBottomSheet.showNow(supportFragmentManager, "")
                            }
                        } else {
                            if (ocrCredits == 0) {
                                showOcrPurchaseDialog(false)
                            } else {
                                if (binding.ocrText.text.toString().isNotEmpty()
                                    && !shareBottomSheet.isAdded && !shareBottomSheet.isResumed && !shareBottomSheet.isVisible
                                ) {
                                    shareBottomSheet.showNow(supportFragmentManager, "")
                                }
                            }
                        }
                    }
                } else {
                    if (binding.ocrText.text.toString().isNotEmpty()
                        && !shareBottomSheet.isAdded && !shareBottomSheet.isResumed && !shareBottomSheet.isVisible
                    ) {
                        shareBottomSheet.showNow(supportFragmentManager, "")
                    }

                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The singletons and helpers are created first because the listeners and observers below
        // depend on them.
        preferenceAdapter = PrefsHolder.getInstance(this)
        shareBottomSheet = ShareOcrSheet()
        appDatabase = AppDatabase.getInstance(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        ocrViewModel = ViewModelProvider(this)[OcrViewModel::class.java]
        dialogUtils = DialogUtils()

        // A new banner view goes into an emptied container. onPause, onResume and onDestroy pause,
        // resume and destroy it.
        adView = AdView(this)
        binding.frameLayoutAdmob.removeAllViews()
        binding.frameLayoutAdmob.addView(adView)

        binding.ivBack.setOnClickListener(this)
        binding.tvPhoto.setOnClickListener(this)
        binding.tvText.setOnClickListener(this)
        binding.llEdit.setOnClickListener(this)

        binding.llCopy.setOnClickListener(this)
        binding.llExport.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        // The label shows the stored credit count. The credits panel becomes visible only for
        // non-premium users.
        binding.tvOcrCount.text = preferenceAdapter.ocrCredits.toString()
        if (!preferenceAdapter.isPremium()) {
            binding.clCredits.visibility = View.VISIBLE
        }
        binding.ocrText.addTextChangedListener(this)
        binding.ocrText.onFocusChangeListener = FocusChangeListener(2, this)




        // While loading, the four actions stop taking taps and are greyed out. When loading ends,
        // the progress dialog is dismissed only if the activity is not finishing. An
        // IllegalArgumentException from dismissing a dialog whose window is already detached is
        // caught. Colors are restored by the completion observer or onTextChanged, not here.
        ocrViewModel.onLoadingListener.observe(this) { isLoading ->
            if (isLoading) {
                dialogUtils?.showLoadingDialog(
                    this@OcrActivity)
                binding.llEdit.isClickable = false
                binding.tvSave.isClickable = false
                binding.llCopy.isClickable = false
                binding.llExport.isClickable = false
                resetTextColors()
            } else {
                if (dialogUtils?.progressDialog != null && dialogUtils?.progressDialog?.isShowing == true) {
                    if (!this@OcrActivity.isFinishing) {
                        try {
                            dialogUtils?.progressDialog?.dismiss()
                            dialogUtils?.progressDialog = null
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
                binding.llEdit.isClickable = true
                binding.tvSave.isClickable = true
                binding.llCopy.isClickable = true
                binding.llExport.isClickable = true
            }
        }



        // Each completed recognition spends one stored credit if at least one is left, so 3
        // becomes 2 and the label shows 2. This happens for premium users too. At 0 nothing is
        // subtracted, and non-premium users get the layout listener instead. Then the actions are
        // colored and the text is filled in, which also triggers onTextChanged.
        ocrViewModel.onOcrCompleteListener.observe(
            this
        ) { isComplete ->
            if (isComplete) {
                if (preferenceAdapter.ocrCredits >= 1) {
                    preferenceAdapter.ocrCredits = preferenceAdapter.ocrCredits - 1
                    binding.tvOcrCount.text = preferenceAdapter.ocrCredits.toString()
                } else {
                    if (!preferenceAdapter.isPremium()) {
                        addLayoutListener()
                    }
                }
                binding.tvCopy.setTextColor(getColor(R.color.toolbar_text_color))
                binding.tvExport.setTextColor(getColor(R.color.toolbar_text_color))
                binding.ivCopy.setColorFilter(getColor(R.color.toolbar_text_color))
                binding.ivExport.setColorFilter(getColor(R.color.toolbar_text_color))
                binding.ocrText.setText(ocrViewModel.ocrText)
            }
        }

        // An id above -1 means the image belongs to a stored record, so loading goes to
        // OcrLoadTask. Otherwise a file_path is shown and recognized here. position is null only
        // when extras are missing.
        val id = intent.getIntExtra("id", -1)
        val position = intent.extras?.getInt("position")
        val fileName = intent.extras?.getString("file_name")
        val filePath = intent.extras?.getString("file_path")
        val isAddImage = intent.getBooleanExtra("is_add_image", false)
        Log.d("OcrAcssss", "id $id")
        Log.d("OcrAcssss", "position $position")
        Log.d("OcrAcssss", "fileName $fileName")
        Log.d("OcrAcssss", "filePath $filePath")
        Log.d("OcrAcssss", "isAddImage $isAddImage")
        if (id > -1) {
            Thread(
                OcrLoadTask(
                    this,
                    id,
                    position,
                    isAddImage,
                    filePath,
                    fileName
                )
            ).start()
        } else if (filePath != null) {
            Glide.with(this).load(filePath).into(binding.ivMain)
            // The ViewModel survives configuration changes. After a rotation the text already
            // recognized is reused, with no new recognition and no second credit spent.
            if (ocrViewModel.ocrText.isEmpty()) {
                // The loading dialog is opened directly here, before recognition starts.
                dialogUtils.showLoadingDialog(this)
                val image = InputImage.fromFilePath(this, Uri.fromFile(File(filePath)))
                ocrViewModel.recognizeText(image)
            } else {
                binding.tvOcrCount.text = preferenceAdapter.ocrCredits.toString()
                if (!preferenceAdapter.isPremium()) {
                    addLayoutListener()
                }
                binding.tvCopy.setTextColor(getColor(R.color.toolbar_text_color))
                binding.tvExport.setTextColor(getColor(R.color.toolbar_text_color))
                binding.ivCopy.setColorFilter(getColor(R.color.toolbar_text_color))
                binding.ivExport.setColorFilter(getColor(R.color.toolbar_text_color))
                binding.ocrText.setText(ocrViewModel.ocrText)
            }
        }

        // Read after the observers are registered. Later credit spending updates PrefsHolder, not
        // this field.
        ocrCredits = preferenceAdapter.ocrCredits
    }

    /**
     * The banner is destroyed before super.onDestroy so it is released while the activity still
     * exists.
     */
    override fun onDestroy() {
        adView?.let {
            adView?.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        adView?.let {
            adView?.pause()
        }
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        adView?.let {
            adView?.resume()
        }
        // The flag is cleared before the dialog is shown, so the dialog opens at most once per
        // setting. The dialog's callback is empty.
        if (showDialogOnResume) {
            showDialogOnResume = false
            dialogUtils.showRewardDialog(this, 1) {

            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Null is ignored. Whitespace-only text counts as blank, so "  " greys the actions and " a"
     * colors them. Only the colors change; clickability stays under the loading observer.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            if (s.trim().isEmpty()) {
                resetTextColors()
            } else {
                binding.tvCopy.setTextColor(getColor(R.color.toolbar_text_color))
                binding.tvExport.setTextColor(getColor(R.color.toolbar_text_color))
                binding.ivCopy.setColorFilter(getColor(R.color.toolbar_text_color))
                binding.ivExport.setColorFilter(getColor(R.color.toolbar_text_color))
            }
        }
    }

    override fun afterTextChanged(s: Editable) {

    }


    /**
     * Registers a new LayoutListener on the banner container's view tree each time it is called.
     */
    fun addLayoutListener() {

        binding.frameLayoutAdmob.viewTreeObserver?.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                3
            )
        )
    }

    // Shows the dialog offering a purchase or a rewarded ad when no OCR credits are left.
    fun showOcrPurchaseDialog(isShowAdImmediately: Boolean) {
        // The dialog is built once and cached in dialogUtils.ocrPurchaseDialog. Later calls only
        // show it again if it is hidden, so isShowAdImmediately takes effect only when the dialog
        // is first built.
        val callback = DialogCallback(this, 1)
        val purchaseDialog = dialogUtils.ocrPurchaseDialog
        if (purchaseDialog != null) {
            if (!purchaseDialog.isShowing && (!isFinishing || !isDestroyed)) {
                purchaseDialog.show()
            }
        } else {
            // A main-looper handler is stored on dialogUtils so the delayed close-button reveal
            // can be posted on it.
            dialogUtils.handler = Handler(Looper.getMainLooper())
            val dialog = Dialog(this)
            dialogUtils.ocrPurchaseDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be cancelled, so the user leaves it through upgrade, watch ad or
            // the close button.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.ocr_purchase_dialog)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setOnDismissListener(DismissListener(dialogUtils, 1))
            val upgradeButton = dialog.findViewById<AppCompatTextView>(R.id.tv_upgrade)
            val closeButton = dialog.findViewById<AppCompatImageView>(R.id.iv_close)
            val watchAdButton = dialog.findViewById<AppCompatTextView>(R.id.tv_watch_ad)
            val progressBar = dialog.findViewById<ProgressBar>(R.id.progress_bar)
            // The progress bar is stored so showAdLoadedDialog can check it: a visible spinner
            // means the user is waiting, and the ad is shown as soon as it loads.
            dialogUtils.watchAdProgressBar = progressBar
            // When true, the spinner takes the watch button's place at once, as if the user had
            // already asked for the ad.
            if (isShowAdImmediately) {
                progressBar?.visibility = View.VISIBLE
                watchAdButton?.visibility = View.INVISIBLE
            }
            upgradeButton.setOnClickListener(ClickListener(4, callback))
            watchAdButton.setOnClickListener(
                WatchAdClickListener(upgradeButton, this, dialogUtils, watchAdButton, callback, 0)
            )
            closeButton.setOnClickListener(CloseClickListener(dialogUtils, 2, callback))
            // The close button is revealed after a short delay.
            dialogUtils.handler?.postDelayed(DelayedCloseRunnable(12, closeButton), 1000L)
            dialog.show()
            // The full width is applied after show so it replaces the default width of the dialog
            // window.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }


}
