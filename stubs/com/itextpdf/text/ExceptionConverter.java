// Stand-in for iText 5's com.itextpdf.text.ExceptionConverter: a checked exception carried unchecked.
package com.itextpdf.text;

public class ExceptionConverter extends RuntimeException {
    private final Exception exception;

    public ExceptionConverter(Exception exception) {
        super(exception);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
