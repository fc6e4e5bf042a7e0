package zalrorio.camscanner.documentscanner.scannerapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

/**
 * The Home tab's jobs, on documents stored through the app's own DAOs. Kept in src/test/pending
 * until MainNavigationActivity and HomeFragment are in the build; it then moves to src/test/java.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private Application app;
    private AppDatabase db;
    public AppDriver driver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver();
        db = AppDatabase.getInstance(app);
    }

    /** The running Home tab, from a later start of the app, once it shows the documents. */
    public HomeFragment home() {
        MainNavigationActivity activity = driver.startToMain();
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeFragment fragment = (HomeFragment) navHost.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.documents != null);
        return fragment;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public <T> T inBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The PDF path that the database holds for the document (Room refuses the main thread). */
    private String storedPdfPath(HomeTable doc) {
        try {
            return inBackground(() -> db.recentDao().getRecent(doc.getId())).getPdfPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A PDF document as the filter screen stores it: its folder under Filter, its row and pages. */
    HomeTable pdfDocument(String name, long date) throws Exception {
        File folder = new File(app.getFilesDir(), "Filter/" + name);
        folder.mkdirs();
        File pdf = new File(folder, name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        return store(name, date, true, pdf.getPath(), 2);
    }


    /** An image document as the filter screen stores it: its page images under Filter/<name>. */
    public HomeTable imageDocument(String name, long date) throws Exception {
        File folder = new File(app.getFilesDir(), "Filter/" + name);
        folder.mkdirs();
        for (int i = 0; i < 2; i++) {
            android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
            page.eraseColor(0xFF336699);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "page" + i + ".png"))) {
                page.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return store(name, date, false, null, 2);
    }

    private Intent started(HomeFragment home) {
        return shadowOf(home.requireActivity()).getNextStartedActivity();
    }

    private HomeTable store(String name, long date, boolean isPdf, String pdfPath, int pages) throws Exception {
        HomeTable row = new HomeTable();
        row.setFileName(name);
        row.setFileDate(date);
        row.setPdfFile(isPdf);
        row.setPdfPath(pdfPath);
        row.setThumbnailPath(isPdf ? null : new File(app.getFilesDir(), "Filter/" + name + "/page0.png").getPath());
        row.setNoOfPages(pages);
        int id = (int) (long) inBackground(() -> db.recentDao().insert(row));
        row.setId(id);
        List<SortTable> pageRows = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            SortTable page = new SortTable();
            page.setName("page" + i + ".png");
            page.setSortIndex(i);
            page.setParentId(id);
            pageRows.add(page);
        }
        inBackground(() -> {
            db.sortDao().insertAll(pageRows);
            return null;
        });
        return row;
    }

    public static View row(HomeFragment home, int position) {
        return row(home.recyclerView, position);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static void choose(int titleRes) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) find(popup.getContentView(), ListView.class);
        String title = RuntimeEnvironment.getApplication().getString(titleRes);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDocumentsNewestFirstWithEmptyStateWhenNone() throws Exception {
        HomeFragment home = home();
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());

        pdfDocument("Older", 86_400_000L);
        pdfDocument("Newer", 2 * 86_400_000L);
        waitFor(() -> home.documents.size() == 2);

        assertEquals(View.GONE, home.emptyLayout.getVisibility());
        assertEquals(2, home.adapter.getItemCount());
        View first = row(home, 0);
        assertEquals("Newer", text(first, R.id.tv_title));
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(2 * 86_400_000L), text(first, R.id.tv_time_created));
        assertEquals("2", text(first, R.id.tv_no_page));
        assertEquals("Older", text(row(home, 1), R.id.tv_title));
    }

    @Test
    public void opensPdfInViewerAndImageDocumentInPagesScreen() throws Exception {
        HomeTable pdf = pdfDocument("Scan", 1000L);
        HomeTable pages = imageDocument("Pages", 2000L);
        HomeFragment home = home();

        row(home, 0).findViewById(R.id.cl_main).performClick();
        Intent opened = started(home);
        assertEquals(ReorderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(pages.getId(), opened.getIntExtra("id", -1));

        row(home, 1).findViewById(R.id.cl_main).performClick();
        opened = started(home);
        assertEquals(PdfViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(pdf.getId(), opened.getIntExtra("id", -1));
    }

    @Test
    public void renameRefusesEmptyAndBlockedCharactersThenRenamesRowAndFile() throws Exception {
        HomeTable doc = pdfDocument("Scan", 1000L);
        HomeFragment home = home();
        row(home, 0).findViewById(R.id.iv_more).performClick();
        choose(R.string.home_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_file_name);
        assertEquals("Scan", name.getText().toString());

        name.setText("");
        dialog.findViewById(R.id.btn_save).performClick();
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());

        name.setText("Report");
        name.getText().append("?");
        name.getText().append("/");
        assertEquals("Report", name.getText().toString());
        dialog.findViewById(R.id.btn_save).performClick();
        File renamed = new File(app.getFilesDir(), "Filter/Scan/Report.pdf");
        waitFor(() -> renamed.getPath().equals(storedPdfPath(doc)));
        assertTrue(renamed.exists());
        assertFalse(new File(doc.getPdfPath()).exists());
    }

    @Test
    public void deleteAfterConfirmationRemovesRowPagesAndFiles() throws Exception {
        HomeTable doc = pdfDocument("Scan", 1000L);
        HomeFragment home = home();
        row(home, 0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_body)).getText().toString().contains("Scan"));

        dialog.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> home.documents.isEmpty());
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
        assertFalse(new File(app.getFilesDir(), "Filter/Scan").exists());
        assertTrue(inBackground(() -> db.recentDao().getSorts(doc.getId())).isEmpty());
    }

    @Test
    public void shareOffersAChooserWithTheDocumentsFileProviderUris() throws Exception {
        pdfDocument("Scan", 1000L);
        imageDocument("Pages", 2000L);
        HomeFragment home = home();

        row(home, 1).findViewById(R.id.iv_save).performClick();
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("zalrorio.camscanner.documentscanner.scannerapp.providers", pdf.getAuthority());
        assertTrue(pdf.getPath().endsWith("Filter/Scan/Scan.pdf"));

        row(home, 0).findViewById(R.id.iv_save).performClick();
        send = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertEquals("zalrorio.camscanner.documentscanner.scannerapp.providers", images.get(0).getAuthority());
    }

    @Test
    public void savesPdfToDownloadsAndPagesToPicturesFolder() throws Exception {
        pdfDocument("Scan", 1000L);
        imageDocument("Pages", 2000L);
        HomeFragment home = home();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // MediaStore hands out rows 1, 2, 3: the PDF, then the two pages
        java.io.ByteArrayOutputStream copy = new java.io.ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Files.getContentUri("external") + "/1"), copy);
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), java.io.ByteArrayOutputStream::new);
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3"), java.io.ByteArrayOutputStream::new);

        row(home, 1).findViewById(R.id.iv_share).performClick();
        waitFor(() -> resolver.getInsertStatements().size() == 1);
        android.content.ContentValues pdf = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Download/PDF SCANNER/", pdf.getAsString("relative_path"));
        assertEquals("Scan.pdf", pdf.getAsString("_display_name"));
        waitFor(() -> copy.size() > 0);
        assertEquals("%PDF-1.4\n%%EOF\n", copy.toString());
        waitFor(() -> app.getString(R.string.pdf_save_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        row(home, 0).findViewById(R.id.iv_share).performClick();
        waitFor(() -> resolver.getInsertStatements().size() == 3);
        android.content.ContentValues page = resolver.getInsertStatements().get(2).getContentValues();
        assertEquals("Pictures/PDF SCANNER/Images/Pages/", page.getAsString("relative_path"));
        waitFor(() -> app.getString(R.string.img_save_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void convertsAnImageDocumentToAPdfWithOneA4PagePerPicture() throws Exception {
        HomeTable pages = imageDocument("Pages", 1000L);
        HomeFragment home = home();
        row(home, 0).findViewById(R.id.iv_more).performClick();
        choose(R.string.home_convert_pdf);
        waitFor(() -> home.documents.size() == 2);

        HomeTable pdf = home.documents.get(0);
        assertTrue(pdf.isPdfFile());
        assertEquals(2, pdf.getNoOfPages());
        assertTrue(pdf.getFileName().startsWith("PdfScan_"));
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(new File(pdf.getPdfPath()))) {
            assertEquals(2, document.getNumberOfPages());
            assertEquals(595f, document.getPage(0).getMediaBox().getWidth(), 1f);
            assertEquals(842f, document.getPage(0).getMediaBox().getHeight(), 1f);
        }
    }

    @Test
    public void renameAndSaveRefuseToOverwriteAnExistingFile() throws Exception {
        HomeTable doc = pdfDocument("Scan", 1000L);
        new File(app.getFilesDir(), "Filter/Scan/Taken.pdf").createNewFile();
        File downloads = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "PDF SCANNER");
        downloads.mkdirs();
        new File(downloads, "Scan.pdf").createNewFile();
        HomeFragment home = home();

        row(home, 0).findViewById(R.id.iv_more).performClick();
        choose(R.string.home_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_file_name);
        name.setText("Taken");
        dialog.findViewById(R.id.btn_save).performClick();
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());
        assertTrue(new File(doc.getPdfPath()).exists());

        row(home, 0).findViewById(R.id.iv_share).performClick();
        settle();
        assertEquals(app.getString(R.string.file_already_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }
}
