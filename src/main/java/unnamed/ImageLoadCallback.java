package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity;
import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

/**
 * The image loader's listener of a page shown in an editor. The inner and watermark editors: the
 * spinner shows while the page loads and hides once it is shown or failed. The signature screen,
 * role 0: the single image is shown, so the loader goes; role 1: an image picked from the gallery
 * is loaded; it becomes a sticker and the page gets its own image back.
 */
public final class ImageLoadCallback extends SimpleImageLoadingListener {
    public final ProgressBar progressBar;
    public final NewDrawingWidget drawingWidget;
    public final SignatureActivity signature;
    public final File file;
    public final int role;

    public ImageLoadCallback(ProgressBar progressBar, NewDrawingWidget drawingWidget, Activity activity, AppCompatImageView imageView, int kind) {
        this.progressBar = progressBar;
        this.drawingWidget = drawingWidget;
        this.signature = null;
        this.file = null;
        this.role = kind;
    }

    public ImageLoadCallback(SignatureActivity activity, File file, int role) {
        this.progressBar = null;
        this.drawingWidget = null;
        this.signature = activity;
        this.file = file;
        this.role = role;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (signature == null) {
            progressBar.setVisibility(View.GONE);
            // the watermark preview is drawn over the page just shown
            drawingWidget.invalidate();
        } else if (role == 0 || bitmap == null) {
            signature.dialogUtils.dismissLoader();
        } else {
            SignatureTasksKt.placeSticker(signature, new DrawableSticker(new BitmapDrawable(signature.getResources(), bitmap)));
            File page = signature.getSortTable() != null ? signature.viewPagerAdapter.pageFile(signature.getCurrentPageIndex()) : signature.getImageFile();
            ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(page.getPath()));
        }
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (signature != null) {
            signature.dialogUtils.dismissLoader();
        }
    }
}
