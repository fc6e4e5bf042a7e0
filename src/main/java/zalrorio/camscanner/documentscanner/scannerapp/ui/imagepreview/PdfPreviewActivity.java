/*
 * Inflates the PDF preview layout and checks that three required child views exist before wrapping
 * the root in a binding; setupViews does nothing.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zalrorio.camscanner.documentscanner.scannerapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.PdfPreviewBinding;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

public final class PdfPreviewActivity extends BindingActivity {
    
    public PdfPreviewActivity() {
        super();
    }
    
    @Override
    public final void setupViews() {
    }
    
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_pdf_preview, null, false);
        // id is stored before each lookup, so a missing view is named in the exception. The found
        // views are only checked, not kept: the binding receives just the root.
        int id = R.id.constraintLayout3;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3) != null) {
            id = R.id.iv_back;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_back) != null) {
                id = R.id.rv_pdf_preview;
                if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_pdf_preview) != null) {
                    return new PdfPreviewBinding(1, (ConstraintLayout) view);
                }
            }
        }
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
