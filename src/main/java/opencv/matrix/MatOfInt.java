/*
 * Copies the given ints into a one-column Mat of depth code 4, one row per value, so three ints
 * give a 3x1 Mat of type 4; calling it with no ints leaves the Mat empty.
 */
package opencv.matrix;

import org.opencv.core.Mat;

public class MatOfInt
extends Mat {
    public MatOfInt(int ... listOfInt) {
        if (listOfInt.length == 0) {
            return;
        }
        int length = listOfInt.length;
        int channels = 1;
        int rows = length / channels;
        if (rows > 0) {
            int type = CvType.makeType(4, channels);
            this.create(rows, 1, type);
            this.put(0, 0, listOfInt);
        } else {
            this.put(0, 0, listOfInt);
        }
    }
}
