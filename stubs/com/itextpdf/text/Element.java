// Stand-in for iText 5's com.itextpdf.text.Element: the alignment constant the app passes.
package com.itextpdf.text;

public interface Element {
    int ALIGN_BOTTOM = 6;
}
