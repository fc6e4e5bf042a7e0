/*
 * Shows each LocalMedia item as an image that Glide loads from its real path, one row per item.
 * Taps on an image reach the PageActionListener with the item's position through
 * ItemClickListener2. The list is held by reference and read on every bind and item count.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.card.MaterialCardView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import listener.PageActionListener;
import zalrorio.camscanner.documentscanner.scannerapp.R;

// this class is for showing the selected images in the recyclerView item selection from the images list
public final class MediaScrollerAdapter extends RecyclerView.Adapter {
    public ArrayList<LocalMedia> media;
    public PageActionListener listener;
    public final LayoutInflater inflater;

    public static final class MediaViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public MediaViewHolder(View view){
            super(view);
            View findViewById = view.findViewById(R.id.iv);
            this.image = (ImageView)findViewById;
            View MaterialCardView = view.findViewById(R.id.cardView);
            MaterialCardView card = (MaterialCardView)MaterialCardView;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        MediaViewHolder holder1 = (MediaViewHolder) viewHolder;

        Object findViewById = this.media.get(pos);
        LocalMedia currentItem = (LocalMedia)findViewById;
        // Both Glide caches are skipped, so every bind decodes the file from its path again, even
        // when a recycled row comes back on screen.
        RequestBuilder glideRequestBuilder = Glide.with(holder1.image).load(currentItem.getRealPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // The loaded image fades in over 300 ms, and cross-fading from the previous drawable is
        // turned off in the factory.
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        glideRequestBuilder.transition(transitionOptions).into(holder1.image);
        // Each bind creates a listener that carries this row's position; the adapter's listener
        // field is read only when the click happens.
        holder1.image.setOnClickListener(new ItemClickListener2(this, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(inflater.inflate(R.layout.single_item_scroller, parent, false));
    }

    public MediaScrollerAdapter(Context context, ArrayList<LocalMedia> media, PageActionListener listener) {
        this.media = media;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return media.size();
    }
}
