package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/**
 * Kind 1: of the app's documents, the image documents, newest first, become the list the tool
 * offers. Kind 0: the documents chosen on the selection screen are the list's selected ones.
 */
public final class FileListCallback implements Function1<Object, Unit> {
    public final CameraFragment fragment;
    public final int kind;

    public FileListCallback(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke(Object value) {
        if (kind == 1) {
            ArrayList<HomeTable> images = new ArrayList<>();
            for (HomeTable document : (List<HomeTable>) value) {
                if (!document.isPdfFile()) {
                    images.add(document);
                }
            }
            images.sort(Comparator.comparing((HomeTable document) -> document.getFileDate() == null ? 0L : document.getFileDate()).reversed());
            fragment.filesViewModel.getFileList().setValue(images);
        } else {
            List<String> paths = new ArrayList<>();
            for (MergeModel model : (List<MergeModel>) value) {
                paths.add(model.getPath());
            }
            fragment.adapter.getSelectedItems().clear();
            for (HomeTable document : fragment.alreadySelectedList) {
                if (paths.contains(document.getPdfPath())) {
                    fragment.adapter.getSelectedItems().add(document);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
