/*
 * Converts between Point2f arrays and a one-column, two-channel Mat of depth code 5. fromPoints
 * sizes the Mat and writes the coordinates as interleaved x, y floats, and toArray and toList read
 * them back, checking the Mat's type before any native copy.
 */
package opencv.matrix;

import app.pdf.util.TextFormat;

import java.util.Arrays;
import java.util.List;

import org.opencv.core.Mat;

public class MatOfPoint2f
extends Mat {
    public void fromPoints(Point2f ... pointArray) {
        float[] data;
        // Null or empty input returns at once and leaves the Mat as it was.
        if (pointArray == null) {
            return;
        }
        if (pointArray.length == 0) {
            return;
        }
        int size = pointArray.length;
        if (size > 0) {
            // The Mat gets one row per point and type 13, so four points give a 4x1 Mat backed by
            // eight floats.
            int createType = CvType.makeType(5, 2);
            Mat.n_create(this.nativeObj, size, 1, createType);
            // From here on, size counts floats, not points.
            data = new float[size *= 2];
            int length = pointArray.length;
            for (int i = 0; i < length; ++i) {
                Point2f point2f = pointArray[i];
                int offset = i * 2;
                data[offset + 0] = (float)point2f.x;
                data[offset + 1] = (float)point2f.y;
            }
        } else {
            size *= 2;
            data = new float[size];
            int length = pointArray.length;
            for (int i = 0; i < length; ++i) {
                Point2f point2f = pointArray[i];
                int offset = i * 2;
                data[offset + 0] = (float)point2f.x;
                data[offset + 1] = (float)point2f.y;
            }
        }
        int type = this.type();
        int baseType = CvType.CV_8U;
        int channels = (type >> 3) + 1;
        // These checks read the Mat's actual type. After n_create it is 13, so its two channels
        // divide the even float count and depth 5 passes.
        if (size % channels != 0) {
            throw new UnsupportedOperationException("Provided data element number (" + size + ") should be multiple of the Mat channels count (" + ((type >> 3) + 1) + ")");
        }
        if ((type & 7) != 5) {
            throw new UnsupportedOperationException(TextFormat.format("Mat data type is not compatible: ", type));
        }
        Mat.nPutF(this.nativeObj, 0, 0, size, data);
    }

    public Point2f[] toArray() {
        int count = (int)this.total();
        Point2f[] pointArray = new Point2f[count];
        // An empty Mat yields a zero-length array without any native read.
        if (count == 0) {
            return pointArray;
        }
        int size = count * 2;
        float[] data = new float[size];
        int type = this.type();
        int baseType = CvType.CV_8U;
        int channels = (type >> 3) + 1;
        if (size % channels != 0) {
            throw new UnsupportedOperationException("Provided data element number (" + size + ") should be multiple of the Mat channels count (" + ((type >> 3) + 1) + ")");
        }
        // A Mat whose depth code is not 5 throws instead of being read as floats.
        if ((type & 7) != 5) {
            throw new UnsupportedOperationException(TextFormat.format("Mat data type is not compatible: ", type));
        }
        Mat.nGetF(this.nativeObj, 0, 0, size, data);
        for (int i = 0; i < count; ++i) {
            int offset = i * 2;
            pointArray[i] = new Point2f(data[offset], data[offset + 1]);
        }
        return pointArray;
    }

    public List<Point2f> toList() {
        Point2f[] point2fArray = this.toArray();
        // Arrays.asList gives a fixed-size list over the array, so adding or removing elements
        // throws.
        return Arrays.asList(point2fArray);
    }
}
