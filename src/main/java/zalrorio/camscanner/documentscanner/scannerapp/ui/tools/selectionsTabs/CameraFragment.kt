/*
 * Shows a list of PDF files for one tool and turns the user's choice into the next screen or into
 * the host activity's result. onViewCreated reads the tool from the host activity's intent and
 * builds a ToolsViewModel through a factory keyed on that tool. It then feeds the adapter through
 * LiveData observers and starts a background loading thread. The activity-scoped
 * PdfSelectionViewModel is collected from onCreateView and observed from onViewCreated.
 * onActivityResult maps each request code's outcome onto the host activity's result and finishes
 * it. onViewCreated must run before the click, menu, tool and onDestroy callbacks, since it sets
 * the lateinit handler, db, adapter, dialogUtils and list they use.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.adapter.SearchAdapterHost
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.MergePdfActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment.ToolsViewModel

import app.files.DialogUtils
import unnamed.FileListCallback
import unnamed.FileListObserver
import unnamed.ToolDocument
import unnamed.IntentExtras
import unnamed.LiveDataObserver2
import unnamed.LoadFilesTask
import unnamed.PdfSelectionViewModel
import unnamed.SelectedFilesTask
import unnamed.SelectionCollector
import unnamed.DelayedEraser
import unnamed.ToolsViewModelFactory
import unnamed.WatermarkRunnable
import unnamed.FragmentCameraBinding

/**
 * Of the click events, only R.id.btn_select is acted on.
 */
class CameraFragment : BaseFragment(R.layout.fragment_camera), View.OnClickListener {
    lateinit var filesViewModel: ToolsViewModel
    /**
     * Set in onCreateView and dereferenced with !! in onViewCreated, so the view must be created
     * first.
     */
    var binding: FragmentCameraBinding? = null
    val viewModel: PdfSelectionViewModel by activityViewModels()
    lateinit var adapter: SearchAdapterHost
    /**
     * Filled from merge results and handed back to the merge screen when Up is pressed in add-more
     * mode.
     */
    lateinit var alreadySelectedList: ArrayList<HomeTable>
    /**
     * Cleared by the select button and set from the "isAddMore" extra of a merge result; it
     * decides whether Up reopens merge or closes the screen.
     */
    var addMoreMode = false
    var selectedTool: ToolsEnum? = null
    /**
     * Runs the delayed watermark and eraser runnables; onDestroy drops anything still pending on
     * it.
     */
    lateinit var handler: Handler
    /**
     * Read by startSplitPdf and by the request 7 result branch.
     */
    var currentFile: HomeTable? = null
    lateinit var db: AppDatabase
    lateinit var dialogUtils: DialogUtils
    lateinit var observer: FileListObserver

    companion object {
        @JvmStatic
        fun startMergePdf(activity: FragmentActivity, list: ArrayList<HomeTable>?) {
            val intent = Intent(activity, MergePdfActivity::class.java)
            intent.putParcelableArrayListExtra("split_list", null)
            intent.putParcelableArrayListExtra("merge_list", list)
            intent.putExtra("type", "MERGE_PDF")
            activity.startActivityForResult(intent, 39)
        }
    }

    /**
     * Shows the loader, writes the record through ToolDocument on the IO dispatcher, then switches
     * to the main thread and waits 500 ms before running WatermarkRunnable with the text.
     */
    fun onWaterMarkAndSign(text: String, recievedModel: HomeTable) {
        dialogUtils.showLoader(requireActivity())
        CoroutineScope(Dispatchers.IO).launch {
           ToolDocument.getInstance(requireContext()).updateFile(recievedModel, db)
            withContext(Dispatchers.Main) {
                handler.postDelayed(WatermarkRunnable(this@CameraFragment, recievedModel, text, 2), 500)
            }
        }
    }

    /**
     * Returns without doing anything when there is no current file or it has no pdfPath; the
     * password extra may be null.
     */
    fun startSplitPdf(pdfImagePasswordPath: String?) {
        val pdfPath = currentFile?.pdfPath ?: return
        val activity = requireActivity()
        val intent = Intent(activity, SplitPdfActivity::class.java).apply {
            putExtra("file_path", pdfPath)
            putExtra("password", pdfImagePasswordPath)
        }
        activity.startActivityForResult(intent, 41)
    }

