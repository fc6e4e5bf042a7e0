package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/** Reads the app's documents (every named row) off the main thread into the tools' view model. */
public final class LoadFilesTask implements Runnable {
    public final CameraFragment fragment;

    public LoadFilesTask(int kind, CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.filesViewModel.getAllFiles().postValue(fragment.db.recentDao().searchByName("%"));
    }
}
