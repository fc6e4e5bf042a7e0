package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The views of activity_split_pdf that SplitPdfActivity uses. */
public final class SplitPdfBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnSelect;
    public final AppCompatImageView ivClose;
    public final RecyclerView rvSplit;
    public final AppCompatTextView tvTitle;

    public SplitPdfBinding(ConstraintLayout root, MaterialButton btnSelect, AppCompatImageView ivClose, RecyclerView rvSplit, AppCompatTextView tvTitle) {
        this.root = root;
        this.btnSelect = btnSelect;
        this.ivClose = ivClose;
        this.rvSplit = rvSplit;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
