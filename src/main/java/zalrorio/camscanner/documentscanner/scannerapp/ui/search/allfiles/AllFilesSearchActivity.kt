/*
 * Shows a searchable list of file entries for the user to open, rename, share, delete or inspect.
 * It starts from the file list in ImportedFilesHolder and hands it to HomeViewModel. Typing calls
 * filterPdfs, or searchPdf(false) when the box is empty, and the filteredPdfs LiveData refills the
 * adapter. A file click opens the file, or asks for a password first. The options sheet's listener
 * turns action codes into view-model or utility calls. Back press writes the view model's list
 * back to the holder, and results for request codes 3 and 8 are passed on to the caller.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.search.allfiles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.DetailsBottomSheetUri
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.FileOptionsUriBottomSheet
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import unnamed.ActivityAllFilesSearchBinding
import unnamed.BaseActivity
import unnamed.FileClickListener
import unnamed.FileListAdapter
import unnamed.FileOpenUtils
import unnamed.FileOptionsBottomSheetFragment
import unnamed.FolderBottomSheetListener
import unnamed.HomeFilesModel
import unnamed.ImportedFilesHolder
import unnamed.showPasswordDialog

class AllFilesSearchActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var binding: ActivityAllFilesSearchBinding
    private var searchQuery = ""
    /**
     * Scoped to this activity, so the same HomeViewModel instance is kept across configuration
     * changes.
     */
    private val viewModel: HomeViewModel by viewModels()
    private lateinit var adapter: FileListAdapter
    /**
     * Sent as the "ispurchased" extra of the result set in openReorderScreen.
     */
    private var isPurchased = false
    private lateinit var fileOptionsSheet: FileOptionsUriBottomSheet
    private lateinit var listener: FolderBottomSheetListener
    private lateinit var bottomSheet: FileOptionsBottomSheetFragment
    private lateinit var detailsSheet: DetailsBottomSheetUri


    companion object {

        private const val DEFAULT_CODE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllFilesSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d("LKLKM", "onCreate: ")

        // This must run before any more-click, because it initialises the lateinit
        // fileOptionsSheet and listener that onMoreClick reads.
        setupOptionsBottomSheet()
        bottomSheet = FileOptionsBottomSheetFragment()
        detailsSheet = DetailsBottomSheetUri()
        // start from a copy of the shared file list, if there is one
        ImportedFilesHolder.latestFiles?.let { files ->
            val list = ArrayList<HomeFilesModel>()
            list.clear()
            list.addAll(files)
            // The view model gets its own ArrayList, so adding or removing entries through pdfList
            // leaves the holder's list as it was until onBackPressed stores pdfList back.
            viewModel.pdfList = list
        }
        // This is the same call the activity uses whenever the query is empty, so the screen opens
        // on the unfiltered state.
        viewModel.searchPdf(false)

        // Each category keeps only items whose type is "file", flattened in category order. For
        // example, category A with two "file" items and one other item, then category B with one
        // "file" item, gives three entries: A's two, then B's one.
        viewModel.filteredPdfs.observe(this) { categories ->
            val allFiles = categories.flatMap { category ->
                category.items.filter { it.type == "file" }
            }
            Log.d("AllFilesFrag", "Files passed to adapter: ${allFiles.size}")
            allFiles.forEachIndexed { index, file ->
                Log.d("AllFilesFrag", "File $index: ${file.name}, imagePath: ${file.imagePath.path}")
            }
            adapter.setData(allFiles)
        }


        binding.backButton.setOnClickListener(this@AllFilesSearchActivity)
        binding.clearButton.setOnClickListener(this@AllFilesSearchActivity)
        binding.searchEditText.addTextChangedListener(this)

        // The adapter is assigned after the observer is registered. This works because LiveData
        // delivers values only once the activity is at least started, which happens after onCreate
        // returns.
        adapter = FileListAdapter(
            context = this,
            files = mutableListOf(),
            clickHandler = clickHandler
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * No result is set here, so the caller receives RESULT_CANCELED unless setResult ran earlier.
     */
    override fun onBackPressed() {
        // hand the current file list back to the shared holder
        ImportedFilesHolder.latestFiles = viewModel.pdfList

        finish()
    }

    /**
     * Property initialisers run while the activity is being constructed, before onCreate, so this
     * handler already exists when the adapter is built.
     */
    private val clickHandler = object : FileClickListener {
        override fun onFileClick(file: HomeFilesModel, position: Int) {
            Log.d("LKLKM", "onFileClick: ")

            // A protected file goes through the password dialog, and only a confirmed password
            // leads to ReorderActivity with the file's path.
            if (!file.isPasswordProtected) {
                FileOpenUtils.openFile(this@AllFilesSearchActivity, file)
            } else {
                showPasswordDialog(
                    context = this@AllFilesSearchActivity,
                    fileModelRenameItem = file,
                    onSuccess = { confirmedPassword ->
                        openReorderScreen(this@AllFilesSearchActivity, file.file.path, confirmedPassword)
                    },
                    onClick = {}
                )
            }

        }

        override fun onLongClick(files: HomeFilesModel, position: Int) {}
        override fun onSelectionChanged(count: Int, selectedItems: List<HomeFilesModel>) {}

        override fun onMoreClick(file: HomeFilesModel) {
            fileOptionsSheet.showFileOptionsUri(
                this@AllFilesSearchActivity,
                file,
                supportFragmentManager,
                listener
            )
        }

    }

    /**
     * This starts ReorderActivity, marks this screen's result as RESULT_OK and then finishes it.
     * Leaving ReorderActivity therefore returns to whatever screen opened the search.
     */
    private fun openReorderScreen(context: FragmentActivity, pdfPath: String, password: String) {
        val intent = Intent(context, ReorderActivity::class.java).apply {
            putExtra("pdf_path", pdfPath)
            putExtra("password", password)
            putExtra("isFromCreatedScreen", false)
        }
        startActivity(intent)
        val resultIntent = Intent().apply {
            putExtra("ispurchased", isPurchased)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()

    }

    private fun setupOptionsBottomSheet() {
        val fragment = FileOptionsUriBottomSheet()
        fileOptionsSheet = fragment
        listener = object : FolderBottomSheetListener {
            override fun onfolderItemClicked(actionCode: Int, folder: HomeFilesModel) {
                // Codes 0 to 6 are handled, and any other code does nothing. Code 0 only swaps in
                // a fresh FileOptionsBottomSheetFragment without showing it.
                when (actionCode) {
                    0 -> bottomSheet = FileOptionsBottomSheetFragment()
                    1 -> fileOptionsSheet.showProgress(this@AllFilesSearchActivity)
                    2 -> viewModel.showRenameDialog(this@AllFilesSearchActivity, folder) {}
                    3 -> FileOpenUtils.shareFile(this@AllFilesSearchActivity, folder.file)
                    4 -> viewModel.deleteFile(this@AllFilesSearchActivity, folder)
                    // The entry's file is turned into a Uri with the androidx toUri extension
                    // before the details sheet is shown.
                    5 -> detailsSheet.showUri(
                        this@AllFilesSearchActivity,
                        folder.file.toUri(),
                        supportFragmentManager
                    )

                    6 -> {
                        // dismissNow removes the sheet synchronously instead of scheduling the
                        // removal.
                        fileOptionsSheet.dismissNow()
                        return
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v?.let {
            when (it.id) {
                binding.backButton.id -> onBackPressed()
                binding.clearButton.id -> {
                    // Clearing the text fires onTextChanged with an empty string, which also calls
                    // searchPdf(false) and hides the clear button.
                    binding.searchEditText.setText("")
                    viewModel.searchPdf(false)
                }

            }
        }

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.toString()?.let {
            searchQuery = it
            // Typing "ab" calls filterPdfs("a") and then filterPdfs("ab"). Deleting back to ""
            // restores the full list and hides the clear button.
            if (it.isEmpty()) {
                viewModel.searchPdf(false)
                binding.clearButton.visibility = View.GONE
            } else {
                viewModel.filterPdfs(it)
                binding.clearButton.visibility = View.VISIBLE
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // The search box takes focus again every time the window regains focus, for example
            // after a dialog or sheet closes.
            binding.searchEditText.requestFocus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // passes file changes on to the caller
            3 -> {
                // On RESULT_OK the three extras are copied onto a new result. If data is null, the
                // two paths are null and the delete flag is null as well. The activity finishes
                // whether or not the result was OK.
                if (resultCode == RESULT_OK) {
                    val filePath = data?.getStringExtra("file_path")
                    val oldFilePath = data?.getStringExtra("old_file_path")
                    val isFileDeleted = data?.getBooleanExtra("is_file_delete", false)

                    val intent = Intent()
                    intent.putExtra("file_path", filePath)
                    intent.putExtra("old_file_path", oldFilePath)
                    intent.putExtra("is_file_delete", isFileDeleted)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else {
                    finish()
                }

            }

            // passes the returned PDF path and password on to the caller
            8 -> {
                // The path and password are forwarded only when the result is OK and data is
                // present, but the activity finishes in every case.
                if (resultCode == RESULT_OK && data != null) {
                    val pdfPath = data.getStringExtra("pdf_path")
                    val password = data.getStringExtra("password")
                    val intent = Intent()
                    intent.putExtra("pdf_path", pdfPath)
                    intent.putExtra("password", password)
                    setResult(Activity.RESULT_OK, intent)

                }
                finish()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
