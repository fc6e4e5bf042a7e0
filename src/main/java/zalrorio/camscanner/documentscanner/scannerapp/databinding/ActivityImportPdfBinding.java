package zalrorio.camscanner.documentscanner.scannerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/** The views of activity_import_pdf that ImportPdfActivity uses. */
public final class ActivityImportPdfBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final RecyclerView rvImport;

    private ActivityImportPdfBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        rvImport = root.findViewById(R.id.rv_import);
    }

    public static ActivityImportPdfBinding inflate(LayoutInflater inflater) {
        return new ActivityImportPdfBinding(inflater.inflate(R.layout.activity_import_pdf, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
