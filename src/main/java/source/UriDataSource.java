package source;

import android.content.Context;
import android.net.Uri;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/** A PDF that PDFView reads through the content resolver. */
public class UriDataSource {
    private final Uri uri;

    public UriDataSource(Uri uri) {
        this.uri = uri;
    }

    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return core.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"), password);
    }
}
