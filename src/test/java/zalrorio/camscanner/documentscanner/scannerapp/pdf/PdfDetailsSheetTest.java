package zalrorio.camscanner.documentscanner.scannerapp.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.DetailsBottomSheetUri;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/** The details sheet of a document: name, path, size and date of its PDF, or N/A when it is gone. */
@RunWith(RobolectricTestRunner.class)
public class PdfDetailsSheetTest {
    private static DetailsBottomSheetUri show(AppCompatActivity host, String pdfPath) {
        HomeTable document = new HomeTable();
        document.setPdfPath(pdfPath);
        Bundle args = new Bundle();
        args.putParcelable("home_model", document);
        DetailsBottomSheetUri sheet = new DetailsBottomSheetUri();
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "details");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static String text(DetailsBottomSheetUri sheet, int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameSizeAndDateOfThePdfOrNotFound() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File pdf = new File(host.getFilesDir(), "Filter/scan/scan.pdf");
        pdf.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[1_500_000]);
        }
        pdf.setLastModified(1_700_000_000_000L);

        DetailsBottomSheetUri sheet = show(host, pdf.getPath());
        assertEquals("scan.pdf", text(sheet, R.id.tv_file_name));
        assertEquals(pdf.getAbsolutePath(), text(sheet, R.id.tv_path));
        assertEquals("1.43 MB", text(sheet, R.id.tv_file_size));
        assertEquals(new SimpleDateFormat("hh:mm, MMM dd, yyyy").format(1_700_000_000_000L), text(sheet, R.id.tv_last_modified));

        sheet.dismiss();
        DetailsBottomSheetUri gone = show(host, new File(host.getFilesDir(), "missing.pdf").getPath());
        assertEquals("File not found", text(gone, R.id.tv_file_name));
        assertEquals("N/A", text(gone, R.id.tv_file_size));
    }
}
