// Stand-in for GPUImage's colour invert filter: each colour channel c becomes 255 - c.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {
    public GPUImageColorInvertFilter() {
        for (int row = 0; row < 3; row++) {
            colorMatrix[row * 6] = -1;
            colorMatrix[row * 5 + 4] = 255;
        }
    }
}
