package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

/** Binding of activity_watermark_apply, the watermark text editor with its preview. */
public final class ActivityWatermarkBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatEditText etWatermark;
    public final NewDrawingWidget newDrawingView;
    public final AppCompatImageView photoViewer;
    public final ProgressBar progressBar;
    public final RecyclerView rvColors;
    public final AppCompatSeekBar sbWatermarkOpacity;
    public final AppCompatSeekBar sbWatermarkSize;
    public final AppCompatTextView tvDone;
    public final AppCompatTextView tvTextSize;
    public final AppCompatTextView tvWatermarkOpacity;

    public ActivityWatermarkBinding(ConstraintLayout rootView, AppCompatEditText etWatermark, NewDrawingWidget newDrawingView,
                                    AppCompatImageView photoViewer, ProgressBar progressBar, RecyclerView rvColors,
                                    AppCompatSeekBar sbWatermarkOpacity, AppCompatSeekBar sbWatermarkSize, AppCompatTextView tvDone,
                                    AppCompatTextView tvTextSize, AppCompatTextView tvWatermarkOpacity) {
        this.rootView = rootView;
        this.etWatermark = etWatermark;
        this.newDrawingView = newDrawingView;
        this.photoViewer = photoViewer;
        this.progressBar = progressBar;
        this.rvColors = rvColors;
        this.sbWatermarkOpacity = sbWatermarkOpacity;
        this.sbWatermarkSize = sbWatermarkSize;
        this.tvDone = tvDone;
        this.tvTextSize = tvTextSize;
        this.tvWatermarkOpacity = tvWatermarkOpacity;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
