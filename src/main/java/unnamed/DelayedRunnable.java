package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/** Posted by the page viewer after a permission answer or a tool's return: redraws the shown page. */
public final class DelayedRunnable implements Runnable {
    public final ImageEditActivity activity;

    public DelayedRunnable(ImageEditActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.viewPagerAdapter != null) {
            activity.viewPagerAdapter.notifyItemChanged(activity.position);
        }
    }
}
