package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/** The tool's documents arrive: the progress ends, the list or its empty state shows. */
public final class FileListObserver implements Observer<List<HomeTable>> {
    public final CameraFragment fragment;

    public FileListObserver(int kind, CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<HomeTable> documents) {
        if (fragment.getBinding() == null) {
            return;
        }
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        fragment.getBinding().clEmpty.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.updateList(new ArrayList<>(documents));
    }
}
