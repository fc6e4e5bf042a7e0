package listener;

/** Told when one page of an open document cannot be drawn. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
