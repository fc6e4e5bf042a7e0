// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter, handing on to OpenPDF's writer.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import java.io.OutputStream;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
    private PdfWriter(com.lowagie.text.pdf.PdfDocument pdf, OutputStream os) {
        super(pdf, os);
    }

    /** A writer that puts what is added to the document into the stream once it is opened. */
    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        com.lowagie.text.pdf.PdfDocument pdf = new com.lowagie.text.pdf.PdfDocument();
        document.addDocListener(pdf);
        PdfWriter writer = new PdfWriter(pdf, os);
        try {
            pdf.addWriter(writer);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
        return writer;
    }
}
