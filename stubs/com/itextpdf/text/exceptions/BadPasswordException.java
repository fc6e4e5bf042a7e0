// Stand-in for iText 5's BadPasswordException: the PDF needs a password that was not given or is wrong.
package com.itextpdf.text.exceptions;

import java.io.IOException;

public class BadPasswordException extends IOException {
    public BadPasswordException(String message) {
        super(message);
    }
}
