package callbacks;

/** Hears from the page-number handle of PDFView: a document starts showing, the handle shows. */
public interface PdfViewListener {
    void onLoadStart();

    void show();
}
