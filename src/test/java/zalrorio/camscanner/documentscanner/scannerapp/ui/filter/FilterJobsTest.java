package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.dao.RecentDao;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.SaveBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools.FilterType;
import zalrorio.camscanner.documentscanner.scannerapp.viewer.ViewerPagesTest;

/**
 * The filter screen's jobs, on two pages made here (light paper with one dark text line), from a
 * later start of the app: the pages picked from the gallery, the crop screen's Done, then the
 * filter screen; the created-file screen as the crop screen opens it with the filter screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {
    private static final int PAPER = Color.rgb(230, 210, 180);
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();
    private CropImagesActivity crop;
    /** The document's name, the crop screen's folder name that the filter screen shows. */
    private String name;

    private <T> T query(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private RecentDao recent() {
        return AppDatabase.getInstance(app).recentDao();
    }

    /** From a later start of the app: two pages picked from the gallery, then the crop screen's Done. */
    private FilterImageActivity openFilterScreen() throws Exception {
        MainNavigationActivity main = ScanScreens.main(driver);
        File[] pages = new File[2];
        for (int n = 0; n < 2; n++) {
            Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            page.eraseColor(PAPER);
            Paint ink = new Paint();
            ink.setColor(Color.rgb(40, 30, 20));
            new Canvas(page).drawRect(40, 150 + 60 * n, 260, 180 + 60 * n, ink);
            pages[n] = new File(app.getCacheDir(), "page_" + n + ".jpg");
            try (FileOutputStream out = new FileOutputStream(pages[n])) {
                page.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        crop = ScanScreens.pick(driver, main, pages);
        ScanScreens.page(crop, 0);
        driver.click(R.id.tv_save);
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        FilterImageActivity screen = driver.followTo(FilterImageActivity.class, 0);
        name = screen.tvfileName.getText().toString();
        assertTrue(name.startsWith("PdfScan_"));
        AppDriver.waitFor(() -> screen.filterAdapter.filters.stream().allMatch(item -> item.getBitmap() != null));
        return screen;
    }

    private static void tapFilter(FilterImageActivity screen, int position) {
        RecyclerView list = screen.rvFilter;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves through the save sheet as the user picks: format row, then quality, then Save. */
    private long save(FilterImageActivity screen, int formatRow, int quality) throws Exception {
        driver.click(R.id.tv_save);
        SaveBottomSheet sheet = screen.saveBottomSheet;
        AppDriver.waitFor(() -> sheet.getView() != null && !sheet.isLocked);
        sheet.requireView().findViewById(formatRow).performClick();
        sheet.requireView().findViewById(quality).performClick();
        sheet.requireView().findViewById(R.id.tv_save).performClick();
        AppDriver.waitFor(screen::isFinishing);
        return shadowOf(screen).getResultIntent().getLongExtra("id", -1);
    }

    /** The crop screen gets the filter screen's result and opens the created-file screen. */
    private FileCreateScreen created() {
        ScanScreens.returnResult(crop, driver.current());
        return driver.followTo(FileCreateScreen.class, 1_000);
    }

    /** The pixel at (x, y) of the page preview that the pager shows at the given index. */
    private static int preview(FilterImageActivity screen, int child, int x, int y) {
        ImageView view = screen.viewPager.getChildAt(child).findViewById(R.id.photo_viewer);
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y) : 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pager shows Glide's fitted copy, drawn through a Canvas
    public void eachPageShowsTheFilterPickedForIt() throws Exception {
        FilterImageActivity screen = openFilterScreen();
        // The thumbnails show each filter's rule on the page.
        int original = screen.filterItems.get(0).getBitmap().getPixel(5, 5);
        int invert = screen.filterItems.get(7).getBitmap().getPixel(5, 5);
        int grey = screen.filterItems.get(4).getBitmap().getPixel(5, 5);
        assertEquals(255 - Color.red(original), Color.red(invert), 2);
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(Color.WHITE, screen.filterItems.get(2).getBitmap().getPixel(5, 5));

        tapFilter(screen, 2);
        assertEquals(FilterType.B_W_4, screen.mImagesPath.get(0).filterType);
        AppDriver.waitFor(() -> preview(screen, 0, 5, 5) == Color.WHITE);
        driver.click(R.id.iv_next);
        tapFilter(screen, 4);
        assertEquals("2/2", screen.tvCount.getText().toString());
        assertEquals(FilterType.GRAYSCALE, screen.mImagesPath.get(1).filterType);
        assertEquals(FilterType.B_W_4, screen.mImagesPath.get(0).filterType);
        // Back on the first page only the previous arrow goes; next leads on again.
        driver.click(R.id.iv_previous);
        assertEquals(View.VISIBLE, screen.ivNext.getVisibility());
        assertEquals(View.GONE, screen.ivPrevious.getVisibility());
    }

    @Test
    public void savingAsPdfGivesOneA4PagePerPictureWithTheWatermarkAndHomeListsIt() throws Exception {
        FilterImageActivity screen = openFilterScreen();
        tapFilter(screen, 2);
        driver.click(R.id.tv_save);
        SaveBottomSheet sheet = screen.saveBottomSheet;
        AppDriver.waitFor(() -> sheet.getView() != null && !sheet.isLocked);
        // The unpaid user's Max quality leads to the purchase screen.
        sheet.requireView().findViewById(R.id.iv_max).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        long id = save(screen, R.id.ll_pdf, R.id.iv_high);
        assertEquals("80", screen.filterImageViewModel.quality);

        HomeTable row = query(() -> recent().getRecent((int) id));
        assertTrue(row.isPdfFile());
        assertEquals(name, row.getFileName());
        assertEquals(2, row.getNoOfPages());
        PdfReader pdf = new PdfReader(row.getPdfPath());
        assertEquals(2, pdf.getNumberOfPages());
        assertEquals(595f, pdf.getPageSize(1).getWidth(), 0.5f);
        assertEquals(842f, pdf.getPageSize(2).getHeight(), 0.5f);
        assertTrue(new PdfTextExtractor(pdf).getTextFromPage(2).contains("Scanned by PDF Scanner"));

        AppDriver home = new AppDriver();
        ScanScreens.main(home);
        AppDriver.waitFor(() -> home.texts().contains(name));
    }

    @Test
    public void savingAsImagesWritesTheFilteredPagesAsTheDocumentsPages() throws Exception {
        FilterImageActivity screen = openFilterScreen();
        tapFilter(screen, 2);
        long id = save(screen, R.id.ll_jpeg, R.id.iv_medium);

        HomeTable row = query(() -> recent().getRecent((int) id));
        assertFalse(row.isPdfFile());
        assertEquals(2, row.getNoOfPages());
        List<SortTable> pages = query(() -> recent().getSorts((int) id));
        assertEquals(2, pages.size());
        File folder = new File(app.getFilesDir(), "Filter/" + name);
        Bitmap first = BitmapFactory.decodeFile(new File(folder, pages.get(0).getName()).getPath());
        Bitmap second = BitmapFactory.decodeFile(new File(folder, pages.get(1).getName()).getPath());
        assertEquals(Color.WHITE, first.getPixel(5, 5));
        assertEquals(Color.red(PAPER), Color.red(second.getPixel(5, 5)), 6);
    }

    @Test
    public void createdPdfIsRenamedSharedSavedToDownloadsAndOpened() throws Exception {
        long id = save(openFilterScreen(), R.id.ll_pdf, R.id.iv_low);
        FileCreateScreen created = created();
        AppDriver.waitFor(() -> created.selectedFile != null);
        assertEquals(name, created.tvDocumentTitle.getText().toString());

        driver.click(R.id.iv_edit_name);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_file_name);
        name.setText("");
        rename.findViewById(R.id.btn_save).performClick();
        assertTrue(rename.isShowing());
        assertNotNull(name.getError());
        name.setText("Report");
        rename.findViewById(R.id.btn_save).performClick();
        AppDriver.waitFor(() -> "Report".equals(created.tvDocumentTitle.getText().toString()));
        File pdf = new File(created.selectedFile.getPdfPath());
        assertEquals("Report.pdf", pdf.getName());
        assertTrue(pdf.isFile());

        driver.click(R.id.tv_share);
        Intent send = shadowOf(created).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("Report.pdf"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.tv_save);
        AppDriver.waitFor(() -> app.getString(R.string.pdf_save_success).equals(ShadowToast.getTextOfLatestToast()));
        ContentValues download = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Report.pdf", download.getAsString("_display_name"));
        assertEquals("Download/PDF SCANNER/", download.getAsString("relative_path"));

        driver.click(R.id.tv_open);
        Intent open = shadowOf(created).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("id", -1));
    }

    @Test
    public void createdImageDocumentSavesItsPagesToTheGallery() throws Exception {
        save(openFilterScreen(), R.id.ll_jpeg, R.id.iv_low);
        FileCreateScreen created = created();
        AppDriver.waitFor(() -> created.selectedFile != null);
        assertEquals(app.getString(R.string.save_to_gallery), created.tvSave.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.tv_save);
        AppDriver.waitFor(() -> app.getString(R.string.img_save_success).equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(2, inserts.size());
        assertEquals("Pictures/PDF SCANNER/Images/" + name + "/", inserts.get(1).getContentValues().getAsString("relative_path"));
    }

    @Test
    public void aPageDraggedOnThePagesScreenIsSavedInItsNewPlace() throws Exception {
        FilterImageActivity screen = openFilterScreen();
        String first = screen.mImagesPath.get(0).imagePath;
        driver.click(R.id.ll_reorder);
        ReorderActivity pages = ScanScreens.child(ReorderActivity.class);
        assertEquals(2, pages.adapter.getItemCount());
        ViewerPagesTest.drag(pages, 0, 1);
        pages.findViewById(R.id.iv_back).performClick();
        ScanScreens.returnResult(screen, pages);
        assertEquals(first, screen.mImagesPath.get(1).imagePath);

        long id = save(screen, R.id.ll_jpeg, R.id.iv_medium);
        List<SortTable> saved = query(() -> recent().getSorts((int) id));
        Bitmap page = BitmapFactory.decodeFile(new File(app.getFilesDir(), "Filter/" + name + "/" + saved.get(0).getName()).getPath());
        // The first page saved is the one whose line (its edges at rows 210 and 240) lies lower.
        assertEquals(Color.red(PAPER), Color.red(page.getPixel(150, 150)), 12);
        assertTrue(Color.red(page.getPixel(150, 210)) < 100);
    }
}