    /**
     * Every branch except the merge "40" result finishes the host activity, so this screen closes
     * once a tool reports back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A split that succeeds forwards its data unchanged. A cancel closes the screen only
            // when it carries shouldCloseScreen = true, and other result codes are ignored.
            41 -> if (resultCode == Activity.RESULT_OK) {
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                if (data.getBooleanExtra("shouldCloseScreen", false)) {
                    activity?.finish()
                }
            }

            7 -> {
                System.out.println("aktr: requestCode == Constants.CREATED_RESULT")
                // Builds a fresh result intent instead of forwarding data; only LOCK and UNLOCK
                // add the current file and the tool name.
                val restartIntent = Intent()
                if (selectedTool === ToolsEnum.LOCK || selectedTool === ToolsEnum.UNLOCK) {
                    restartIntent.putExtra("new_file_model", currentFile)
                    restartIntent.putExtra("type", selectedTool?.name)
                }

                // Forwarded whatever the tool is, and it is null when data is null.
                val outputFiles = data?.getStringArrayListExtra("split_list")
               restartIntent.putStringArrayListExtra("split_list", outputFiles)

                activity?.setResult(Activity.RESULT_OK, restartIntent)
                activity?.finish()
            }

            39 -> when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    activity?.setResult(Activity.RESULT_CANCELED, data)
                    activity?.finish()
                }

                Activity.RESULT_OK -> {
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                }

                // Result code 40 with data replaces the selection with selected_pdfs, read through
                // IntentExtras on API 33 and above, and keeps the screen open.
                40 -> if (data != null) {
                    addMoreMode = data.getBooleanExtra("isAddMore", false)
                    val updatedFilesFromMerge =
                        if (Build.VERSION.SDK_INT >= 33) IntentExtras.getSelectedPdfs(data)
                        else data.getParcelableArrayListExtra<HomeTable>("selected_pdfs")

                    data.getIntegerArrayListExtra("removed_list")

                    if (updatedFilesFromMerge != null) {
                        // Clearing and refilling keeps the same list object that Up later passes
                        // back to startMergePdf.
                        alreadySelectedList.clear()
                        alreadySelectedList.addAll(updatedFilesFromMerge)
                        adapter.updateList(alreadySelectedList)
                        return
                    }
                }
            }

            28 -> {
                // Defaults to false when data or the extra is missing, and is sent on under the
                // key "ispurchased".
                val isPurchased = data?.getBooleanExtra("isPurchased", false) ?: false

                val i = Intent()
                i.putExtra("ispurchased", isPurchased)
                activity?.setResult(Activity.RESULT_OK, i)
                activity?.finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_select -> {
                addMoreMode = false
                // Passes the adapter's selected items and the value 3 to SelectedFilesTask on a
                // new thread, so the work stays off the main thread.
                Thread(SelectedFilesTask(adapter.selectedItems, 3, this)).start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated by hand, so each view below is looked up and checked before the binding is
        // built.
        val bind = inflater.inflate(R.layout.fragment_camera, container, false)

        val appCompatImageView = bind.findViewById<AppCompatImageView?>(R.id.appCompatImageView)
        val clEmpty = bind.findViewById<ConstraintLayout?>(R.id.cl_empty)
        val progressBar = bind.findViewById<ProgressBar?>(R.id.progress_bar)
        val rvFiles = bind.findViewById<RecyclerView?>(R.id.rv_files)
        val textView33 = bind.findViewById<AppCompatTextView?>(R.id.textView)
        val TextDesc = bind.findViewById<AppCompatTextView?>(R.id.tv_Desc)

        if (appCompatImageView == null || clEmpty == null || progressBar == null || rvFiles == null || textView33 == null || TextDesc == null) {
            // Names the first missing view in order. For example, if the image view and cl_empty
            // are present but progress_bar is null, the error names progress_bar; if the image
            // view itself is null, it names appCompatImageView.
            val missingViewId =
                appCompatImageView?.let { if (clEmpty == null) R.id.cl_empty else if (progressBar == null) R.id.progress_bar else if (rvFiles == null) R.id.rv_files else if (textView33 == null) R.id.textView else R.id.tv_Desc }
                    ?: R.id.appCompatImageView
            throw NullPointerException("Missing required view with ID: " + bind.resources.getResourceName(missingViewId))
            return null
        }

        // Only four of the checked views go into the binding; the image view and both text views
        // are only checked for presence.
        binding = FragmentCameraBinding(
            bind as ConstraintLayout,
            clEmpty,
            progressBar,
            rvFiles,
        )

        // Collects selectionFlow on the main dispatcher with SelectionCollector for as long as the
        // flow emits.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.selectionFlow.collect(SelectionCollector(this@CameraFragment, 0))
        }
        return binding!!.root
    }

    override fun onDestroy() {
        dialogUtils.dismissLoader()
        // Passing null removes every pending runnable, so a watermark or eraser posted less than
        // 500 ms earlier does not run.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.d("TESTINGXX", "onDestroyView: Camera ")
        super.onDestroyView()
    }

    /**
     * Follows the same path as onWaterMarkAndSign but shows no loader and ends in DelayedEraser.
     */
    fun onEraser(recievedModel: HomeTable) {
        CoroutineScope(Dispatchers.IO).launch {
           ToolDocument.getInstance(requireContext()).updateFile(recievedModel, db)
            withContext(Dispatchers.Main) {
                handler.postDelayed(DelayedEraser(1, recievedModel, this@CameraFragment), 500)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // In add-more mode, Up reopens merge with the current list instead of closing the
            // screen.
            if (addMoreMode) {
                startMergePdf(requireActivity(), alreadySelectedList)
            } else {
                activity?.finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val type = activity?.intent?.getStringExtra("type")
        if (type != null) {
            // valueOf throws IllegalArgumentException if the extra is not a ToolsEnum name; with
            // no extra, selectedTool stays null and the factory receives null.
            selectedTool = ToolsEnum.valueOf(type)
        }
        alreadySelectedList = ArrayList()
        // Created on the main thread, so posted runnables run on the main looper.
        handler = Handler()
        db = AppDatabase.getInstance(requireContext())
        val factoryRepository =
            ToolsViewModelFactory(requireActivity().application, selectedTool)
        filesViewModel =
            ViewModelProvider(this, factoryRepository)[ToolsViewModel::class.java]
        dialogUtils = DialogUtils()
        adapter =
            SearchAdapterHost(
                requireContext(),
                ArrayList<HomeTable>(),
                FileItemCallback(this, 0)
            )

        when (selectedTool) {
            ToolsEnum.PDF_TO_JPG -> {
                adapter.isSelectable = false
            }

            ToolsEnum.UNLOCK -> {
                adapter.isSelectable = false
            }

            ToolsEnum.SPLIT_PDF -> {
                adapter.isSelectable = false
            }

            // ERASER is the only tool that also turns on erase mode in the adapter.
            ToolsEnum.ERASER -> {
                adapter.isSelectable = false
                adapter.isEraseMode = true

            }

            else -> adapter.isSelectable = false
        }
        adapter.isSelectable = false
        binding!!.rvFiles.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvFiles.adapter = adapter
        // Shown before any data arrives; the list observers below take it from there.
        binding!!.progressBar.visibility = View.VISIBLE
        // These two observers use the activity as lifecycle owner, so they stay registered until
        // the activity is destroyed, not just this view.
        filesViewModel.allFiles.observe(
            requireActivity(),
            LiveDataObserver2(FileListCallback(this, 1), 0)
        )
        observer = FileListObserver(0, this)
        filesViewModel.fileList.observe(
            requireActivity(),
            observer
        )
      // Starts LoadFilesTask on a background thread after the observers are registered, so its
      // results have listeners.
      Thread(LoadFilesTask(2, this)).start()
        // Bound to the view lifecycle, unlike the two observers above.
        viewModel.currentlySelectedFiles.observe(viewLifecycleOwner, LiveDataObserver2(FileListCallback(this, 0), 0))
    }

    fun openFileCreateScreen(recievedModel: HomeTable) {
        val intent = Intent(requireContext(), FileCreateScreen::class.java)
        // The record id is sent as a Long. The type is "LOCK" for a protected file and "UNLOCK"
        // otherwise, then the host activity finishes so it is not left on the back stack.
        intent.putExtra("id", recievedModel.id.toLong())
        intent.putExtra("type", if (recievedModel.isFileProtected) "LOCK" else "UNLOCK")
        startActivity(intent)
        activity?.finish()
    }
}
