// Stand-in for iText 5's com.itextpdf.text.Phrase, handing on to OpenPDF's.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase(String text) {
        super(text);
    }
}
