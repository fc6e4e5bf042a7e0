package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.content.Intent
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import app.files.DialogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitListModel
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity

/**
 * The merge screen: writes the PDFs it is handed ("merge_list", MergeModel items from the selection
 * screen or HomeTable rows from the documents tab) or the split pages chosen ("split_list") as one
 * new PDF document, then returns RESULT_OK with the written file under "split_list".
 */
class MergePdfActivity : BaseActivity() {
    private val viewModel: SplitMergeViewModel by viewModels()
    private val dialogUtils = DialogUtils()

    override fun getLayoutId() = R.layout.activity_merge_pdf

    override fun onSetupViews() {
        val splitPages = intent.getParcelableArrayListExtra<SplitModel>("split_list")
        val paths = splitPages?.map { it.path }
            ?: intent.getParcelableArrayListExtra<Parcelable>("merge_list").orEmpty()
                .mapNotNull { (it as? MergeModel)?.path ?: (it as? HomeTable)?.pdfPath }
        findViewById<TextView>(R.id.tv_files)!!.text = paths.joinToString("\n") { File(it).name }
        val button = findViewById<MaterialButton>(R.id.btn_merge)!!
        if (splitPages != null) button.setText(R.string.split_pdf)

        viewModel.repository.mergeResult.observe(this) { files ->
            dialogUtils.dismissLoader()
            setResult(RESULT_OK, Intent().putStringArrayListExtra("split_list", files))
            finish()
        }
        button.setOnClickListener {
            dialogUtils.showLoader(this)
            val name = (if (splitPages != null) "PdfSplit_" else "PdfMerge_") +
                SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.mergeSplittedPdfs(arrayListOf(SplitListModel("", paths.toTypedArray(), name)))
            }
        }
    }
}
