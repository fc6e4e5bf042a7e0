/*
 * Builds packed type codes from a depth code and a channel count. Each per-depth helper forwards
 * its fixed depth to makeType, and three of the results are kept as constants.
 */
package opencv.matrix;

public final class CvType {
    public static final int CV_8U;
    public static final int CV_32FC2;
    public static final int CV_32SC2;

    static {
        // Every depth is combined with 1 to 4 channels when the class loads, but only three
        // results are kept: CV_8U is 0, CV_32SC2 is 4 | 8 = 12, and CV_32FC2 is 5 | 8 = 13.
        CV_8U = CvType.cv8uc(1);
        cv8uc(2);
        cv8uc(3);
        cv8uc(4);
        cv8sc(1);
        cv8sc(2);
        cv8sc(3);
        cv8sc(4);
        cv16uc(1);
        cv16uc(2);
        cv16uc(3);
        cv16uc(4);
        cv16sc(1);
        cv16sc(2);
        cv16sc(3);
        cv16sc(4);
        cv32sc(1);
        CV_32SC2 = CvType.cv32sc(2);
        cv32sc(3);
        cv32sc(4);
        cv32fc(1);
        CV_32FC2 = CvType.cv32fc(2);
        cv32fc(3);
        cv32fc(4);
        cv64fc(1);
        cv64fc(2);
        cv64fc(3);
        cv64fc(4);
        cv16fc(1);
        cv16fc(2);
        cv16fc(3);
        cv16fc(4);
    }

    public static final int cv16fc(int channels) {
        return CvType.makeType(7, channels);
    }

    public static final int cv16sc(int channels) {
        return CvType.makeType(3, channels);
    }

    public static final int cv16uc(int channels) {
        return CvType.makeType(2, channels);
    }

    public static final int cv32fc(int channels) {
        return CvType.makeType(5, channels);
    }

    public static final int cv32sc(int channels) {
        return CvType.makeType(4, channels);
    }

    public static final int cv64fc(int channels) {
        return CvType.makeType(6, channels);
    }

    public static final int cv8sc(int channels) {
        return CvType.makeType(1, channels);
    }

    public static final int cv8uc(int channels) {
        return CvType.makeType(0, channels);
    }

    // Packs the depth into the low 3 bits and the channel count above them.
    public static final int makeType(int depth, int channels) {
        if (!(0 < channels && channels < 512)) {
            throw new UnsupportedOperationException("Channels count should be 1..511");
        }
        if (0 <= depth && depth < 8) {
            // For example, depth 5 with 2 channels gives 5 | (1 << 3) = 13, and decoding reverses
            // it: 13 & 7 = 5 is the depth and (13 >> 3) + 1 = 2 is the channel count.
            return depth & 7 | (channels - 1 << 3);
        }
        throw new UnsupportedOperationException("Data type depth should be 0..7");
    }
}
