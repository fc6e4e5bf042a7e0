// Stand-in for GPUImage's contrast filter: each colour channel moves away from mid-grey,
// c' = (c - 0.5) * contrast + 0.5 on the 0..1 scale.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        float offset = 127.5f * (1 - contrast);
        for (int row = 0; row < 3; row++) {
            colorMatrix[row * 6] = contrast;
            colorMatrix[row * 5 + 4] = offset;
        }
    }
}
