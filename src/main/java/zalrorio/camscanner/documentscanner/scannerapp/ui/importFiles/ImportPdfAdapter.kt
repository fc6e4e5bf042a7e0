package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.model.ImportModel

/** The import screen's rows: each app that offers PDFs, with its icon once saved. */
class ImportPdfAdapter(
    context: Context,
    private val apps: ArrayList<ImportModel>,
    private val onClick: (Int, ImportModel) -> Unit
) : RecyclerView.Adapter<ImportPdfAdapter.AppHolder>() {
    private val inflater = LayoutInflater.from(context)

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    fun update(list: List<ImportModel>) {
        apps.clear()
        apps.addAll(list)
        notifyDataSetChanged()
    }

    fun updateIcon(index: Int, iconPath: String) {
        if (index < apps.size) {
            apps[index].iconPath = iconPath
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppHolder(inflater.inflate(R.layout.item_import_app, parent, false))

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        holder.name.text = app.appName
        if (app.iconPath.endsWith(".png")) {
            holder.icon.setImageBitmap(BitmapFactory.decodeFile(app.iconPath))
        } else {
            holder.icon.setImageResource(R.drawable.ic_no_documents)
        }
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition, app) }
    }

    override fun getItemCount() = apps.size
}
