package listener;

/** Told when PDFView has opened the document, with its page count. */
public interface OnLoadCompleteListener {
    void onPageLoaded(int nbPages);
}
