package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_pdf_preview: only the root is kept. */
public final class PdfPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public PdfPreviewBinding(int kind, ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
