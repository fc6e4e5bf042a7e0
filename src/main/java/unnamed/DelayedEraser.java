package unnamed;

import android.content.Intent;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/** Opens the background eraser on the chosen document's first page. */
public final class DelayedEraser implements Runnable {
    public final HomeTable document;
    public final CameraFragment fragment;

    public DelayedEraser(int kind, HomeTable document, CameraFragment fragment) {
        this.document = document;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.requireActivity(), EraserActivity.class);
        intent.putExtra("id", document.getId());
        intent.putExtra("position", 0);
        fragment.startActivity(intent);
    }
}
