package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/**
 * A row of colour swatches (draw and watermark screens); a tapped swatch becomes the picked one,
 * drawn larger, and its code goes to the listener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public final Context context;
    public final List<ColorItem> colors;
    public ColorPickListener listener;

    public ColorAdapter(Context context, List<ColorItem> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void registerListener(ColorPickListener listener) {
        this.listener = listener;
    }

    /** Marks the colour at position as the picked one. */
    public void selectedPos(int position) {
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ColorItem item = colors.get(position);
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.hex)));
        float scale = item.selected ? 1.3f : 1f;
        holder.itemView.setScaleX(scale);
        holder.itemView.setScaleY(scale);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAbsoluteAdapterPosition();
            selectedPos(at);
            if (listener != null) {
                listener.onColorSelected(colors.get(at).hex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
