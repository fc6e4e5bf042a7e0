/*
 * Shows a crop result as a Runnable: run sets the task's loadedBitmap on the wrapped view, then
 * its cropPoints. The view must be a CropImageView, or the cast throws ClassCastException.
 */
package zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core;

import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;

public class ApplyCropResultTask implements Runnable {
    public final LoadAndDisplayImageTask task;

    public ApplyCropResultTask(LoadAndDisplayImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((CropImageView) this.task.imageAware.getWrappedView()).setImageBitmap(this.task.loadedBitmap);
        ((CropImageView) this.task.imageAware.getWrappedView()).setCropPoints(this.task.cropPoints);
    }
}
