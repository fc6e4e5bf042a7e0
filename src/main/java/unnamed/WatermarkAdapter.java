package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.WatermarkModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;
import zalrorio.camscanner.documentscanner.scannerapp.widget.WatermarkText;

/**
 * The batch watermark screen's pages, each from the document's folder; while applied is set, the
 * screen's watermark is drawn over every page.
 */
public final class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.PageHolder> {
    public final BatchWaterMarkActivity activity;
    public final List<SortTable> pages;
    public final String folder;
    public boolean applied;

    public WatermarkAdapter(BatchWaterMarkActivity activity, List<SortTable> pages, String folder) {
        this.activity = activity;
        this.pages = pages;
        this.folder = folder;
    }

    /** The watermark as the editor previews it: alpha 50 over the opacity, size 10 over, at 315 degrees. */
    public static WatermarkText textOf(WatermarkModel watermark) {
        WatermarkText text = new WatermarkText(watermark.getWatermarkText());
        text.alpha = watermark.getWatermarkOpacity() + 50;
        text.textSize = watermark.getWatermarkSize() + 10.0d;
        text.rotation.angle = 315.0d;
        text.color = Color.parseColor(watermark.getWatermarkColor());
        return text;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(activity).inflate(R.layout.item_watermark_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        NewDrawingWidget widget = (NewDrawingWidget) holder.itemView;
        widget.setWatermarkText(applied && activity.watermark != null ? textOf(activity.watermark) : null);
        widget.invalidate();
        ImageView image = widget.findViewById(R.id.iv_main);
        image.setRotation(pages.get(position).getImgOrientation());
        Glide.with(image).load(new File(folder, pages.get(position).getName()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(image);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
