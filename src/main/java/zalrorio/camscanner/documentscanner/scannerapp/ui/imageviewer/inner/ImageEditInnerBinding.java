package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

/** Binding of activity_image_edit_inner, the one-page editor (filters, crop, OCR). */
public final class ImageEditInnerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivBack;
    public final LinearLayout llCrop;
    public final LinearLayout llOcr;
    public final NewDrawingWidget newDrawingView;
    public final AppCompatImageView photoViewer;
    public final ProgressBar progressBar;
    public final RecyclerView rvFilter;
    public final AppCompatTextView tvSave;

    public ImageEditInnerBinding(ConstraintLayout rootView, AppCompatImageView ivBack, LinearLayout llCrop, LinearLayout llOcr,
                                 NewDrawingWidget newDrawingView, AppCompatImageView photoViewer, ProgressBar progressBar,
                                 RecyclerView rvFilter, AppCompatTextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llCrop = llCrop;
        this.llOcr = llOcr;
        this.newDrawingView = newDrawingView;
        this.photoViewer = photoViewer;
        this.progressBar = progressBar;
        this.rvFilter = rvFilter;
        this.tvSave = tvSave;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
