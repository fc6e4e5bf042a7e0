/*
 * Ties one crop page's image load to its progress bar and to swiping in the crop activity. The bar
 * is shown and swiping disabled only when the page being loaded is the adapter's current page.
 * Completion or failure always hides the bar, and turns swiping back on only if that page is still
 * current. The adapter's context must be a CropImagesActivity, because each callback casts it to
 * one.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

public final class CropImageLoadListener extends SimpleImageLoadingListener {
    public final ImageCropAdapter adapter;
    public final ProgressBar progressbar;
    public final int position;

    public CropImageLoadListener(final ImageCropAdapter imageCropAdapter, final int position, final ProgressBar progressbar) {
        this.adapter = imageCropAdapter;
        this.position = position;
        this.progressbar = progressbar;
    }

    @Override
    public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
        this.progressbar.setVisibility(View.GONE);
        if (this.adapter.currentPosition == this.position) {
            ((CropImagesActivity) this.adapter.context).enableSwipe();
        }
    }

    @Override
    public void onLoadingFailed(final String s, final View view, final FailReason reason) {
        this.progressbar.setVisibility(View.GONE);
        if (this.adapter.currentPosition == this.position) {
            ((CropImagesActivity) this.adapter.context).enableSwipe();
        }
    }

    @Override
    public void onLoadingStarted(final String s, final View view) {
        // A load of any page other than the current one leaves the bar hidden and swiping
        // untouched.
        if (this.adapter.currentPosition == this.position) {
            this.progressbar.setVisibility(View.VISIBLE);
            ((CropImagesActivity) this.adapter.context).disableSwipe();
        }
    }
}
