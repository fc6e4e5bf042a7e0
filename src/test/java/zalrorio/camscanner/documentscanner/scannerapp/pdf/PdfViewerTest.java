package zalrorio.camscanner.documentscanner.scannerapp.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

/** The PDF viewer, opened as the Files tab opens it (file_path) and as another app does (ACTION_VIEW). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfViewerTest.CapturingPrintManager.class)
public class PdfViewerTest {
    private final File storage = Environment.getExternalStorageDirectory();

    /** The host has no print service: the print job's adapter is kept for the test to write. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }

    private final PdfTestFiles.FilesTab files = new PdfTestFiles.FilesTab();

    @After
    public void tearDown() {
        files.close();
    }

    private PdfViewerActivity openFromFiles(File pdf) {
        files.open(1);
        return files.openViewer(pdf.getName());
    }

    /** Opens the PDF from the Files tab and, once it shows, renames it in the viewer. */
    private PdfViewerActivity openAndRename(File pdf, String name) {
        PdfViewerActivity viewer = openFromFiles(pdf);
        waitFor(() -> viewer.pdfView.getPageCount() == 2);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_file_name)).setText(name);
        rename.findViewById(R.id.btn_save).performClick();
        return viewer;
    }

    private static int pixelInFirstPage(PdfViewerActivity viewer) {
        Bitmap shown = Bitmap.createBitmap(viewer.pdfView.getWidth(), viewer.pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        viewer.pdfView.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, 5);
    }

    @Test
    public void plainPdfShowsItsPagesAndPrintsItsBytes() throws Exception {
        File pdf = PdfTestFiles.plain(new File(storage, "Documents/plain.pdf"));
        PdfViewerActivity viewer = openFromFiles(pdf);
        waitFor(() -> viewer.pdfView.getPageCount() == 2);
        assertEquals("plain", viewer.toolbar.getTitle().toString());
        assertEquals(Color.BLACK, pixelInFirstPage(viewer));

        assertArrayEquals(Files.readAllBytes(pdf.toPath()), print(viewer));
    }

    /** Taps Print and writes the print job as the print service would; returns the bytes written. */
    private static byte[] print(PdfViewerActivity viewer) throws Exception {
        CapturingPrintManager.adapter = null;
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_print));
        assertNotNull(CapturingPrintManager.adapter);
        File printed = new File(viewer.getCacheDir(), "printed.pdf");
        boolean[] finished = {false};
        CapturingPrintManager.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        finished[0] = true;
                    }
                });
        assertTrue(finished[0]);
        return Files.readAllBytes(printed.toPath());
    }

    @Test
    public void passwordPdfAsksAgainAfterAWrongPasswordAndRefusesToPrint() throws Exception {
        File pdf = PdfTestFiles.locked(new File(storage, "Documents/locked.pdf"), "secret");
        PdfViewerActivity viewer = openFromFiles(pdf);
        waitFor(() -> viewer.dialogUtils.passwordDialog != null && viewer.dialogUtils.passwordDialog.isShowing());
        AlertDialog dialog = viewer.dialogUtils.passwordDialog;
        EditText field = dialog.findViewById(R.id.et_file_name);

        field.setText("wrong");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> field.getError() != null);
        assertEquals(viewer.getString(R.string.enter_valid_password), field.getError().toString());
        assertEquals(0, viewer.pdfView.getPageCount());

        field.setText("secret");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> viewer.pdfView.getPageCount() == 2);
        assertFalse(dialog.isShowing());
        assertEquals(Color.BLACK, pixelInFirstPage(viewer));

        CapturingPrintManager.adapter = null;
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_print));
        assertEquals(null, CapturingPrintManager.adapter);
        assertEquals(viewer.getString(R.string.print_failer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfSentFromAnotherAppShows() throws Exception {
        File pdf = PdfTestFiles.plain(new File(storage, "Download/sent.pdf"));
        PdfViewerActivity viewer = PdfTestFiles.sendFromAnotherApp(pdf);
        waitFor(() -> viewer.pdfView.getPageCount() == 2);
        assertEquals(new File(viewer.getFilesDir(), "Temp/sent.pdf").getPath(), viewer.getCurrentPath());
        assertEquals(Color.BLACK, pixelInFirstPage(viewer));
    }

    @Test
    public void damagedPdfFromAnotherAppShowsTheCorruptedMessage() throws Exception {
        File pdf = PdfTestFiles.damaged(new File(storage, "Download/damaged.pdf"));
        Activity viewer = PdfTestFiles.sendFromAnotherApp(pdf);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.pdf_corrupted),
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void editPagesAndPrintAfterARenameTakeTheRenamedFile() throws Exception {
        File pdf = PdfTestFiles.plain(new File(storage, "Documents/draft.pdf"));
        PdfViewerActivity viewer = openAndRename(pdf, "final");
        File renamed = new File(pdf.getParentFile(), "final.pdf");

        assertArrayEquals(Files.readAllBytes(renamed.toPath()), print(viewer));
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_split_pdf));
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        CropImagesActivity crop = files.app.followTo(CropImagesActivity.class, 1_000);
        assertEquals(renamed.getPath(), crop.getIntent().getStringExtra("pdf_path"));
        TextView count = crop.findViewById(R.id.list_count);
        waitFor(() -> "1/2".contentEquals(count.getText()));
    }

    @Test
    public void renamesSharesAndDeletesFromTheViewer() throws Exception {
        File pdf = PdfTestFiles.plain(new File(storage, "Documents/old.pdf"));
        PdfViewerActivity viewer = openAndRename(pdf, "new");
        File renamed = new File(pdf.getParentFile(), "new.pdf");
        assertTrue(renamed.exists());
        assertEquals("new", viewer.getSupportActionBar().getTitle().toString());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("new.pdf"));

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("is_file_delete", false));
    }
}
