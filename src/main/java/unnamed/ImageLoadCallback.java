package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

/**
 * The image loader's listener of a page shown in an editor: the spinner shows while the page
 * loads and hides once it is shown or failed.
 */
public final class ImageLoadCallback extends SimpleImageLoadingListener {
    public final ProgressBar progressBar;
    public final NewDrawingWidget drawingWidget;
    public final Activity activity;
    public final AppCompatImageView imageView;

    public ImageLoadCallback(ProgressBar progressBar, NewDrawingWidget drawingWidget, Activity activity, AppCompatImageView imageView, int kind) {
        this.progressBar = progressBar;
        this.drawingWidget = drawingWidget;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        // the watermark preview is drawn over the page just shown
        drawingWidget.invalidate();
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        progressBar.setVisibility(View.GONE);
    }
}
