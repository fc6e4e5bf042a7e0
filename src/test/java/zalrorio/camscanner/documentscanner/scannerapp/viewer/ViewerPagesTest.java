package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.ui.ReorderAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.home.HomeTabTest;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

/** The page viewer's jobs on an image document opened from the Home tab through its pages screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerPagesTest {
    private final HomeTabTest tab = new HomeTabTest();
    private HomeTable doc;
    private ReorderActivity pages;

    @Before
    public void setUp() throws Exception {
        tab.setUp();
        doc = tab.imageDocument("Pages", 1000L);
        HomeTabTest.row(tab.home(), 0).findViewById(R.id.cl_main).performClick();
        pages = tab.driver.followTo(ReorderActivity.class, 5_000);
        AppDriver.waitFor(() -> pages.adapter.getItemCount() == 3);
    }

    private RecyclerView.ViewHolder page(int position) {
        return page(pages, position);
    }

    private static RecyclerView.ViewHolder page(ReorderActivity pages, int position) {
        RecyclerView list = pages.findViewById(R.id.rv_pages);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Drags the page at from onto the one at to through the grid's ItemTouchHelper callback, and lets go. */
    public static void drag(ReorderActivity pages, int from, int to) throws ReflectiveOperationException {
        RecyclerView list = pages.findViewById(R.id.rv_pages);
        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                drag = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        RecyclerView.ViewHolder moved = page(pages, from);
        drag.onMove(list, moved, page(pages, to));
        drag.clearView(list, moved);
    }

    private ImageEditActivity viewer() {
        ((ReorderAdapter.ImageViewHolder) page(1)).card.performClick();
        ImageEditActivity viewer = tab.driver.followTo(ImageEditActivity.class, 5_000);
        AppDriver.waitFor(() -> viewer.homeAndSort != null);
        return viewer;
    }

    private List<SortTable> stored() throws Exception {
        List<SortTable> sorts = tab.inBackground(() -> AppDatabase.getInstance(pages).recentDao().getSorts(doc.getId()));
        sorts.sort((a, b) -> a.getSortIndex() - b.getSortIndex());
        return sorts;
    }

    @Test
    public void draggingAPageOnThePagesScreenStoresTheNewOrder() throws Exception {
        drag(pages, 0, 1);
        AppDriver.waitFor(() -> {
            try {
                return "page1.png".equals(stored().get(0).getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("page0.png", stored().get(1).getName());
    }

    @Test
    public void rotatingAPageTurnsItsImageAQuarterOnLeaving() throws Exception {
        ImageEditActivity viewer = viewer();
        assertEquals(1, viewer.position);
        shadowOf(viewer).clickMenuItem(R.id.menu_rotate);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        java.io.File turned = new java.io.File(pages.getFilesDir(), "Filter/Pages/page1.png");
        AppDriver.waitFor(() -> android.graphics.BitmapFactory.decodeFile(turned.getPath()).getWidth() == 80);
        assertEquals(60, android.graphics.BitmapFactory.decodeFile(turned.getPath()).getHeight());
        assertEquals(60, android.graphics.BitmapFactory.decodeFile(new java.io.File(pages.getFilesDir(), "Filter/Pages/page0.png").getPath()).getWidth());
    }

    @Test
    public void deletingFromTheViewerRemovesTheDocumentAndItsPagesAndCloses() throws Exception {
        ImageEditActivity viewer = viewer();
        shadowOf(viewer).setCallingActivity(pages.getComponentName());
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        AppDriver.waitFor(viewer::isFinishing);
        shadowOf(pages).receiveResult(new android.content.Intent(pages, ImageEditActivity.class), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        AppDriver.waitFor(pages::isFinishing);
        assertEquals(null, tab.inBackground(() -> AppDatabase.getInstance(pages).recentDao().getRecent(doc.getId())));
        assertTrue(stored().isEmpty());
    }

    /**
     * Rename from the pages screen's menu (an empty name refused first): the title, the stored row
     * and the pages follow the renamed folder, and Convert to PDF then writes all pages.
     */
    @Test
    public void renamingFromThePagesScreenKeepsThePagesForConvertToPdf() throws Exception {
        pages.findViewById(R.id.iv_more).performClick();
        HomeTabTest.choose(R.string.viewer_rename);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText name = dialog.findViewById(R.id.et_file_name);
        name.setText("");
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog.isShowing());
        name.setText("Minutes");
        dialog.findViewById(R.id.btn_save).performClick();
        AppDriver.waitFor(() -> pages.folderPath.endsWith("Filter/Minutes") && pages.adapter.getItemCount() == 3);
        assertEquals("Minutes", pages.tvTitle.getText().toString());
        HomeTable row = tab.inBackground(() -> AppDatabase.getInstance(pages).recentDao().getRecent(doc.getId()));
        assertEquals("Minutes", row.getFileName());
        assertTrue(new java.io.File(row.getThumbnailPath()).isFile());

        pages.findViewById(R.id.iv_more).performClick();
        HomeTabTest.choose(R.string.viewer_convert_pdf);
        AppDriver.waitFor(pages::isFinishing);
        HomeTable pdf = tab.inBackground(() -> AppDatabase.getInstance(pages).recentDao().searchByName("PdfScan_%")).get(0);
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(new java.io.File(pdf.getPdfPath()))) {
            assertEquals(2, document.getNumberOfPages());
        }
    }
}
