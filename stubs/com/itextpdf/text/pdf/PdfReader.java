// Stand-in for iText 5's com.itextpdf.text.pdf.PdfReader, handing on to OpenPDF's reader.
package com.itextpdf.text.pdf;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.exceptions.InvalidPdfException;
import java.io.IOException;

public class PdfReader {
    /** When set, an encrypted file opened with its user password may still be copied or stamped. */
    public static boolean unethicalreading = false;

    private final com.lowagie.text.pdf.PdfReader reader;

    /**
     * Opens the file; a null password tries the empty one. Throws BadPasswordException when the
     * file needs another password, InvalidPdfException when it is no PDF.
     */
    public PdfReader(String filename, byte[] ownerPassword) throws IOException {
        try {
            reader = new com.lowagie.text.pdf.PdfReader(filename, ownerPassword);
        } catch (com.lowagie.text.exceptions.BadPasswordException e) {
            throw new BadPasswordException(e.getMessage());
        } catch (com.lowagie.text.exceptions.InvalidPdfException e) {
            throw new InvalidPdfException(e.getMessage());
        }
    }

    /** The OpenPDF reader, with the permission rule that unethicalreading sets now. */
    com.lowagie.text.pdf.PdfReader forWriting() {
        reader.setModificationAllowedWithoutOwnerPassword(unethicalreading);
        return reader;
    }

    public int getNumberOfPages() {
        return reader.getNumberOfPages();
    }

    public boolean isEncrypted() {
        return reader.isEncrypted();
    }

    public void close() {
        reader.close();
    }
}
