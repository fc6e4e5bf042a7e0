package zalrorio.camscanner.documentscanner.scannerapp.model;

/**
 * Outcome of ImageViewerViewModel.createPdf: the PDF's path, its page count and the thumbnail
 * written beside it.
 */
public final class ConversionResult {
    public final boolean isSuccess;
    public final String path;
    public final int size;
    public final String thumbnail;

    public ConversionResult(boolean isSuccess, String path, int size, String thumbnail) {
        this.isSuccess = isSuccess;
        this.path = path;
        this.size = size;
        this.thumbnail = thumbnail;
    }
}
