/*
 * Wraps an existing Mat across its full row range. It accepts the Mat only if it is empty or if
 * checkVector finds 2-channel elements of depth code 4, and otherwise throws
 * IllegalArgumentException.
 */
package opencv.matrix;

import org.opencv.core.Mat;
import org.opencv.core.Range;

public class VectorMat
extends Mat {
    public VectorMat(Mat mat) {
        super(mat, new Range(Integer.MIN_VALUE, Integer.MAX_VALUE));
        if (this.empty()) {
            return;
        }
        long nativeObj = this.nativeObj;
        int channels = 2;
        int depth = 4;
        if (this.checkVector(channels, depth) >= 0) {
            return;
        }
        throw new IllegalArgumentException("Incompatible Mat");
    }

    public VectorMat() {
    }
}
