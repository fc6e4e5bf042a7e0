/*
 * Receives the image loader's progress callbacks for one thumbnail bound by ReorderAdapter in
 * filter mode. It shows that row's progress bar while loading and hides it on failure or
 * completion, then hands a delivered bitmap to Glide for display. Each listener captures the
 * holder, the adapter position it was bound for, and the adapter. The position is compared with
 * the tag that onBindViewHolder put on the image view, so a bitmap that arrives after the holder
 * was rebound to another row is dropped.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;

public final class ImageLoadListener extends SimpleImageLoadingListener
{
    /**
     * On failure the spinner is hidden and the image view is left as it was.
     */
    @Override
    public void onLoadingFailed(@Nullable String imageUri, @Nullable View view, @Nullable FailReason failReason) {
        ((ReorderAdapter.ImageViewHolder)this.holder).progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onLoadingComplete(@Nullable String imageUri, @Nullable View view, @Nullable Bitmap loadedImage) {
        ((ReorderAdapter.ImageViewHolder)this.holder).progressBar.setVisibility(View.GONE);
        StringBuilder message = new StringBuilder();
        message.append("bitmap is ");
        message.append(loadedImage);
        Log.d("ReorderActivity", message.toString());
        message = new StringBuilder();
        message.append("position is ");
        message.append(this.position);
        Log.d("ReorderAdapter", message.toString());
        message = new StringBuilder();
        message.append("image tag is ");
        message.append(((ReorderAdapter.ImageViewHolder)this.holder).image.getTag());
        Log.d("ReorderAdapter", message.toString());
        // A null bitmap only hides the spinner; nothing is drawn.
        if (loadedImage != null) {
            int position = this.position;
            RecyclerView.ViewHolder holder = this.holder;
            ReorderAdapter adapter = this.adapter;
            ReorderAdapter.ImageViewHolder imageViewHolder = (ReorderAdapter.ImageViewHolder) holder;
            Object tag = imageViewHolder.image.getTag();
            // the holder may have been recycled for another position meanwhile
            if (tag instanceof Integer && position == ((Number) tag).intValue()) {
                // The adapter's context must be a ReorderActivity for this cast. While that
                // activity is finishing, no Glide request is started. Glide receives the decoded
                // bitmap itself, with both of its caches off.
                if (!((ReorderActivity) adapter.context).isFinishing()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(adapter.context).load(loadedImage).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(imageViewHolder.image);
                }
            }
        }
    }

    /**
     * Shows the spinner when a load begins; the complete and failed callbacks hide it again.
     */
    @Override
    public void onLoadingStarted(@Nullable String imageUri, @Nullable View view) {
        ((ReorderAdapter.ImageViewHolder)this.holder).progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * All three are captured at bind time. The holder must be an ImageViewHolder, since every
     * callback casts it.
     */
    public final ReorderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public ImageLoadListener(RecyclerView.ViewHolder holder, int position, ReorderAdapter adapter) {
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
    }

}
