// Stand-in for iText 5's BaseColor; OpenPDF, to which the stand-ins hand on, takes java.awt.Color.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
