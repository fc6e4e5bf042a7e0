/*
 * Shows the tools screen, a set of tiles that either switch the host activity's camera to a scan
 * category, open a PDF selection activity for a chosen operation, start the system PDF picker, or
 * open the purchase screen. One onClick routes every tap, and each launched activity reports back
 * through onActivityResult, keyed by request code: 16 browse, 25 purchase, 26 viewer, 33 reorder
 * and 37 selection. Any result carrying the purchase flag hides the upgrade banner and the pro
 * badges and calls onPurchaseSuccess on the host. Selection results can chain into the crop or
 * reorder screens, or run a lock or unlock on a background coroutine using the path and password
 * held in PendingSearch. The host is cast to MainNavigationActivity throughout, so the fragment
 * only works inside that activity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.luck.picture.lib.tools.ToastUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.CameraCatEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.PDFSelectionActivity

import unnamed.ImportedFilesHolder
import unnamed.PendingSearch
import app.files.PreferenceAdapter

/**
 * Acts as the click listener for all of its own tiles, so one when block on the view id replaces a
 * separate listener per tile.
 */
class ToolsFragment :
    BaseFragment(R.layout.fragment_tools), View.OnClickListener {
    /**
     * Tile containers bound in onViewCreated; they are lateinit, so reading any of them before
     * onViewCreated has run throws.
     */
    private lateinit var docsLayout: LinearLayout
    private lateinit var idLayout: LinearLayout
    private lateinit var ocrLayout: LinearLayout
    private lateinit var passportLayout: LinearLayout
    private lateinit var editLayout: LinearLayout
    private lateinit var signLayout: LinearLayout
    private lateinit var mergeLayout: LinearLayout
    private lateinit var splitLayout: LinearLayout
    private lateinit var pdf2JpgLayout: LinearLayout
    private lateinit var drawLayout: LinearLayout
    private lateinit var watermarkLayout: LinearLayout
    private lateinit var browseLayout: LinearLayout
    private lateinit var lockLayout: LinearLayout
    private lateinit var unlockLayout: LinearLayout
    private lateinit var printLayout: LinearLayout
    private lateinit var eraserLayout: LinearLayout
    /**
     * "New" badge on the eraser tile, visible until the IS_ERASER_CLICKED preference becomes true.
     */
    private lateinit var newTagEraser: LinearLayoutCompat
    /**
     * Nullable and only set in onViewCreated when an activity is attached; while null, every
     * logEvent call is skipped by the safe call.
     */
    private var analytics: FirebaseAnalytics? = null
    /**
     * Obtained from the activity's ViewModelProvider, so it is the instance shared with other
     * fragments of the same activity.
     */
    private lateinit var homeViewModel: HomeViewModel
    /**
     * The two pro labels and the four crown icons are the badges that hideProBadges removes once
     * the user is premium or has just purchased.
     */
    private lateinit var ocrPro: AppCompatTextView
    private lateinit var signPro: AppCompatTextView
    private lateinit var ivCrownWaterMark: AppCompatImageView
    private lateinit var ivCrownMerge: AppCompatImageView
    private lateinit var ivCrownSplit: AppCompatImageView
    private lateinit var ivCrownPdfToJpg: AppCompatImageView
    private lateinit var ivClose: AppCompatImageView
    /**
     * Upgrade banner; hidden on purchase, for premium users, or by its close icon.
     */
    private lateinit var upgradeLayout: ConstraintLayout
    private lateinit var tvUpgrade: AppCompatTextView

    /**
     * Dispatches results by request code; only codes 16, 25, 26, 33 and 37 are handled, and any
     * other code is ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the ACTION_OPEN_DOCUMENT picker started by the browse tile; the chosen URI is
        // handed to the PDF viewer under code 26.
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("TSPXX", "onActivityResult: 1")
                // If the picker returns no URI, nothing happens, including the purchase check.
                data?.data?.let { uri ->
                    activity?.let { act ->
                        if (data.getBooleanExtra("ispurchased", false)){
                            upgradeLayout.visibility = View.GONE
                            hideProBadges()
                            (act as MainNavigationActivity).onPurchaseSuccess()
                        }
                        val i = Intent(requireActivity(), PdfViewerActivity::class.java)
                        i.putExtra("external_uri", "")
                        i.data = uri
                        // Started through the activity with this fragment as source, so the
                        // viewer's result returns here under code 26.
                        act.startActivityFromFragment(this, i, 26)
                    }
                }

            }
        } else if (requestCode == 25) {
            // Result of the purchase screen opened from the upgrade text; only the purchase flag
            // is read.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("ispurchased", false)){
                    upgradeLayout.visibility = View.GONE
                    hideProBadges()
                    (activity as MainNavigationActivity).onPurchaseSuccess()
                }
            }
        } else if (requestCode == 26) {
            if (resultCode == Activity.RESULT_OK) {
                // Viewer result; data may be null here, so the flag is compared with true rather
                // than read directly.
                activity?.let { act ->
                    if (data?.getBooleanExtra("ispurchased", false) == true){
                        upgradeLayout.visibility = View.GONE
                        hideProBadges()
                        (act as MainNavigationActivity).onPurchaseSuccess()
                    }
                }
            }
        } else if (requestCode == 37) {
            // Refreshes the shared file list from ImportedFilesHolder before the result code is
            // checked, so a cancelled selection still triggers a reload.
            homeViewModel.loadFiles(
                ImportedFilesHolder.files,
                { },
                false
            )
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    activity?.let { act ->
                        if (it.getBooleanExtra("ispurchased", false)){
                            upgradeLayout.visibility = View.GONE
                            hideProBadges()
                            (act as MainNavigationActivity).onPurchaseSuccess()
                        }
                        // Missing extras fall back to null, false or -1, and -1 for id means no
                        // document id was returned.
                        val pdfPath = it.getStringExtra("pdf_path")
                        val password = it.getStringExtra("password")
                        val isPdfToJpg = it.getBooleanExtra("isPdfToJpg", false)
                        val id = it.getIntExtra("id", -1)
                        val type = it.getStringExtra("type")
               
                        // A returned path takes precedence over an id. For example, pdf_path
                        // "/a.pdf" with isPdfToJpg true calls openReorder with that path, its
                        // password, id -1 and type null, while isPdfToJpg false opens the crop
                        // screen instead.
                        if (pdfPath != null) {
                            if (isPdfToJpg) {
                                openReorder(act, pdfPath, password, -1, null)
                            } else {
                                if (!isPdfToJpg) {
                                    val context: Context = act as MainNavigationActivity
                                    val file = File(pdfPath)
                                    // The crop screen is started with plain startActivity, so no
                                    // result comes back from it.
                                    val cropIntent = Intent(context, CropImagesActivity::class.java)
                                    cropIntent.putExtra("pdf_path", file.path)
                                    cropIntent.putExtra("password", password)
                                    context.startActivity(cropIntent)
                                }
                            }
                        } else {
                            // Without a path, any id other than -1 reopens the reorder screen by
                            // id and type; otherwise only a LOCK or UNLOCK type proceeds.
                            if (id != -1) {
                                openReorder(act, null, null, id, type)
                            } else if (type == "LOCK" || type == "UNLOCK") {
                                // When PendingSearch holds no pair, the lock or unlock result is
                                // dropped without any work.
                                PendingSearch.value?.let { p ->
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        // first is the file path, second the password
                                        if (p.second.isNotEmpty()) {
                                            // A non-empty password is passed through; with an
                                            // empty password but a non-empty path, null is passed
                                            // instead, and when both are empty no call is made.
                                            // The third argument is true only for LOCK.
                                            homeViewModel.lockUnlockPdf(
                                                p.first,
                                                p.second,
                                                type == "LOCK"
                                            )
                                            PendingSearch.value = null
                                        } else if (p.first.isNotEmpty()) {
                                            homeViewModel.lockUnlockPdf(
                                                p.first,
                                                null,
                                                type == "LOCK"
                                            )
                                        }
                                        // Cleared after either branch so that a later result
                                        // cannot repeat the same lock or unlock on the same pair.
                                        PendingSearch.value = null
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else if (requestCode == 33) {
            // Reorder result; a returned id opens the reorder screen again for that id, and the
            // purchase flag is only checked when no id is returned.
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity?.let { act ->
                    val id = data.getIntExtra("id", -1)
                    if (id != -1) {
                        openReorder(act, null, null, id, null)
                    } else {
                        if (data.getBooleanExtra("isPurchased", false)){
                            upgradeLayout.visibility = View.GONE
                            hideProBadges()
                            (act as MainNavigationActivity).onPurchaseSuccess()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the reorder intent in one of two modes: id -1 sends the path and password, any other
     * id sends the id and type. It starts under code 33, so the reorder screen's result loops back
     * into the code 33 branch.
     */
    private fun openReorder(
        activity: FragmentActivity,
        path: String?,
        password: String?,
        id: Int,
        type: String?
    ) {
        val intent = Intent(activity, ReorderActivity::class.java)
        if (id == -1) {
            intent.putExtra("pdf_path", path)
            intent.putExtra("password", password)
        } else {
            intent.putExtra("id", id)
            intent.putExtra("type", type)
        }
        intent.putExtra("isFromCreatedScreen", false)
        activity.startActivityFromFragment(this, intent, 33)
    }

    /**
     * The type string selects the operation for PDFSelectionActivity, and its result arrives under
     * code 37; with no attached activity, nothing is launched.
     */
    private fun openSelection(type: String) {
        activity?.let { activity ->
            val i = Intent(activity, PDFSelectionActivity::class.java)
            i.putExtra("type", type)
            startActivityForResult(i, 37)
        }
    }

    /**
     * Binds every view first, then performs the setup that needs the activity, and finally
     * attaches the listeners. homeViewModel is only assigned inside the activity block, and the
     * code 37 result uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        docsLayout = view.findViewById(R.id.ll_docs)
        idLayout = view.findViewById(R.id.ll_id)
        ocrLayout = view.findViewById(R.id.ll_ocr)
        passportLayout = view.findViewById(R.id.ll_passport)
        editLayout = view.findViewById(R.id.ll_edit_pdf)
        signLayout = view.findViewById(R.id.ll_sign)
        mergeLayout = view.findViewById(R.id.ll_merge_pdf)
        splitLayout = view.findViewById(R.id.ll_split_pdf)
        pdf2JpgLayout = view.findViewById(R.id.ll_pdf_to_jpg)
        drawLayout = view.findViewById(R.id.ll_draw)
        watermarkLayout = view.findViewById(R.id.ll_watermark)
        browseLayout = view.findViewById(R.id.ll_browse)
        lockLayout = view.findViewById(R.id.ll_lock)
        unlockLayout = view.findViewById(R.id.ll_unlock)
        printLayout = view.findViewById(R.id.ll_print)
        eraserLayout = view.findViewById(R.id.ll_eraser)
        newTagEraser = view.findViewById(R.id.ll_new)
        ocrPro = view.findViewById(R.id.tv_pro_ocr)
        signPro = view.findViewById(R.id.tv_pro_sign)
        ivCrownWaterMark = view.findViewById(R.id.iv_crown_watermark)
        ivCrownMerge = view.findViewById(R.id.iv_crown_merge)
        ivCrownSplit = view.findViewById(R.id.iv_crown_split)
        ivCrownPdfToJpg = view.findViewById(R.id.iv_crown_pdf_to_jpg)
        ivClose = view.findViewById(R.id.iv_close)
        tvUpgrade = view.findViewById(R.id.tv_upgrade)
        upgradeLayout = view.findViewById(R.id.cl_purchase)
        activity?.let { activity ->
            analytics = Firebase.analytics
            // Scoped to requireActivity, so this fragment and the home screen share one
            // HomeViewModel and its file list.
            homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
            (activity as MainNavigationActivity).let {
                // The search and purchase menu items are hidden and the action bar title changes
                // while this screen is shown; optionsMenu may be null, in which case these calls
                // are skipped.
                it.optionsMenu?.findItem(R.id.menu_search)?.isVisible = false
                it.optionsMenu?.findItem(R.id.menu_search_all)?.isVisible = false
                it.optionsMenu?.findItem(R.id.menu_purchase)?.isVisible = false
                val title = activity.getString(R.string.tools)
                it.supportActionBar?.title = title
                // Premium users never see the banner or badges; for other users their visibility
                // is whatever the layout defines.
                if (it.isPremiumUser) {
                    upgradeLayout.visibility = View.GONE
                    hideProBadges()
                }
            }
            // Reads the same preference key that the eraser tap writes, so the "new" badge stays
            // hidden once the tile has been tapped at least once.
            val eraserClicked = PreferenceAdapter.getInstance(activity).prefs.getBoolean("IS_ERASER_CLICKED", false)
            when (eraserClicked) {
                true -> newTagEraser.visibility = View.GONE
                false -> newTagEraser.visibility = View.VISIBLE
            }
        }
        // Every tile, the close icon and the upgrade text share this fragment as listener, so
        // adding a tile needs both a binding here and a case in onClick.
        docsLayout.setOnClickListener(this)
        idLayout.setOnClickListener(this)
        ocrLayout.setOnClickListener(this)
        passportLayout.setOnClickListener(this)
        editLayout.setOnClickListener(this)
        signLayout.setOnClickListener(this)
        mergeLayout.setOnClickListener(this)
        splitLayout.setOnClickListener(this)
        pdf2JpgLayout.setOnClickListener(this)
        drawLayout.setOnClickListener(this)
        watermarkLayout.setOnClickListener(this)
        browseLayout.setOnClickListener(this)
        lockLayout.setOnClickListener(this)
        unlockLayout.setOnClickListener(this)
        printLayout.setOnClickListener(this)
        eraserLayout.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvUpgrade.setOnClickListener(this)
    }

    /**
     * Changes only the six badge views; callers hide upgradeLayout separately.
     */
    private fun hideProBadges() {
        ocrPro.visibility = View.GONE
        signPro.visibility = View.GONE
        ivCrownMerge.visibility = View.GONE
        ivCrownSplit.visibility = View.GONE
        ivCrownPdfToJpg.visibility = View.GONE
        ivCrownWaterMark.visibility = View.GONE
    }

    /**
     * Each tile logs its own analytics event before acting; a null view is ignored.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // The four scan tiles share one pattern: set the camera category on the host, then
                // ask the host to open its camera.
                R.id.ll_docs -> {
                    analytics?.logEvent("TOOLS_DOCS_TAP", null)
                    activity?.let { act ->
                        (act as MainNavigationActivity).setCameraCategory(CameraCatEnum.DOCS)
                        act.openCamera()
                    }
                }
                R.id.ll_id -> {
                    analytics?.logEvent("TOOLS_ID_SCAN_TAP", null)
                    activity?.let { act ->
                        (act as MainNavigationActivity).setCameraCategory(CameraCatEnum.ID_CARD)
                        act.openCamera()
                    }
                }
                R.id.ll_ocr -> {
                    analytics?.logEvent("TOOLS_OCR_TAP", null)
                    activity?.let { act ->
                        (act as MainNavigationActivity).setCameraCategory(CameraCatEnum.OCR)
                        act.openCamera()
                    }
                }
                R.id.ll_passport -> {
                    analytics?.logEvent("TOOLS_PASSPORT_TAP", null)
                    activity?.let { act ->
                        (act as MainNavigationActivity).setCameraCategory(CameraCatEnum.PASSPORT)
                        act.openCamera()
                    }
                }
                // The selection tiles all go through openSelection, so their results are handled
                // by the code 37 branch.
                R.id.ll_edit_pdf -> {
                    analytics?.logEvent("TOOLS_EDIT_PDF_TAP", null)
                    openSelection("EDIT_PDF")
                }
                R.id.ll_sign -> {
                    analytics?.logEvent("TOOLS_SIGN_TAP", null)
                    openSelection("SIGN_PDF")
                }
                R.id.ll_merge_pdf -> {
                    analytics?.logEvent("TOOLS_MERGE_PDF_TAP", null)
                    openSelection("MERGE_PDF")
                }
                R.id.ll_split_pdf -> {
                    analytics?.logEvent("TOOLS_SPLIT_PDF_TAP", null)
                    openSelection("SPLIT_PDF")
                }
                R.id.ll_pdf_to_jpg -> {
                    analytics?.logEvent("TOOLS_PDF_TO_JPG_TAP", null)
                    openSelection("PDF_TO_JPG")
                }
                R.id.ll_draw -> {
                    analytics?.logEvent("TOOLS_DRAW_TAP", null)
                    // Draw has no action beyond a toast.
                    ToastUtils.s(requireActivity(), it.context.getString(R.string.coming_soon))
                }
                R.id.ll_watermark -> {
                    analytics?.logEvent("TOOLS_WATERMARK_TAP", null)
                    openSelection("WATERMARK")
                }
                R.id.ll_browse -> {
                    analytics?.logEvent("TOOLS_BROWSE_FILE_TAP", null)
                    // Limits the system picker to openable PDF documents; assigning flags replaces
                    // any existing flags with the write grant, and the chosen file is handled
                    // under code 16.
                    val intent1 = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent1.addCategory(Intent.CATEGORY_OPENABLE)
                    intent1.type = "application/pdf"
                    intent1.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    startActivityForResult(intent1, 16)
                }
                R.id.ll_lock -> {
                    analytics?.logEvent("TOOLS_LOCK_FILE_TAP", null)
                    openSelection("LOCK")
                }
                R.id.ll_unlock -> {
                    analytics?.logEvent("TOOLS_UNLOCK_FILE_TAP", null)
                    openSelection("UNLOCK")
                }
                R.id.ll_print -> {
                    analytics?.logEvent("TOOLS_PRINT_TAP", null)
                    openSelection("PRINT")
                }
                R.id.ll_eraser -> {
                    analytics?.logEvent("TOOLS_ERASER_TAP", null)
                    activity?.let { act ->
                        PreferenceAdapter.getInstance(act).let {
                            // Both branches open the eraser selection; the first tap also hides
                            // the badge and stores the preference.
                            val eraserClicked = it.prefs.getBoolean("IS_ERASER_CLICKED", false)
                            when (eraserClicked) {
                                true -> openSelection("ERASER")
                                false -> {
                                    // first tap hides the "new" tag for good
                                    newTagEraser.visibility = View.GONE
                                    val editor = it.editor
                                    editor.putBoolean("IS_ERASER_CLICKED", true)
                                    // commit writes the preference synchronously before the
                                    // selection screen opens; its boolean result is not checked.
                                    editor.commit()
                                    openSelection("ERASER")
                                }
                            }
                        }
                    }
                }
                R.id.iv_close -> {
                    // Nothing is stored here, so the banner is hidden only for the current view
                    // and returns the next time onViewCreated runs for a non-premium user.
                    upgradeLayout.visibility = View.GONE
                }
                R.id.tv_upgrade -> {
                    analytics?.logEvent("TOOLS_UPGRADE_LAYOUT_TAP", null)
                    // Opens the purchase screen with two boolean extras; its result is read under
                    // code 25.
                    val intent = Intent(activity, PurchaseActivity::class.java)
                    intent.putExtra("is_show_weekly", true)
                    intent.putExtra("is_from_inside", true)
                    startActivityForResult(intent, 25)
                }
            }
        }
    }
}
