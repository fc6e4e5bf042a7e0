/*
 * Shows a bottom sheet of actions for one saved document and hands each chosen action back to a
 * caller-supplied listener. The document record and its list position arrive in the fragment
 * arguments and fill the header: date, name, page count, and either a lock badge or a thumbnail. A
 * background database scan decides whether the premium crown is shown on the convert-to-image row.
 * That row either opens the purchase screen and waits for its result under request code 25, or
 * goes straight to openFile when the user counts as purchased.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseInternalScreen
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import unnamed.FileOptionsActions
import unnamed.FileOptionsBinding

class FileOptionsUriBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    var binding: FileOptionsBinding? = null
    /**
     * Every action is forwarded through this listener, so a caller that never sets it gets a sheet
     * whose rows only dismiss it.
     */
    var listener: FileOptionsActions? = null
    var item: HomeTable? = null
    /**
     * Stays -1 when the arguments carry no position, and is passed to the listener unchanged.
     */
    var position = -1
    /**
     * Starts false and becomes true either from the database scan or from a successful purchase
     * result, and is passed on to the listener when a file is opened.
     */
    private var isPurchased = false

    /**
     * Assigned in onCreateView before the background scan that reads it.
     */
    lateinit var db: AppDatabase

    val dateFormat = SimpleDateFormat("dd/MM/yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogThemeWhiteNav)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FileOptionsBinding.inflate(inflater, container, false)

        // The handler runs only once the dialog is shown, so the height is adjusted after the
        // sheet has a window.
        dialog?.setOnShowListener { setupFullHeight(it) }

        db = AppDatabase.getInstance(requireActivity())

        binding?.clHeader?.setOnClickListener(this)
        binding?.llPdf2Jpg?.setOnClickListener(this)
        binding?.llRename?.setOnClickListener(this)
        binding?.llPassword?.setOnClickListener(this)
        binding?.llPrint?.setOnClickListener(this)
        binding?.llDelete?.setOnClickListener(this)
        binding?.llSaveToStorage?.setOnClickListener(this)
        binding?.llDetails?.setOnClickListener(this)
        binding?.llConvert2Pdf?.setOnClickListener(this)

        activity?.let { context ->
            arguments?.let {
                // The record is read under the key home_model and the position under the key
                // position.
                item = it.getParcelable("home_model")
                position = it.getInt("position", -1)
                item?.let { item ->
                    val createdTime = item.fileDate
                    binding?.tvDate?.text = createdTime?.let { dateFormat.format(it) }
                    binding?.tvName?.text = item.fileName
                    val pagesCount = item.noOfPages
                    // Only a count of exactly 1 uses the singular string, so 0 shows "0 " plus the
                    // plural and 3 shows "3 " plus the plural.
                    if (pagesCount == 1) {
                        binding?.tvPageCount?.text = "$pagesCount " + getString(R.string.page)
                    } else {
                        binding?.tvPageCount?.text = "$pagesCount " + getString(R.string.pages)
                    }
                    val isPasswordProtected = item.isFileProtected
                    // A protected file gets the lock badge in place of any thumbnail, and its
                    // password row becomes the remove-password action.
                    if (isPasswordProtected) {
                        binding?.ivPdf?.setBackgroundColor(Color.parseColor("#eef2ff"))
                        binding?.tvProtected?.visibility = View.VISIBLE
                        binding?.ivLock?.visibility = View.VISIBLE
                        binding?.ivPdfIcon?.visibility = View.GONE
                        binding?.ivPassword?.setImageResource(R.drawable.ic_unlock_sheet)
                        binding?.tvPassword?.text = getString(R.string.remove_password)
                    } else {
                        // An unprotected file loads its thumbnail path through Glide when one
                        // exists, and otherwise shows the generic document icon.
                        val imagePath = item.thumbnailPath
                        binding?.ivPdf?.setBackgroundColor(context.getColor(R.color.main_toolbar_color))
                        if (imagePath != null) {
                            binding?.ivPdfIcon?.visibility = View.GONE
                            Glide.with(binding?.ivPdf!!)
                                .load(imagePath)
                                .into(binding?.ivPdf!!)
                        } else {
                            binding?.ivPdfIcon?.visibility = View.VISIBLE
                        }
                    }

                }
            }
        }

        // Any inactive entry marks the user as purchased; otherwise the premium crown is shown
        lifecycleScope.launch(Dispatchers.IO) {
            // The query runs on the IO dispatcher, and each view change is switched to Main. The
            // list is checked in order, so an active entry reached before any inactive one can
            // make the crown visible.
            val homeList = db.homeDao().getAll()
            homeList.forEach {
                if (!it.active) {
                    isPurchased = true
                } else {
                    withContext(Dispatchers.Main) {
                        if (!isPurchased) {
                            binding?.ivCrownPdfToJpg?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        return binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code 25 matches the request started from the convert-to-image row in onClick.
        if (requestCode == 25) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val isPurchasedResult = it.getBooleanExtra("ispurchased", false)
                    if (isPurchasedResult) {
                        // The file opens only when the purchase result changes the state from not
                        // purchased to purchased.
                        if (!isPurchased) {
                            isPurchased = isPurchasedResult
                            openFile()
                        }
                    }
                }
            }
            // The sheet is dismissed for any result under code 25, including a cancelled purchase.
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        // Clicks are ignored once the fragment is detached from its activity.
        if (v != null && activity != null) {
            when (v.id) {
                R.id.ll_pdf_2_jpg -> {
                    if (!isPurchased) {
                        val i = Intent(activity, PurchaseInternalScreen::class.java)
                        i.putExtra("is_show_weekly", true)
                        i.putExtra("is_from_inside", true)
                        // Returning here skips the dismiss below, so the sheet stays open until
                        // onActivityResult handles the purchase outcome.
                        startActivityForResult(i, 25)
                        return
                    } else {
                        openFile()
                    }
                }

                R.id.ll_rename -> {
                    // Inside the viewer or reorder screens, the viewer-specific callbacks are used
                    // and no record is passed. Elsewhere the record is required, and nothing
                    // happens when it is null.
                    if (activity is PdfViewerActivity || activity is ReorderActivity) {
                        listener?.renameFromViewer()
                    } else {
                        item?.let {
                            listener?.rename(it, position)
                        }
                    }
                }

                R.id.ll_password -> {
                    item?.let {
                        listener?.password(it, position)
                    }
                }

                R.id.ll_delete -> {
                    if (activity is PdfViewerActivity || activity is ReorderActivity) {
                        listener?.deleteFromViewer()
                    } else {
                        item?.let {
                            listener?.delete(it)
                        }
                    }
                }

                R.id.ll_details -> {
                    if (activity is PdfViewerActivity || activity is ReorderActivity) {
                        listener?.showDetailsFromViewer()
                    } else {
                        item?.let {
                            listener?.showDetails(it)
                        }
                    }
                }
            }
            // Every click that gets past the guard, whether or not it matched a row, dismisses the
            // sheet after it is dispatched.
            dismiss()
        }
    }

    /**
     * In a PdfViewerActivity host, only the purchase flag is sent. Otherwise a File is built from
     * the record's pdfPath, and the call does nothing if the record or the path is null.
     */
    private fun openFile() {
        activity?.let {
            if (it is PdfViewerActivity) {
                listener?.openPdfViewer(isPurchased)
            } else {
                item?.let { outputFile ->
                    outputFile.pdfPath?.let {
                        listener?.openFile(File(it), isPurchased)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("ATER", "onDestroyView called")
        // Clearing the binding releases the views. Later code reaches them only through safe
        // calls, so UI updates from the background scan become no-ops.
        binding = null
    }

    /**
     * Dismissal only logs; no listener is told when the sheet closes without an action.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d("ATER", "onDismiss called")
    }
}
