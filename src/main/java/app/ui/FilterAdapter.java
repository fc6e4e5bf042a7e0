/*
 * Shows one card per FilterModel with its preview bitmap, rotation and name, and marks the checked
 * filter with a colored stroke and a red-tinted label background. Card clicks go to an
 * ItemClickListener built with this adapter, the bound position and the model. The context passed
 * in is kept for Glide and for looking up colors and drawables while binding.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import app.listener.PageActionListener;
import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.R;

// this is the adapter class for showing list of filters
public final class FilterAdapter extends RecyclerView.Adapter {
    public ArrayList<FilterModel> filters;
    public PageActionListener listener;
    public final LayoutInflater inflater;
    public Context context;

    public static final class FilterViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public MaterialCardView card;
        public TextView nameView;
        public FilterViewHolder(View view){
            super(view);
            View findViewById = view.findViewById(R.id.iv);
            this.icon = (ImageView)findViewById;
            View MaterialCardView = view.findViewById(R.id.cardView);
            this.card = (MaterialCardView)MaterialCardView;
            View findViewById2 = view.findViewById(R.id.tv_filter_name);
            this.nameView = (TextView)findViewById2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FilterViewHolder holder1 = (FilterViewHolder) holder;
        Object findViewById = filters.get(pos);
        FilterModel currentItem = (FilterModel)findViewById;
        // A model without a bitmap skips the Glide request entirely.
        if (currentItem.getBitmap() != null) {
            Glide.with(context).load(currentItem.getBitmap()).into(holder1.icon);
        }
        // The model's angle is applied as the view's rotation in degrees, so the preview appears
        // turned by that amount.
        holder1.icon.setRotation(currentItem.getAngle().asInt());
        holder1.nameView.setText(filters.get(pos).getFilterName());
        holder1.card.setOnClickListener(new ItemClickListener(this, pos, currentItem));
        // Both branches set the stroke width, stroke color and label background, so a recycled
        // card never keeps the look of the item it showed before.
        if (currentItem.isChecked()) {
            // The width is in pixels, so a checked card gets a 6 px border at any screen density.
            holder1.card.setStrokeWidth(6);
            holder1.card.setStrokeColor(ContextCompat.getColor(context, R.color.purple_500));
            holder1.nameView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_transparent_red));
            return;
        }
        // A width of 0 removes the border for unchecked filters.
        holder1.card.setStrokeWidth(0);
        holder1.card.setStrokeColor(ContextCompat.getColor(context, 17170445));
        holder1.nameView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_transparent_black));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int  viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.single_filter_item, parent, false));
    }

    public FilterAdapter(Context context, ArrayList<FilterModel> filters, PageActionListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        LayoutInflater from = LayoutInflater.from(this.context);
        this.inflater = from;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }
}
