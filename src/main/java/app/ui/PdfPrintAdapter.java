/*
 * Serves a file already on disk to the Android print framework as the document to print. onLayout
 * reports a document whose page count is unknown. onWrite streams the file's bytes unchanged into
 * the destination the framework supplies and reports finished, cancelled or failed through the
 * callback. The file path comes from the constructor.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// prints an existing file by copying it into the print output
public class PdfPrintAdapter extends PrintDocumentAdapter {


    public String filePath = "";

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {

        // A cancelled layout is reported as such, and no document info is produced.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            // The document name given to the framework is a fixed string and does not come from
            // filePath.
            PrintDocumentInfo.Builder builder =
                    new PrintDocumentInfo
                            .Builder(" file name");
            builder
                    .setContentType(
                            PrintDocumentInfo
                                    .CONTENT_TYPE_DOCUMENT)
                    .setPageCount(
                            PrintDocumentInfo
                                    .PAGE_COUNT_UNKNOWN)
                    .build();
            callback.onLayoutFinished(
                    builder.build(), /* layout changed when the attributes differ */
                    !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;
        try {
            File file = new File(filePath);
            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());
            byte[] buf = new byte[16384];
            int bytesRead;
            // Copies in 16 KB chunks until read returns -1 at the end of the file or the job is
            // cancelled; a 40 KB file takes three writes of 16384, 16384 and 8192 bytes.
            while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                output.write(buf, 0, bytesRead);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // All pages are reported as written, whatever pageRanges asked for, because the
                // whole file is copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception exception) {
            // Any failure, such as no file at filePath, is passed to the framework with the
            // exception's message.
            callback.onWriteFailed(exception.getMessage());
            exception.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened, and an error while closing is printed.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * filePath starts as an empty string and is replaced here.
     */
    public PdfPrintAdapter(Context context, String filePath) {
        this.filePath = filePath;
    }
}
