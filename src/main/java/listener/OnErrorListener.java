package listener;

/** Told when PDFView cannot open the document; a PdfPasswordException asks for a password. */
public interface OnErrorListener {
    void onError(Throwable t);
}
