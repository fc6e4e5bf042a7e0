// Stand-in for iText 5's com.itextpdf.text.pdf.PdfCopy, handing on to OpenPDF's.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import java.io.OutputStream;

public class PdfCopy extends com.lowagie.text.pdf.PdfCopy {
    public PdfCopy(Document document, OutputStream os) throws DocumentException {
        super(document, os);
    }

    /** Page number counts from 1; pass the result to addPage. */
    public com.lowagie.text.pdf.PdfImportedPage getImportedPage(PdfReader reader, int pageNumber) {
        return getImportedPage(reader.forWriting(), pageNumber);
    }
}
