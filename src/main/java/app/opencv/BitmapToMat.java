/*
 * Converts an Android bitmap into an OpenCV Mat whose rows and columns match the bitmap's height
 * and width.
 */
package app.opencv;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

public class BitmapToMat {

    public static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat(
                bitmap.getHeight(),
                bitmap.getWidth(),
                0,
                new Scalar(4.0)
        );

        // Converting an ARGB_8888 copy leaves the caller's bitmap unchanged, whatever its original
        // config.
        Utils.bitmapToMat(
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                mat
        );

        return mat;
    }
}
