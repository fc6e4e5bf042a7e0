package viewmodel;

import android.graphics.BitmapFactory;
import android.os.Build;

import camerautil.BitmapDecoder;
import camerautil.CameraEventListener;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;

import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

/**
 * Decodes each taken picture and hands the result to a CapturedImageListener.
 */
public final class PictureBitmapCallback extends CameraEventListener {

    public final CameraActivity cameraActivity;

    public PictureBitmapCallback(CameraActivity activity) {
        this.cameraActivity = activity;
    }

    @Override
    public void onPictureTaken(PictureResult pictureResult) {
        CameraActivity cameraActivity = this.cameraActivity;
        // A fresh listener for every picture.
        CapturedImageListener statusListener = new CapturedImageListener(cameraActivity, 1);
        PictureFormat pictureFormat = pictureResult.c;
        if (pictureFormat == PictureFormat.JPEG) {
            BitmapDecoder.decode(pictureResult.b, -1, -1, new BitmapFactory.Options(), pictureResult.a, statusListener);
        } else {
            // DNG is decoded only on API 24 and later. Older releases, and any other format, throw
            // instead.
            if (pictureFormat == PictureFormat.DNG && Build.VERSION.SDK_INT >= 24) {
                BitmapDecoder.decode(pictureResult.b, -1, -1, new BitmapFactory.Options(), pictureResult.a, statusListener);
                return;
            }
            throw new UnsupportedOperationException(android.support.v4.media.a_2.a("PictureResult.toBitmap() does not support this picture format: ")
                    .append(pictureResult.c).toString());
        }
    }
}
