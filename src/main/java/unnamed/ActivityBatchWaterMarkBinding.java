package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_batch_water_mark, the watermark over all pages of a document. */
public final class ActivityBatchWaterMarkBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivClear;
    public final LinearLayout llClear;
    public final LinearLayout llEdit;
    public final LinearLayout llShare;
    public final RecyclerView recyclerView;
    public final AppCompatTextView tvClear;
    public final AppCompatTextView tvEdit;
    public final AppCompatTextView tvSave;

    public ActivityBatchWaterMarkBinding(ConstraintLayout rootView, AppCompatImageView ivBack, AppCompatImageView ivClear,
                                         LinearLayout llClear, LinearLayout llEdit, LinearLayout llShare, RecyclerView recyclerView,
                                         AppCompatTextView tvClear, AppCompatTextView tvEdit, AppCompatTextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.llClear = llClear;
        this.llEdit = llEdit;
        this.llShare = llShare;
        this.recyclerView = recyclerView;
        this.tvClear = tvClear;
        this.tvEdit = tvEdit;
        this.tvSave = tvSave;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
