package listener;

/** Told when another page becomes PDFView's current page. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
