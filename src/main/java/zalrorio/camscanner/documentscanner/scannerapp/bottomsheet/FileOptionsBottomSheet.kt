/*
 * Shows a bottom sheet for one scanned file, with a header (name, date, page count, thumbnail)
 * above a list of option rows, and passes each tapped option to the `actions` callback before
 * closing. `onCreateView` reads the "home_model", "isOutside" and "fromCreate" arguments and
 * checks the host activity's type to choose which rows are visible. It also queries stored
 * purchases on the IO dispatcher to decide whether the PDF-to-JPG row shows a premium crown.
 * Tapping that row without a purchase opens the purchase screen with request code 25.
 * `onActivityResult` may then open the file through `openFile`. The host must set `actions` before
 * rows are tapped; otherwise taps only close the sheet.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.text.SimpleDateFormat

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools

import unnamed.DialogShowListener
import unnamed.DisplayImageOptions
import unnamed.FileActions
import unnamed.ImageLoadCallback
import unnamed.ImageLoader
import unnamed.ImageSize

class FileOptionsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in `onCreateView`, only when the fragment has an activity. The purchase-check
     * coroutine reads it.
     */
    private lateinit var db: AppDatabase
    /**
     * Parsed from the "home_model" argument. When it is null, the header is hidden and the
     * per-file branches in `onClick` do nothing.
     */
    private var homeModel: HomeTable? = null

    private lateinit var ivPdf: AppCompatImageView
    private lateinit var ivLock: AppCompatImageView
    private lateinit var ivPassword: AppCompatImageView
    private lateinit var tvProtected: AppCompatTextView
    private lateinit var tvFileName: AppCompatTextView
    private lateinit var tvDate: AppCompatTextView
    private lateinit var tvPageCount: AppCompatTextView
    private lateinit var tvPdfTag: AppCompatTextView
    private lateinit var tvPassword: AppCompatTextView
    private lateinit var pbImage: ProgressBar

    private lateinit var llPDFtoJPG: LinearLayoutCompat
    private lateinit var llCONtoPDF: LinearLayoutCompat
    private lateinit var llRename: LinearLayoutCompat
    private lateinit var llPassword: LinearLayoutCompat
    private lateinit var llSaveToStorage: LinearLayoutCompat
    private lateinit var llDelete: LinearLayoutCompat
    private lateinit var llPrint: LinearLayoutCompat
    private lateinit var llDetails: LinearLayoutCompat

    /**
     * Receives every option tap. It may act on this sheet's `homeModel` or on the host's current
     * selection, depending on the host activity.
     */
    var actions: FileActions? = null

    private lateinit var ivCrownPdfToJpg: AppCompatImageView

    /**
     * `fileDate` is converted to a Long and formatted through `DateFormat.format(Object)`, which
     * treats a Number as milliseconds since the epoch.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy")

    private lateinit var clHeader: ConstraintLayout
    private lateinit var vLine: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the theme to apply to
        // it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogThemeWhiteNav)
    }

    /**
     * Set to true by the purchase query or by a successful purchase result. Only the PDF-to-JPG
     * row checks it.
     */
    var isPurchased = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.file_options_sheet, container, false)
        dialog?.setOnShowListener(DialogShowListener(4))

        val mActivity = activity

        if (mActivity != null) {
            db = AppDatabase.getInstance(mActivity)
            // Screen width converted to density-independent units. For example, 1080 px at density
            // 3.0 gives 1080 × (1/3) = 360. At density 1.0 or lower, the raw pixel width is kept.
            // Image thumbnails are requested at half this size, e.g. 180×180.
            thumbnailSize = (mActivity.resources.displayMetrics.let { dm ->
                val density = dm.density
                val scale = if (density > 1f) {
                    (1 / density).toDouble()
                } else {
                    1.0
                }
                dm.widthPixels * scale
            }).toInt()
            // Builds the loader options from a template that has disk and memory caching turned
            // on.
            displayImageOptions = DisplayImageOptions(DisplayImageOptions().apply {
                cacheOnDisk = true
                cacheInMemory = true
            })
        }

        if (view != null) {
            ivPdf = view.findViewById(R.id.iv_pdf)
            ivLock = view.findViewById(R.id.iv_lock)
            ivPassword = view.findViewById(R.id.iv_password)
            tvProtected = view.findViewById(R.id.tv_protected)
            tvFileName = view.findViewById(R.id.tv_name)
            tvDate = view.findViewById(R.id.tv_date)
            tvPageCount = view.findViewById(R.id.tv_page_count)
            tvPdfTag = view.findViewById(R.id.tv_pdf_tag)
            tvPassword = view.findViewById(R.id.tv_password)
            pbImage = view.findViewById(R.id.pb_image)

            llPDFtoJPG = view.findViewById(R.id.ll_pdf_2_jpg)
            llCONtoPDF = view.findViewById(R.id.ll_convert_2_pdf)
            llRename = view.findViewById(R.id.ll_rename)
            llPassword = view.findViewById(R.id.ll_password)
            llSaveToStorage = view.findViewById(R.id.ll_save_to_storage)
            llDelete = view.findViewById(R.id.ll_delete)
            llPrint = view.findViewById(R.id.ll_print)
            llDetails = view.findViewById(R.id.ll_details)

            clHeader = view.findViewById(R.id.cl_header)
            vLine = view.findViewById(R.id.line)

            ivCrownPdfToJpg = view.findViewById(R.id.iv_crown_pdf_to_jpg)
        }

        // All rows share this fragment as their listener, and `onClick` tells them apart by view
        // id.
        llPDFtoJPG.setOnClickListener(this)
        llCONtoPDF.setOnClickListener(this)
        llRename.setOnClickListener(this)
        llPassword.setOnClickListener(this)
        llSaveToStorage.setOnClickListener(this)
        llDelete.setOnClickListener(this)
        llPrint.setOnClickListener(this)
        llDetails.setOnClickListener(this)

        if (mActivity != null) {
            val args = arguments
            if (args != null) {
                homeModel =
                    args.getParcelable("home_model")
                val model = homeModel
                if (model != null) {
                    tvFileName.text = model.fileName
                    tvDate.text = model.fileDate?.toLong()?.let { dateFormat.format(it) }

                    // The PDF rules apply only when the host is `PdfViewerActivity`. In any other
                    // host, a PDF keeps the layout's default rows.
                    if (model.isPdfFile) {
                        if (mActivity !is MainNavigationActivity && mActivity is PdfViewerActivity) {
                            val isOutside = arguments?.getBoolean("isOutside", false) ?: false
                            // "isOutside" hides rename and delete. Otherwise, "fromCreate" hides
                            // PDF-to-JPG. In both cases, password and save are hidden and print is
                            // shown.
                            if (isOutside) {
                                llRename.visibility = View.GONE
                                llDelete.visibility = View.GONE
                            } else {
                                val fromCreate = arguments?.getBoolean("fromCreate", false) ?: false
                                if (fromCreate) {
                                    llPDFtoJPG.visibility = View.GONE
                                }
                            }
                            llPassword.visibility = View.GONE
                            llSaveToStorage.visibility = View.GONE
                            llPrint.visibility = View.VISIBLE
                        }
                    } else {
                        // For images, the PDF-only rows are replaced by convert-to-PDF. Under
                        // `ReorderActivity`, save-to-storage is hidden as well.
                        if (mActivity is MainNavigationActivity) {
                            tvPdfTag.visibility = View.GONE
                            llPDFtoJPG.visibility = View.GONE
                            llPassword.visibility = View.GONE
                            llCONtoPDF.visibility = View.VISIBLE
                        } else if (mActivity !is PdfViewerActivity && mActivity is ReorderActivity) {
                            tvPdfTag.visibility = View.GONE
                            llPDFtoJPG.visibility = View.GONE
                            llPassword.visibility = View.GONE
                            llSaveToStorage.visibility = View.GONE
                            llCONtoPDF.visibility = View.VISIBLE
                        }
                    }
                    // Exactly 1 uses the singular string, e.g. "1 page". Any other count,
                    // including 0, uses the plural, e.g. "3 pages".
                    if (model.noOfPages == 1) tvPageCount.text =
                        "${model.noOfPages} ${mActivity.getString(R.string.page)}" else tvPageCount.text =
                        "${model.noOfPages} ${mActivity.getString(R.string.pages)}"

                    // A protected file shows no thumbnail: it gets a plain tinted background and
                    // the lock views instead. The password row switches to its remove-password
                    // icon and text.
                    if (model.isFileProtected) {
                        ivPdf.setImageDrawable(null)
                        tvProtected.visibility = View.VISIBLE
                        ivLock.visibility = View.VISIBLE
                        ivPdf.setBackgroundColor(Color.parseColor("#eef2ff"))
                        ivPassword.setImageResource(R.drawable.ic_unlock_sheet)
                        tvPassword.text = getString(R.string.remove_password)
                    } else if (model.isPdfFile) {
                        // PDF thumbnails go through Glide. Image files use `ImageLoader` with a
                        // decoded file URI at the reduced `ImageSize`.
                        Glide.with(ivPdf)
                            .load(model.thumbnailPath).into(ivPdf)
                    } else {
                        ImageLoader.getInstance().displayImage(
                            Uri.decode(Uri.fromFile(model.thumbnailPath?.let { File(it) }).toString()),
                            null,
                            displayImageOptions,
                            ImageLoadCallback(this, 1, mActivity),
                            GPUImageFilterTools.FilterType.NONE, ivPdf,
                            false, null, 0f,
                            ImageSize(thumbnailSize / 2, thumbnailSize / 2)
                        )
                    }
                } else {
                    // Without a model there is no file to describe, so the header and the per-file
                    // rows are hidden. Print is forced visible, and the conversion rows keep their
                    // layout state.
                    clHeader.visibility = View.GONE
                    vLine.visibility = View.GONE
                    llRename.visibility = View.GONE
                    llDelete.visibility = View.GONE
                    llPassword.visibility = View.GONE
                    llSaveToStorage.visibility = View.GONE
                    llPrint.visibility = View.VISIBLE
                    llDetails.visibility = View.GONE
                }
            }
        }

        // Shows the premium crown on the PDF-to-JPG option unless a purchase is found
        lifecycleScope.launch(Dispatchers.IO) {
            val tablesList = db.purchaseDao().getAllPurchases()
            // Inside `forEach`, `return@subOrders` skips to the next record, so active records
            // never reach the UI block. Each inactive record switches to Main and shows the crown
            // unless an earlier record already set `isPurchased`. With no records at all, the loop
            // body never runs.
            tablesList.forEach subOrders@{
                if (it.isActive) {
                    // Written on an IO thread and read later on the main thread by `onClick` and
                    // `onActivityResult`.
                    isPurchased = true
                    return@subOrders
                }
                withContext(Dispatchers.Main) {
                    if (!isPurchased) ivCrownPdfToJpg.visibility =
                        View.VISIBLE
                }
            }
        }

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 25 is the request code used when the purchase screen is launched from the PDF-to-JPG
        // row.
        if (requestCode == 25) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isPurchasedd = data.getBooleanExtra("ispurchased", false)
                // The file opens only on a first-time purchase reported through the "ispurchased"
                // extra. A cancelled or failed result skips this, but the sheet is still dismissed
                // below.
                if (isPurchasedd && !isPurchased) {
                    isPurchased = true
                    openFile()
                }
            }
            dismiss()
        }
    }

    /**
     * Returns without doing anything when the fragment is detached.
     */
    private fun openFile() {
        val mActivity = activity ?: return

        // In the PDF viewer, the host opens its current PDF. Elsewhere, the model's `pdfPath` is
        // wrapped in a `File`, and a null model or path does nothing.
        if (mActivity is PdfViewerActivity) {
            actions?.openPdf(isPurchased)
        } else {
            homeModel?.pdfPath?.let {
                actions?.openPdfFile(File(it), isPurchased)
            }
        }
    }

    /**
     * Every path ends in `dismiss()` except the unpurchased PDF-to-JPG path, which returns early.
     * That keeps the sheet alive to receive the purchase result.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val mActivity = activity ?: return

        when (v.id) {
            R.id.ll_pdf_2_jpg -> {

                if (!isPurchased) {
                    // Uses the fragment's `startActivityForResult`, so the result comes back to
                    // this sheet's `onActivityResult` rather than to the activity.
                    startActivityForResult(
                        Intent(activity, PurchaseInternalScreen::class.java).apply {
                            putExtra("is_show_weekly", true)
                            putExtra("is_from_inside", true)
                        },
                        25
                    )
                    return
                } else openFile()
            }

            R.id.ll_convert_2_pdf -> {
                // In `ReorderActivity`, the conversion covers every item the host holds.
                // Elsewhere, it covers only this sheet's model.
                if (mActivity is ReorderActivity) {
                    actions?.convertAllToPdf()
                } else {
                    homeModel?.let {
                        actions?.convertToPdf(it)
                    }
                }
            }

            R.id.ll_rename -> {
                // Inside the viewer or reorder screens, rename acts on the host's selection.
                // Elsewhere, it renames the model, passing -1 as the second argument.
                if (mActivity is PdfViewerActivity || mActivity is ReorderActivity) {
                    actions?.renameSelected()
                } else {
                    homeModel?.let {
                        actions?.renameFile(it, -1)
                    }
                }
            }

            R.id.ll_password -> {
                homeModel?.let {
                    actions?.setPassword(it)
                }
            }

            R.id.ll_save_to_storage -> {
                homeModel?.let {
                    actions?.saveToStorage(it)
                }
            }

            R.id.ll_delete -> {
                // Delete follows the same split as rename: the host's selection inside the viewer
                // or reorder screens, otherwise the model.
                if (mActivity is PdfViewerActivity || mActivity is ReorderActivity) {
                    actions?.deleteSelected()
                } else {
                    homeModel?.let {
                        actions?.deleteFile(it)
                    }
                }
            }

            R.id.ll_print -> {
                // Needs no model, which matches the no-model layout that keeps print visible.
                actions?.print()
            }

            R.id.ll_details -> {
                // Details follow the same split: the host's selection in the viewer or reorder
                // screens, otherwise the model.
                if (mActivity is PdfViewerActivity || mActivity is ReorderActivity) {
                    actions?.showDetailsSelected()
                } else {
                    homeModel?.let {
                        actions?.showDetails(it)
                    }
                }
            }
        }
        dismiss()
    }

    /**
     * Logs the dismissal and leaves the rest to the superclass.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        Log.d("ATER", "onDismiss called")
    }

    /**
     * Assigned in the same activity-present branch that is the only place it is read, so it is
     * initialized before `displayImage` uses it.
     */
    private lateinit var displayImageOptions: DisplayImageOptions
    /**
     * Stays 0 until `onCreateView` computes it from the display metrics.
     */
    private var thumbnailSize: Int = 0
}
