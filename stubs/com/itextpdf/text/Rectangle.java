// Stand-in for iText 5's com.itextpdf.text.Rectangle, handing on to OpenPDF's.
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(float width, float height) {
        super(width, height);
    }

    public Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }
}
