package zalrorio.camscanner.documentscanner.scannerapp.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.PendingSearch;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.pdf.PdfTestFiles;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.MergePdfActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.PDFSelectionActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/** The Tools tab's PDF jobs, from the app's start, on PDF documents stored as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPdfTest {
    private final AppDriver app = new AppDriver();
    private MainNavigationActivity main;

    @Test
    public void mergeWritesThePagesOfBothPdfsIntoOne() throws Exception {
        toolsTab(PdfTestFiles.plain(made("A.pdf")), smallSecondPage(PdfTestFiles.plain(made("B.pdf"))));
        PDFSelectionActivity selection = selection(R.id.ll_merge_pdf, 2);
        assertTrue(selection.findViewById(R.id.btn_select).isShown());
        selection.findViewById(R.id.btn_select).performClick();
        List<Integer> merged = heights(run(next(MergePdfActivity.class)));
        Collections.sort(merged);
        assertEquals(Arrays.asList(595, 792, 792, 792), merged);
    }

    @Test
    public void splitWritesTheChosenPage() throws Exception {
        toolsTab(smallSecondPage(PdfTestFiles.plain(made("Report.pdf"))));
        list(selection(R.id.ll_split_pdf, 1)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SplitPdfActivity split = next(SplitPdfActivity.class);
        RecyclerView pages = split.findViewById(R.id.rv_split);
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        layout(pages).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_page).performClick();
        split.findViewById(R.id.btn_select).performClick();
        assertEquals(Collections.singletonList(595), heights(run(next(MergePdfActivity.class))));
    }

    @Test
    public void lockThenUnlockAPdfWithAPassword() throws Exception {
        File pdf = PdfTestFiles.plain(made("Lease.pdf"));
        toolsTab(pdf);
        withPassword(R.id.ll_lock, "secret");
        waitFor(() -> opens(pdf, "secret") && !opens(pdf, ""));
        withPassword(R.id.ll_unlock, "secret");
        waitFor(() -> opens(pdf, ""));
    }

    @Test
    public void lockOfAProtectedPdfAndUnlockWithTheReadersPasswordLeaveItAsItWas() throws Exception {
        File pdf = PdfTestFiles.plain(made("Deed.pdf"));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "reader", new AccessPermission());
            policy.setEncryptionKeyLength(128);
            doc.protect(policy);
            doc.save(pdf);
        }
        byte[] before = Files.readAllBytes(pdf.toPath());
        toolsTab(pdf);
        withPassword(R.id.ll_lock, "reader");
        waitFor(() -> PendingSearch.INSTANCE.getValue() == null);
        // the reader's password opens the file but cannot take its protection off
        withPassword(R.id.ll_unlock, "reader");
        waitFor(() -> PendingSearch.INSTANCE.getValue() == null);
        assertArrayEquals(before, Files.readAllBytes(pdf.toPath()));
        assertFalse(new File(pdf.getPath() + ".tmp").exists());
        withPassword(R.id.ll_unlock, "owner");
        waitFor(() -> opens(pdf, "") && !encrypted(pdf));
    }

    /**
     * PDF to JPG: the pages screen turns the chosen PDF into an image document, one JPEG per page
     * in order, hands its id back to the tab, which opens it; Home lists it on the next start.
     */
    @Test
    public void pdfToJpgKeepsEachPageAsAnImageOfANewDocument() throws Exception {
        toolsTab(smallSecondPage(PdfTestFiles.plain(made("Slides.pdf"))));
        PDFSelectionActivity selection = selection(R.id.ll_pdf_to_jpg, 1);
        list(selection).findViewHolderForAdapterPosition(0).itemView.performClick();
        ReorderActivity pages = converted(selection);
        waitFor(() -> pages.items != null && pages.items.size() == 3);
        assertEquals(2, pages.homeTable.getNoOfPages());
        List<Integer> heights = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File page = new File(pages.folderPath, pages.items.get(i).getName());
            byte[] data = Files.readAllBytes(page.toPath());
            assertEquals(0xFFD8, (data[0] & 0xFF) << 8 | data[1] & 0xFF);
            heights.add(android.graphics.BitmapFactory.decodeFile(page.getPath()).getHeight());
        }
        assertEquals(Arrays.asList(1584, 1190), heights);

        AppDriver later = new AppDriver();
        later.startToMain();
        waitFor(() -> later.texts().contains(pages.homeTable.getFileName()));
    }

    /** PDF to JPG of a PDF locked on the Tools tab: a wrong password is refused, the right one renders its pages. */
    @Test
    public void pdfToJpgOfALockedPdfGoesOnWithItsPassword() throws Exception {
        File pdf = PdfTestFiles.plain(made("Payslip.pdf"));
        toolsTab(pdf);
        withPassword(R.id.ll_lock, "secret");
        waitFor(() -> opens(pdf, "secret") && !opens(pdf, ""));
        PDFSelectionActivity selection = selection(R.id.ll_pdf_to_jpg, 1);
        list(selection).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_file_name);
        field.setText("guess");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(field::isEnabled);
        assertFalse(selection.isFinishing());
        field.setText("secret");
        dialog.findViewById(R.id.btn_ok).performClick();
        ReorderActivity pages = converted(selection);
        waitFor(() -> pages.homeTable != null && pages.homeTable.getNoOfPages() == 2);
    }

    /**
     * PDF to JPG after the PDF was chosen: the tab gets the selection, the pages screen that turns
     * it into an image document hands back its id, and the tab opens that document's pages screen.
     */
    private ReorderActivity converted(PDFSelectionActivity selection) {
        waitFor(selection::isFinishing);
        shadowOf(main).receiveResult(selection.getIntent(), shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        ReorderActivity convert = next(ReorderActivity.class);
        waitFor(convert::isFinishing);
        shadowOf(main).receiveResult(convert.getIntent(), shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        return next(ReorderActivity.class);
    }

    /** A later start of the app (intro seen, no purchase screen this time) up to the Tools tab. */
    private void toolsTab(File... pdfs) throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(context);
        Thread writer = new Thread(() -> {
            for (File pdf : pdfs) {
                HomeTable row = new HomeTable();
                row.setPdfFile(true);
                row.setPdfPath(pdf.getPath());
                row.setFileName(pdf.getName());
                db.recentDao().insert(row);
            }
        });
        writer.start();
        writer.join();
        main = app.startToMain();
        app.click(R.id.navigation_tools);
    }

    /** Taps the tool's tile; the selection screen lists the stored PDFs. */
    private PDFSelectionActivity selection(int tile, int pdfs) {
        main.findViewById(tile).performClick();
        PDFSelectionActivity selection = next(PDFSelectionActivity.class);
        waitFor(() -> list(selection) != null && list(selection).getAdapter().getItemCount() == pdfs);
        return selection;
    }

    /** Locks or unlocks the one stored PDF with the password typed into the dialog; the tab gets the result. */
    private void withPassword(int tile, String password) {
        PDFSelectionActivity selection = selection(tile, 1);
        list(selection).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(selection::isFinishing);
        shadowOf(main).receiveResult(selection.getIntent(), shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
    }

    private static RecyclerView list(Activity selection) {
        RecyclerView list = selection.findViewById(R.id.rv_files);
        return list == null ? null : layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The screen that the one in front starts (from a worker thread), created and resumed. */
    private <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return type.cast(app.follow(1_000));
    }

    /** The merge screen's button writes the PDF; returns the file it hands back. */
    private static File run(MergePdfActivity merge) {
        merge.findViewById(R.id.btn_merge).performClick();
        waitFor(merge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(merge).getResultCode());
        return new File(shadowOf(merge).getResultIntent().getStringArrayListExtra("split_list").get(0));
    }

    private static File made(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "made/" + name);
    }

    /** The PDF with its second page made A5 (595 points high, where the first is 792), to tell pages apart. */
    private static File smallSecondPage(File pdf) throws IOException {
        try (PDDocument doc = Loader.loadPDF(Files.readAllBytes(pdf.toPath()))) {
            doc.getPage(1).setMediaBox(PDRectangle.A5);
            doc.save(pdf);
        }
        return pdf;
    }

    private static List<Integer> heights(File pdf) throws IOException {
        List<Integer> heights = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            for (PDPage page : doc.getPages()) {
                heights.add(Math.round(page.getMediaBox().getHeight()));
            }
        }
        return heights;
    }

    private static boolean encrypted(File pdf) {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            return doc.isEncrypted();
        } catch (IOException e) {
            return true;
        }
    }

    private static boolean opens(File pdf, String password) {
        try (PDDocument doc = Loader.loadPDF(pdf, password)) {
            return doc.getNumberOfPages() == 2;
        } catch (IOException e) {
            return false;
        }
    }
}
