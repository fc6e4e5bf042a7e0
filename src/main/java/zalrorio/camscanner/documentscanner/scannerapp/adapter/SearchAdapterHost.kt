package zalrorio.camscanner.documentscanner.scannerapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions
import java.text.SimpleDateFormat
import java.util.Date
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable

/**
 * The documents of the tools' selection screen: name, date and thumbnail (SearchThumbnailLoad);
 * a tap goes to onClick, or, while isSelectable, checks the document into selectedItems.
 */
class SearchAdapterHost(
    val context: Context,
    private var documents: ArrayList<HomeTable>,
    private val onClick: (HomeTable) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var isSelectable = false
    var isEraseMode = false
    val selectedItems = ArrayList<HomeTable>()
    /** Screen width in density-independent pixels; thumbnails are asked for at half of it. */
    val imageWidth = (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()
    val cacheKey: DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(true).build()
    private val inflater = LayoutInflater.from(context)

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: AppCompatImageView = view.findViewById(R.id.iv_thumbnail)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val date: TextView = view.findViewById(R.id.tv_date)!!
    }

    fun updateList(list: ArrayList<HomeTable>) {
        documents = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SearchViewHolder(inflater.inflate(R.layout.item_tool_document, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val document = documents[position]
        holder as SearchViewHolder
        holder.name.text = document.fileName
        holder.date.text = SimpleDateFormat.getDateInstance().format(Date(document.fileDate ?: 0L))
        holder.itemView.isActivated = document in selectedItems
        SearchThumbnailLoad(holder, position, this, document).invoke()
        holder.itemView.setOnClickListener {
            if (isSelectable) {
                if (!selectedItems.remove(document)) selectedItems.add(document)
                notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                onClick(document)
            }
        }
    }

    override fun getItemCount() = documents.size
}
