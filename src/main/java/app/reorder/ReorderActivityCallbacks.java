/*
 * Turns the reorder screen's page-list events into actions. Tapping a page opens it for editing,
 * the add button opens the camera, and a drag hands the index change to a background queue.
 * Results return to ReorderActivity under request code 13 for editing and 12 for the camera.
 */
package app.reorder;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import app.listener.PageActionListener;

public final class ReorderActivityCallbacks
        extends PageActionListener {
    public final ReorderActivity activity;
    /**
     * Static, so one worker thread serves every instance, and moves made on separate reorder
     * screens also wait behind each other.
     */
    private static final ExecutorService MOVE_EXECUTOR = Executors.newSingleThreadExecutor();

    public ReorderActivityCallbacks(ReorderActivity reorderActivity) {
        this.activity = reorderActivity;
    }

    @Override
    public void onItemClick(int position) {
        ReorderActivity reorderActivity = this.activity;
        Intent intent = new Intent(reorderActivity, ImageEditActivity.class);
        intent.putExtra("id", this.activity.documentId);
        // The editor gets the document id plus the tapped position, so it can open that page.
        intent.putExtra("position", position);
        reorderActivity.startActivityForResult(intent, 13);
    }

    @Override
    public void onAddPageClicked() {
        ReorderActivity reorderActivity = this.activity;
        // Without camera permission the permission is requested and the method returns, so the
        // camera opens only on a later tap once it is granted.
        if (!reorderActivity.hasPermission("android.permission.CAMERA")) {
            reorderActivity.requestCameraPermission(reorderActivity);
            return;
        }
        ReorderActivity activity = this.activity;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("id", activity.documentId);
        activity.startActivityForResult(intent, 12);
    }

    @Override
    public void onPageMoved(int from, int to) {
        // The position rewrite hits the database, so it runs on a background thread rather than the
        // UI thread, one move at a time in the order the moves happened.
        MOVE_EXECUTOR.execute(new PageMoveTask(from, to, this.activity));
    }
}
