// Stand-in for GPUImage's Rotation (jp.co.cyberagent.android:gpuimage): the quarter turns of an image.
package jp.co.cyberagent.android.gpuimage.util;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /** The turn in degrees: 0, 90, 180 or 270. */
    public int asInt() {
        return ordinal() * 90;
    }

    /** The rotation of 0, 90, 180 or 270 degrees; any other value throws IllegalStateException. */
    public static Rotation fromInt(int degrees) {
        if (degrees % 90 != 0 || degrees < 0 || degrees > 270) {
            throw new IllegalStateException(degrees + " is no quarter turn of 0, 90, 180 or 270");
        }
        return values()[degrees / 90];
    }
}
