package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * Saves a page's pending rotation off the main thread: the turn made since the last save is
 * written into the page's image file, the page then counts as upright again and is redrawn.
 */
public final class SortTableRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final SortTable sortTable;

    public SortTableRunnable(ImageEditActivity activity, SortTable sortTable, int kind) {
        this.activity = activity;
        this.sortTable = sortTable;
    }

    @Override
    public void run() {
        int turn = (sortTable.getImgOrientation() - activity.currentRotation.asInt() + 360) % 360;
        File page = new File(new File(activity.homeTable.getThumbnailPath()).getParent(), sortTable.getName());
        Bitmap bitmap = BitmapFactory.decodeFile(page.getPath());
        if (bitmap != null && turn != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(turn);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(page)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        sortTable.setImgOrientation(0);
        activity.currentRotation = Rotation.NORMAL;
        activity.runOnUiThread(new DelayedRunnable(activity, 1));
    }
}
