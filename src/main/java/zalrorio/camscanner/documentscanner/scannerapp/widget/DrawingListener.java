package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.graphics.Bitmap;

/**
 * Told by CustomDrawingView when an erase stroke is finished, or the mask changed by undo or redo,
 * with the page image and the mask of the strokes.
 */
public interface DrawingListener {
    void onStrokeFinished(Bitmap image, Bitmap mask);
}
