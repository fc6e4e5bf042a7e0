/*
 * Turns each taken picture into a bitmap and hands it to a new CapturedImageListener, whose
 * onBitmapReady saves it through the activity's view model.
 */
package viewmodel;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

public final class PictureBitmapCallback extends CameraListener {

    public final CameraActivity cameraActivity;

    public PictureBitmapCallback(CameraActivity activity) {
        this.cameraActivity = activity;
    }

    @Override
    public void onPictureTaken(PictureResult pictureResult) {
        CameraActivity cameraActivity = this.cameraActivity;
        // A new listener per picture; it holds only the activity, so every capture reaches the
        // same view model.
        CapturedImageListener statusListener = new CapturedImageListener(cameraActivity, 1);
        // Decodes JPEG, and DNG from API 24 on, turned by the picture's rotation; other formats
        // throw.
        pictureResult.toBitmap(-1, -1, statusListener);
    }
}
