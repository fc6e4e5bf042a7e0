package unnamed;

import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/** The checked documents go to the merge screen. */
public final class SelectedFilesTask implements Runnable {
    public final List<HomeTable> selected;
    public final CameraFragment fragment;

    public SelectedFilesTask(List<HomeTable> selected, int kind, CameraFragment fragment) {
        this.selected = selected;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<HomeTable> documents = new ArrayList<>(selected);
        fragment.requireActivity().runOnUiThread(() -> CameraFragment.startMergePdf(fragment.requireActivity(), documents));
    }
}
