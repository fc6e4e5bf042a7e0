package zalrorio.camscanner.documentscanner.scannerapp.utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * The filters a page can get. NONE to INVERT keep the order of the filter codes stored with a
 * page (0 to 8). CONTRAST, GRAYSCALE and INVERT are GPU filters; B_W_4, B_W_5, MAGIC_2 and
 * POLISH_3 are OpenCV steps that the filter screen runs itself.
 */
public final class GPUImageFilterTools {
    public enum FilterType {
        NONE, POLISH_3, MAGIC_COLOR_1, MAGIC_2, OLD_CONTRAST, B_W_4, B_W_5, GRAYSCALE, INVERT, CONTRAST
    }

    /** The GPU filter of a type; a type without one gets the plain filter, which changes nothing. */
    public static GPUImageFilter createFilterForType(FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
