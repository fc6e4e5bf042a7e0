/*
 * Runs a search screen that shows matching documents in a RecyclerView, in one of two modes picked
 * by the "SEARCH_TYPE" intent extra. onCreate binds the views, observes the view model's pdfFiles
 * and homePdfs through SearchObserver instances tagged 0 and 1, and builds the adapter that fits
 * the mode. Each edit of the query reaches onTextChanged, which sends non-empty text to the view
 * model's search for that mode. Tapping a home result opens an editor or viewer by id and closes
 * this screen. A file result is first probed with PdfReader, then opened for result code 3, and
 * onActivityResult passes the viewer's extras back to this screen's caller.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import com.itextpdf.text.pdf.PdfReader
import app.files.DialogUtils
import app.files.DismissCallbackListener
import app.files.DismissDialogClickListener
import app.main.RenameCallback
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import app.ui.FileListAdapter
import app.ui.SearchAdapter
import app.search.SearchObserver
import app.search.SearchViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import java.io.File
import java.util.ArrayList

class SearchActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    /**
     * Stays null unless the intent carries "SEARCH_TYPE". It selects both the adapter built in
     * onCreate and the view-model search that onTextChanged calls.
     */
    var searchType: SearchType? = null
    lateinit var searchViewModel: SearchViewModel
    /**
     * This same instance is handed to SearchAdapter, so clearing it here also changes the list
     * that adapter was given.
     */
    lateinit var listOfPdfs: ArrayList<File>
    /**
     * Handed to FileListAdapter in home mode; this class only creates it and never fills it.
     */
    lateinit var listOfHomePdf: MutableList<HomeTable>

    lateinit var rvSearch: RecyclerView
    lateinit var etSearch: EditText
    lateinit var ivClose: ImageView
    lateinit var ivBack: ImageView
    lateinit var noItemConstraint: ConstraintLayout
    /**
     * Assigned once in onCreate to either a FileListAdapter or a SearchAdapter, depending on
     * searchType.
     */
    lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Called when the query becomes empty and when the close icon is tapped. Only a SearchAdapter
     * receives the update, so in home mode the call just clears listOfPdfs.
     */
    fun updateSearchResults() {
        // Clearing first means the adapter's update always gets an empty list, together with the
        // current query text.
        listOfPdfs.clear()
        when (val currentAdapter = adapter) {
            is SearchAdapter -> {
                currentAdapter.update(listOfPdfs, etSearch.getText().toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Both lists are created before the adapters, because the adapters are built around these
        // same instances.
        listOfPdfs = ArrayList()
        listOfHomePdf = ArrayList()
        noItemConstraint = findViewById<View>(R.id.cl_empty) as ConstraintLayout
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        etSearch = findViewById<View>(R.id.et_search) as EditText
        rvSearch = findViewById<View>(R.id.rc_search) as RecyclerView
        ivClose = findViewById<View>(R.id.iv_close) as ImageView
        searchViewModel =
            ViewModelProvider(this@SearchActivity)[SearchViewModel::class.java]
        // The second argument tags which LiveData the observer serves: 0 for pdfFiles, 1 for
        // homePdfs.
        searchViewModel.pdfFiles.observe(this@SearchActivity, SearchObserver(this, 0))

        searchViewModel.homePdfs.observe(this@SearchActivity, SearchObserver(this, 1))
        ivBack.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        etSearch.addTextChangedListener(this)

        // The cast assumes the extra is a SearchType. If the extra is absent, neither branch below
        // assigns the adapter.
        if (intent.hasExtra("SEARCH_TYPE")) {
            searchType = intent.getSerializableExtra("SEARCH_TYPE") as SearchType
        }

        when (searchType) {
            SearchType.HomeSearch -> {
                // Home mode lists HomeTable rows with selection turned off.
                adapter = FileListAdapter(
                    this,
                    listOfHomePdf,
                    object : RenameCallback() {
                        override fun onItemUpdated(pdf: HomeTable, position: Int) {

                            // isPdfFile picks the target screen, and both targets receive only the
                            // row id. finish() then removes the search screen, so going back from
                            // the opened screen skips it.
                            val intent: Intent = if (pdf.isPdfFile) {
                                Intent(this@SearchActivity,PdfViewerActivity::class.java)
                            } else {
                                Intent(this@SearchActivity, ImageEditActivity::class.java)
                            }
                            intent.putExtra("id", pdf.id)
                            startActivity(intent)
                            finish()

                        }

                    }
                ).apply { selectable = false }
            }

            SearchType.FilesSearch -> {
                // File mode shows the File objects in listOfPdfs.
                adapter = SearchAdapter(this, listOfPdfs,object : RenameCallback()
                {
                    override fun onPdfPageChanged(pdfFile: File, currentPage: Int) {
                        // The reader opened with a null password serves only as a check and is not
                        // kept. A BadPasswordException leads to the password dialog, and any other
                        // failure leads to the damaged-file message.
                        try {
                            // Opening the reader fails for protected or damaged files
                            PdfReader(pdfFile.absolutePath, null as ByteArray?)
                            Intent(
                                this@SearchActivity, PdfViewerActivity::class.java
                            ).apply {
                                putExtra("file_path", pdfFile.path)
                                // Request code 3 is the one onActivityResult handles.
                                startActivityForResult(this, 3)
                            }
                        } catch (password: BadPasswordException) {
                            DialogUtils.Companion.showPasswordDialog(
                                this@SearchActivity,
                                pdfFile,
                                object :
                                    DialogUtils.PasswordCallback() {

                                    override fun onPasswordEntered(
                                        password: String,
                                        file: File?
                                    ) {
                                        // Protected files are not opened from the search screen
                                    }
                                }
                            )
                        } catch (e: InvalidPdfException) {
                            val context = this@SearchActivity ?: return
                            AlertDialog.Builder(context).apply {
                                setCancelable(true)
                                setMessage("The document cannot be opened because it is corrupted or damaged.")
                                setPositiveButton(
                                    context.getText(android.R.string.ok),
                                    DismissDialogClickListener.instance
                                )
                                setOnDismissListener(DismissCallbackListener(null))
                                create().show()
                            }
                        } catch (e: Exception) {
                            val context = this@SearchActivity ?: return

                            AlertDialog.Builder(context).apply {
                                setCancelable(true)
                                setMessage("The document cannot be opened because it is corrupted or damaged.")
                                setPositiveButton(
                                    context.getText(android.R.string.ok),
                                    DismissDialogClickListener.instance
                                )
                                setOnDismissListener(DismissCallbackListener(null))
                                create().show()
                            }
                        }
                    }
                })
            }

            else -> {}
        }
        // The layout manager is set before the adapter so that rows can be laid out.
        val linearLayoutManager = LinearLayoutManager(this)
        rvSearch.setLayoutManager(linearLayoutManager)
        rvSearch.setAdapter(adapter)
    }

    /**
     * A null sequence is ignored. Empty text resets the results and hides the close icon. Any
     * other text is passed unchanged: typing "inv" in home mode calls searchMyDocs("inv").
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            val lowerCase = s.toString()
            if (lowerCase.isEmpty()) {
                updateSearchResults()
                ivClose.setVisibility(View.GONE)
            } else {
                when (searchType) {
                    SearchType.HomeSearch -> {
                        searchViewModel.searchMyDocs(lowerCase)

                    }

                    SearchType.FilesSearch -> {
                        searchViewModel.searchAllDocs(lowerCase)
                    }

                    else -> {}
                }
                // The close icon becomes visible for any non-empty query, even when searchType is
                // null and no search runs.
                ivClose.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Handles the result of the PDF viewer started from a file result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On RESULT_OK, the three extras are copied into a new intent and set as this screen's
        // result. If data is null, each copied value is null.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                val filePath = data?.getStringExtra("file_path")
                val oldFilePath = data?.getStringExtra("old_file_path")
                val isFileDelete = data?.getBooleanExtra("is_file_delete", false)
                val intent = Intent()
                intent.putExtra("file_path", filePath)
                intent.putExtra("old_file_path", oldFilePath)
                intent.putExtra("is_file_delete", isFileDelete)
                setResult(RESULT_OK, intent)

            }
            // The screen finishes for every result of request 3, so leaving the viewer without
            // RESULT_OK also closes the search screen.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.iv_back -> {
                    onBackPressed()
                }

                // setText("") triggers onTextChanged with empty text, which already resets the
                // results and hides this icon. updateSearchResults therefore runs a second time.
                R.id.iv_close -> {
                    etSearch.setText("")
                    updateSearchResults()

                }

            }
        }
    }

    /**
     * Focus goes back to the query field each time the window regains focus, for example after a
     * dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            etSearch.requestFocus()
        }
    }

    /**
     * Sent as a Serializable under "SEARCH_TYPE" to choose the screen's mode.
     */
    enum class SearchType {
        HomeSearch,
        FilesSearch,
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
