// Stand-in for GPUImage's grayscale filter: every colour channel becomes the luminance
// 0.2125 R + 0.7154 G + 0.0721 B.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    public GPUImageGrayscaleFilter() {
        for (int row = 0; row < 3; row++) {
            colorMatrix[row * 5] = 0.2125f;
            colorMatrix[row * 5 + 1] = 0.7154f;
            colorMatrix[row * 5 + 2] = 0.0721f;
        }
    }
}
