// Stand-in for iText 5's com.itextpdf.text.DocumentException (the library is AGPL); see README.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause);
    }
}
