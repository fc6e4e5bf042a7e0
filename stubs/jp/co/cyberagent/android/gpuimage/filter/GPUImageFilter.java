// Stand-in for GPUImage's base filter (jp.co.cyberagent.android:gpuimage): leaves the colours as
// they are. Subclasses set colorMatrix, which the CPU stand-in GPUImage applies.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    /** 4x5 matrix over 0..255 channels, rows R, G, B, A, laid out as android.graphics.ColorMatrix. */
    public final float[] colorMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    public GPUImageFilter() {
    }
}
