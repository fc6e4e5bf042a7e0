package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/** The page viewer's pages: each page's image from the document's folder, turned by its rotation. */
public final class ImageEditPagerAdapter extends RecyclerView.Adapter<ImageEditPagerAdapter.PageHolder> {
    public final List<SortTable> items;
    public final String folder;
    public final LayoutInflater inflater;

    public ImageEditPagerAdapter(Context context, List<SortTable> items, String folder) {
        this.items = items;
        this.folder = folder;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(inflater.inflate(R.layout.single_page_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        SortTable page = items.get(position);
        holder.itemView.setRotation(page.getImgOrientation());
        // The file keeps its name when a page is edited, so no cached copy is used.
        Glide.with(holder.itemView).load(new File(folder, page.getName()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into((android.widget.ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
