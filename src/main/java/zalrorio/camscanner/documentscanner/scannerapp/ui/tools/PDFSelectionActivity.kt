/*
 * Lists PDFs for the tool named by the launching intent's "type" extra and relays results from
 * child screens back to its caller. onCreate sets toolType from that extra, builds the pager and
 * keeps allItems in step with the view model's pdfFiles. The select button builds the merge list
 * and starts MergePdfActivity with request 39. onActivityResult handles requests 7, 39 and 41,
 * mostly by forwarding the result and finishing. selectedPdfs and addMoreMode are set there and
 * read by onBackPressed, so back can reopen the merge screen instead of closing.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.GalleryAllFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment.ToolsViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity
import app.files.DialogUtils
import unnamed.IntentHelper
import unnamed.PdfSelectionViewModel
import unnamed.SelectFileBinding
import unnamed.ViewPagerAdapter
import unnamed.ToolsViewModelFactory

class PDFSelectionActivity : BindingActivity<SelectFileBinding>(), View.OnClickListener {

    override fun inflateBinding(inflater: LayoutInflater): SelectFileBinding =
        SelectFileBinding.inflate(inflater)

    /**
     * Created on first access to value and scoped to this activity, so every use below shares one
     * instance.
     */
    private val viewModelLazy: Lazy<PdfSelectionViewModel> = viewModels()
    private var toolType: ToolsEnum? = null
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var dialogUtils: DialogUtils
    private lateinit var handler: Handler
    private lateinit var toolsViewModel: ToolsViewModel
    /**
     * Set only from a result code 40 reply; while true, back reopens the merge screen instead of
     * finishing.
     */
    private var addMoreMode = false

    /**
     * Last list sent back by the merge screen; both back and select start from it.
     */
    private val selectedPdfs = ArrayList<MergeModel>()
    private val selectedItems = ArrayList<MergeModel>()
    /**
     * Mirror of the view model's pdfFiles, replaced in full on each emission.
     */
    private val allItems = ArrayList<MergeModel>()

    private var isFirstLoad = true
    private var isFirstSelection = true

    override fun setupViews() {
        window.navigationBarColor = getColor(R.color.white)
    }

    /**
     * The result always returns to this activity under request 39, whichever activity is passed
     * in.
     */
    fun openMergeActivity(activity: Activity, pdfs: ArrayList<MergeModel>?) {
        val intent = Intent(activity, MergePdfActivity::class.java).apply {
            putParcelableArrayListExtra("split_list", null)
            putParcelableArrayListExtra("merge_list", pdfs)
            putExtra("type", ToolsEnum.MERGE_PDF.name)
        }

        startActivityForResult(intent, 39)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 7 finishes with the child's split_list, which is null if data is null; LOCK and
        // UNLOCK also carry type and an empty new_file_model.
        if (requestCode == 7) {

            val returnIntent = Intent()

            if (toolType == ToolsEnum.LOCK || toolType == ToolsEnum.UNLOCK) {
                // The cast picks the Parcelable overload of putExtra, which a bare null literal
                // would leave ambiguous.
                returnIntent.putExtra("new_file_model", null as Parcelable?)
                returnIntent.putExtra("type", toolType?.name)
            }
            returnIntent.putStringArrayListExtra("split_list", data?.getStringArrayListExtra("split_list"))
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else if (requestCode == 39) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Handle when results are successfully received
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "ispurchased",
                        data?.getBooleanExtra("ispurchased", false) ?: false
                    )
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                Activity.RESULT_CANCELED -> {
                    // Handle when no results are received or canceled
                    setResult(Activity.RESULT_CANCELED, data)
                    finish()
                }

                // Code 40 is the merge screen asking for more files: it stores the add-more flag
                // and its current list without finishing.
                40 -> {
                    data?.let {
                        addMoreMode = it.getBooleanExtra("isAddMore", false)
                        val pdfs: ArrayList<MergeModel>? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) IntentHelper.getSelectedPdfs(data)
                            else data.getParcelableArrayListExtra("selected_pdfs")

                        // A missing list keeps the previous selection.
                        pdfs?.let {
                            selectedPdfs.clear()
                            selectedPdfs.addAll(it)
                            viewModelLazy.value.updateSelectedPdfs(it)
                        }
                    }
                }
            }
        } else if (requestCode == 41) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(RESULT_OK, data)
                    finish()
                }

                // A cancel with data never touches the selection: it finishes only if
                // shouldCloseScreen is true, and returns either way.
                Activity.RESULT_CANCELED -> {
                    if (data != null) {
                        val shouldCloseScreen = data.getBooleanExtra("shouldCloseScreen", false)
                        if (shouldCloseScreen) finish()
                        return
                    }
                    when (toolType) {
                        ToolsEnum.EDIT_PDF -> {
                            val f =
                                viewPagerAdapter.fragments[0] as Fragment?
                            if (f is GalleryAllFragment) {
                                val fragment = f
                                // Move the highlight from the previously checked item to the fragment's selection
                                fragment.adapter?.apply {
                                    val previousPosition = checkedPosition
                                    checkedPosition = fragment.selectedPosition
                                    // Both rows are redrawn so the old one loses the highlight and
                                    // the new one gains it; if the positions match, the same row
                                    // is redrawn twice.
                                    notifyItemChanged(checkedPosition)
                                    notifyItemChanged(previousPosition)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * With an empty selection, or outside add-more mode, back just finishes. In add-more mode it
     * clears the flag and reopens the merge screen with selectedPdfs, leaving this screen open
     * beneath it.
     */
    override fun onBackPressed() {
        if (selectedPdfs.isEmpty()) {
            finish()
        } else {
            if (addMoreMode) {
                addMoreMode = false
                openMergeActivity(this@PDFSelectionActivity, selectedPdfs)
                viewModelLazy.value.updateSelectedPdfs(selectedPdfs)
            } else {
                finish()
            }
        }
    }


    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_select -> {
                    // Keeps selected files still listed, then appends the rest of allItems.
                    // Example: selectedPdfs paths [a, b] and allItems [b, c] give [b] after the
                    // retain step, then [b, c]. If pressed before pdfFiles emits, allItems is
                    // empty and the list sent is empty.
                    selectedItems.clear()
                    selectedItems.addAll(selectedPdfs)
                    val allImagesModel = allItems

                    // 1. Remove items from selectedItems that no longer exist in allImagesModel
                    selectedItems.retainAll { it.path in allImagesModel.map { it.path }.toHashSet() }

                    // 2. Add items from allImagesModel that are not in selectedItems
                    val selectedPaths = selectedItems .map { it.path }.toHashSet()
                    val newItems = allImagesModel.filter { it.path !in selectedPaths }
                    selectedItems.addAll(newItems)
                    addMoreMode = false
                    // The thread only posts to handler, so openMergeActivity itself runs on the
                    // looper handler was made on.
                    Thread {
                        handler.post { openMergeActivity(this@PDFSelectionActivity, selectedItems) }
                    }.start()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(getColor(R.color.white)))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // valueOf throws on a name that is not a ToolsEnum constant; a missing extra leaves
        // toolType null and falls to the else branch.
        toolType = intent.getStringExtra("type")?.let { ToolsEnum.valueOf(it) }

        // The listed tools build the adapter with true; any other tool, or a null toolType, uses
        // false.
        viewPagerAdapter = when (toolType) {
            ToolsEnum.EDIT_PDF,
            ToolsEnum.SPLIT_PDF,
            ToolsEnum.MERGE_PDF,
            ToolsEnum.PDF_TO_JPG,
            ToolsEnum.LOCK,
            ToolsEnum.UNLOCK,
            ToolsEnum.PRINT -> ViewPagerAdapter(
                supportFragmentManager,
                lifecycle,
                true
            )

            else -> {
                ViewPagerAdapter(supportFragmentManager, lifecycle, false)
            }
        }

        binding.viewPager.adapter =  viewPagerAdapter
        binding.tabLayout.visibility = View.GONE
        dialogUtils = DialogUtils()


        val modelList = ArrayList<MergeModel>()


        // toolType may be null here and is passed on as is.
        val factory: ToolsViewModelFactory = ToolsViewModelFactory(application, toolType)
        toolsViewModel = ViewModelProvider(this, factory).get(ToolsViewModel::class.java)

        // The no-argument Handler binds to the looper of the thread running onCreate.
        handler = Handler()

        // The bottom bar is only shown for MERGE_PDF, whose select button merges; INVISIBLE keeps
        // its space in the layout for other tools.
        when (toolType) {
            ToolsEnum.MERGE_PDF -> binding.clBottom.visibility = View.VISIBLE
            else -> binding.clBottom   .visibility = View.INVISIBLE
        }

        // Changes to allItems affect only later presses of the select button; the current
        // selection is not updated.
        viewModelLazy.value.pdfFiles.observe(this) { pdfs ->
            allItems.clear()
            allItems.addAll(pdfs)
        }
        binding.btnSelect.setOnClickListener(this)
    }

    /**
     * Removing every pending callback stops a queued openMergeActivity from running after destroy.
     */
    override fun onDestroy() {
        dialogUtils.dismissLoader()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the same back logic, including the add-more reopen.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
