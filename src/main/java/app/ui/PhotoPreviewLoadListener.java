/*
 * Reports one preview page's load to its progress bar and passes the decoded bitmap to Glide for
 * display. The bar is shown on start and hidden on completion or failure. On completion, a
 * non-null bitmap is loaded into the PhotoView through Glide, skipping Glide's memory cache, with
 * a GlidePhotoListener that keeps default handling. A null bitmap leaves the view as the loader
 * left it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class PhotoPreviewLoadListener extends SimpleImageLoadingListener {
    public final ImagePagerAdapter adapter;
    public final PhotoView photoView;
    public final ProgressBar progressbar;

    public PhotoPreviewLoadListener(final ProgressBar progressbar, final ImagePagerAdapter imagePagerAdapter, final PhotoView photoView) {
        this.adapter = imagePagerAdapter;
        this.progressbar = progressbar;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
        this.progressbar.setVisibility(View.GONE);
        if (bitmap != null) {
            Glide.with(this.adapter.context).load(bitmap)
                    .skipMemoryCache(true).listener(new GlidePhotoListener()).into(this.photoView);
        }
    }

    @Override
    public void onLoadingFailed(final String s, final View view, final FailReason reason) {
        this.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(final String s, final View view) {
        this.progressbar.setVisibility(View.VISIBLE);
    }
}
