package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel

/** The split's pages, each with its check box; a tap on a page goes to onClick with its position. */
class SplitAdapter(
    context: Context,
    @JvmField var pages: ArrayList<SplitModel>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<SplitAdapter.PageHolder>() {
    private val inflater = LayoutInflater.from(context)

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cb_page)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(inflater.inflate(R.layout.item_split_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.check.text = holder.itemView.context.getString(R.string.page_number, position + 1)
        holder.check.isChecked = pages[position].isChecked
        holder.check.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = pages.size
}
