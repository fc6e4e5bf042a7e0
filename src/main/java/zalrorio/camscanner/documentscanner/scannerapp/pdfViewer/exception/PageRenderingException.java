package zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.exception;

/**
 *  An exception thrown when pdf page rendering fails
 */
public class PageRenderingException extends Exception {

    /**
     * Index of the page that failed, as given by the caller.
     */
    public final int pageIndex;

    public PageRenderingException(int page, Throwable cause) {
        super(cause);
        pageIndex = page;
    }
}
