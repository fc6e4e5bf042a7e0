// Stand-in for iText 5's com.itextpdf.text.PageSize, handing on to OpenPDF's.
package com.itextpdf.text;

public class PageSize {
    public static final Rectangle A4 = new Rectangle(595, 842);

    /** The page size of a name such as "A4" or "LETTER"; an unknown name throws RuntimeException. */
    public static Rectangle getRectangle(String name) {
        return new Rectangle(com.lowagie.text.PageSize.getRectangle(name));
    }
}
