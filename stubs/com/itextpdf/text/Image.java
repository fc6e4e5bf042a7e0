// Stand-in for iText 5's com.itextpdf.text.Image, handing on to OpenPDF's.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    /** Reads a JPEG, PNG, GIF, BMP or TIFF file. */
    public static Image getInstance(String filename) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(filename));
    }
}
