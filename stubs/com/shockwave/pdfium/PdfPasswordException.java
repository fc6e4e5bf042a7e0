// Stand-in for Pdfium's (com.shockwave.pdfium) password error: a document that needs a password
// was opened without the right one.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
