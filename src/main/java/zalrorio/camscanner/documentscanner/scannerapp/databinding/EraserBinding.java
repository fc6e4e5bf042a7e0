package zalrorio.camscanner.documentscanner.scannerapp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.widget.SwipeLockableViewPager;

/** View binding of activity_erasor (the eraser screen), built by EraserActivity.inflateBinding. */
public final class EraserBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final AppCompatSeekBar brushSize;
    public final AppCompatImageView ivBack, ivCrown, ivErasor, ivNext, ivPrevious, ivRedo, ivRestore, ivUndo;
    public final LinearLayoutCompat llDone;
    public final AppCompatTextView tvBrushSize, tvCount;
    public final SwipeLockableViewPager viewPager;

    public EraserBinding(ConstraintLayout root, AppCompatSeekBar brushSize, AppCompatImageView ivBack,
                         AppCompatImageView ivCrown, AppCompatImageView ivErasor, AppCompatImageView ivNext,
                         AppCompatImageView ivPrevious, AppCompatImageView ivRedo, AppCompatImageView ivRestore,
                         AppCompatImageView ivUndo, LinearLayoutCompat llDone, AppCompatTextView tvBrushSize,
                         AppCompatTextView tvCount, SwipeLockableViewPager viewPager) {
        this.root = root;
        this.brushSize = brushSize;
        this.ivBack = ivBack;
        this.ivCrown = ivCrown;
        this.ivErasor = ivErasor;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.ivRedo = ivRedo;
        this.ivRestore = ivRestore;
        this.ivUndo = ivUndo;
        this.llDone = llDone;
        this.tvBrushSize = tvBrushSize;
        this.tvCount = tvCount;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
