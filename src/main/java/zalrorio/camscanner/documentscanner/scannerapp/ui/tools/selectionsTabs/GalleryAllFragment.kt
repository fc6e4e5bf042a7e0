package zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.DateFormat
import java.util.Date
import app.files.DialogUtils
import unnamed.PdfSelectionViewModel
import unnamed.PendingSearch
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity
import zalrorio.camscanner.documentscanner.scannerapp.utils.PdfFileChecker

/**
 * The selection screen's page for the PDF tools: the app's PDFs. A tapped PDF is split on the
 * split screen (its result, code 41, goes to the selection screen), is only marked for a merge
 * (the select button hands every listed PDF to the merge screen), for lock and unlock asks for
 * the password, and for the other tools goes back to the tools tab (code 37), with the password
 * of a PDF that needs one.
 */
class GalleryAllFragment : BaseFragment(R.layout.fragment_camera) {
    var adapter: PdfListAdapter? = null
    var selectedPosition = 0
    private val viewModel: PdfSelectionViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tool = activity?.intent?.getStringExtra("type")?.let { ToolsEnum.valueOf(it) }
        val pdfs = PdfListAdapter { position, pdf ->
            selectedPosition = position
            when (tool) {
                ToolsEnum.SPLIT_PDF -> requireActivity().startActivityForResult(
                    Intent(requireActivity(), SplitPdfActivity::class.java)
                        .putExtra("file_path", pdf.path)
                        .putExtra("password", pdf.password), 41
                )
                ToolsEnum.MERGE_PDF -> {}
                // The tools tab locks or unlocks the file that PendingSearch holds, with its password.
                ToolsEnum.LOCK, ToolsEnum.UNLOCK -> DialogUtils.Companion.showPasswordDialog(requireActivity(), File(pdf.path ?: ""), object : DialogUtils.PasswordCallback() {
                    override fun onPasswordEntered(password: String, file: File) {
                        PendingSearch.value = Pair(file.path, password)
                        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("type", tool.name))
                        requireActivity().finish()
                    }
                })
                else -> {
                    val choose = { password: String ->
                        requireActivity().setResult(
                            Activity.RESULT_OK, Intent()
                                .putExtra("pdf_path", pdf.path)
                                .putExtra("password", password)
                                .putExtra("isPdfToJpg", tool == ToolsEnum.PDF_TO_JPG)
                        )
                        requireActivity().finish()
                    }
                    // A PDF that opens only with a password goes on with the one entered.
                    if (PdfFileChecker.isProtected(pdf.path ?: "")) {
                        DialogUtils.Companion.showPasswordDialog(requireActivity(), File(pdf.path ?: ""), object : DialogUtils.PasswordCallback() {
                            override fun onPasswordEntered(password: String, file: File) = choose(password)
                        })
                    } else {
                        choose(pdf.password)
                    }
                }
            }
            adapter?.check(position)
        }
        adapter = pdfs
        view.findViewById<RecyclerView>(R.id.rv_files).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = pdfs
        }
        viewModel.pdfFiles.observe(viewLifecycleOwner) { list ->
            view.findViewById<View>(R.id.cl_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            pdfs.update(list)
        }
    }

    /** The PDFs, with the checked one highlighted. */
    class PdfListAdapter(private val onClick: (Int, MergeModel) -> Unit) : RecyclerView.Adapter<PdfListAdapter.PdfHolder>() {
        var checkedPosition = -1
        private var pdfs: List<MergeModel> = emptyList()

        class PdfHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
            val name: TextView = view.findViewById(R.id.tv_name)
            val date: TextView = view.findViewById(R.id.tv_date)
        }

        fun update(list: List<MergeModel>) {
            pdfs = list
            notifyDataSetChanged()
        }

        fun check(position: Int) {
            val previous = checkedPosition
            checkedPosition = position
            notifyItemChanged(previous)
            notifyItemChanged(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PdfHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tool_document, parent, false))

        override fun onBindViewHolder(holder: PdfHolder, position: Int) {
            val pdf = pdfs[position]
            val file = File(pdf.path ?: "")
            holder.name.text = file.name
            holder.date.text = DateFormat.getDateInstance().format(Date(file.lastModified()))
            holder.thumbnail.setImageBitmap(pdf.thumbnailPath?.let { BitmapFactory.decodeFile(it) })
            holder.itemView.setBackgroundResource(if (position == checkedPosition) R.color.bg_page else android.R.color.transparent)
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition, pdf) }
        }

        override fun getItemCount() = pdfs.size
    }
}
