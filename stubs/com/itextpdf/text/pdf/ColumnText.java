// Stand-in for iText 5's com.itextpdf.text.pdf.ColumnText, handing on to OpenPDF's.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public class ColumnText {
    /** Writes one line of text at x, y (points from the bottom left), turned by rotation degrees. */
    public static void showTextAligned(com.lowagie.text.pdf.PdfContentByte canvas, int alignment, Phrase phrase, float x, float y, float rotation) {
        com.lowagie.text.pdf.ColumnText.showTextAligned(canvas, alignment, phrase, x, y, rotation);
    }
}
