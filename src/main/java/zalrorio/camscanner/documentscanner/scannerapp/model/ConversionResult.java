package zalrorio.camscanner.documentscanner.scannerapp.model;

/**
 * What a PDF build reports: whether it succeeded, the PDF's path, the pages written and the path
 * of the first page's thumbnail.
 */
public class ConversionResult {
    public final boolean success;
    public final String outputPath;
    public final int pageCount;
    public final String tempPath;

    public ConversionResult(boolean success, String outputPath, int pageCount, String tempPath) {
        this.success = success;
        this.outputPath = outputPath;
        this.pageCount = pageCount;
        this.tempPath = tempPath;
    }
}
