package zalrorio.camscanner.documentscanner.scannerapp.utils;

/**
 * The filters a page can get. Only NONE so far: the image loader takes a filter type, and the
 * filter screen brings the rest.
 */
public final class GPUImageFilterTools {
    public enum FilterType {
        NONE
    }
}
