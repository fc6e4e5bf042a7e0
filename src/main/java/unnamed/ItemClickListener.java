package unnamed;

import app.listener.PageActionListener;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerBinding;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

/** The inner editor's filter strip: the filter tapped is marked and shown on the page. */
public final class ItemClickListener extends PageActionListener {
    public final ImageEditInnerActivity activity;

    public ItemClickListener(ImageEditInnerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int position, GPUImageFilterTools.FilterType filter) {
        activity.selectFilter(position);
        if (activity.sortTable != null) {
            ImageEditInnerBinding binding = (ImageEditInnerBinding) activity.getBinding();
            activity.applyFilter(activity.sortTable, binding.photoViewer, binding.progressBar, binding.newDrawingView, position);
        }
    }
}
