// Stand-in for OpenCV's Android loader org.opencv.android.OpenCVLoader: loads the native library
// that the desktop OpenCV jar (org.openpnp:opencv) ships for this machine.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }
}
