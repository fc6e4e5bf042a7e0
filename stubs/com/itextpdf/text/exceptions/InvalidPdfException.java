// Stand-in for iText 5's InvalidPdfException: the file is no readable PDF.
package com.itextpdf.text.exceptions;

import java.io.IOException;

public class InvalidPdfException extends IOException {
    public InvalidPdfException(String message) {
        super(message);
    }
}
