package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.graphics.Bitmap;

/**
 * Told by CustomDrawingView when an erase stroke is finished, or the mask changed by undo or redo,
 * with the page image and the mask of the strokes.
 */
public interface DrawingListener {
    void onStrokeFinished(Bitmap image, Bitmap mask);

    /** The eraser screen's undo and redo change the mask the same way a stroke does. */
    default void onDrawingChanged(Bitmap image, Bitmap mask) {
        onStrokeFinished(image, mask);
    }
}
