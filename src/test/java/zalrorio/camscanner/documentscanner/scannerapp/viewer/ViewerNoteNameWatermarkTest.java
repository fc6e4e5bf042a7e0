package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.ReorderAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.SaveBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.home.HomeTabTest;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.WatermarkApplyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

/**
 * The page viewer's note, page name and single-page watermark, on a document of two pages made
 * through the app (picked from the gallery, cropped, saved as images), opened from Home after a
 * later start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerNoteNameWatermarkTest {
    private static final int PAPER = Color.rgb(230, 210, 180);
    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeTabTest tab = new HomeTabTest();
    private File folder;

    @Before
    public void makeDocument() throws Exception {
        tab.setUp();
        File[] pictures = new File[2];
        for (int n = 0; n < 2; n++) {
            Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            picture.eraseColor(PAPER);
            pictures[n] = new File(app.getCacheDir(), "picture_" + n + ".jpg");
            try (FileOutputStream out = new FileOutputStream(pictures[n])) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        CropImagesActivity crop = ScanScreens.pick(tab.driver, ScanScreens.main(tab.driver), pictures);
        ScanScreens.page(crop, 0);
        tab.driver.click(R.id.tv_save);
        ScanScreens.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        FilterImageActivity filter = tab.driver.followTo(FilterImageActivity.class, 0);
        folder = new File(app.getFilesDir(), "Filter/" + filter.tvfileName.getText());
        tab.driver.click(R.id.tv_save);
        SaveBottomSheet sheet = filter.saveBottomSheet;
        ScanScreens.settle(() -> sheet.getView() != null && !sheet.isLocked);
        sheet.requireView().findViewById(R.id.ll_jpeg).performClick();
        sheet.requireView().findViewById(R.id.iv_low).performClick();
        sheet.requireView().findViewById(R.id.tv_save).performClick();
        ScanScreens.settle(filter::isFinishing);
    }

    /** A later start of the app: Home, the document's pages screen, then the page at position. */
    private ImageEditActivity viewer(int position) {
        tab.setUp();
        HomeTabTest.row(tab.home(), 0).findViewById(R.id.cl_main).performClick();
        ReorderActivity pages = tab.driver.followTo(ReorderActivity.class, 5_000);
        // the two pages and the card that adds one
        HomeTabTest.waitFor(() -> pages.adapter.getItemCount() == 3);
        RecyclerView list = pages.findViewById(R.id.rv_pages);
        layOut(list);
        ((ReorderAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(position)).card.performClick();
        ImageEditActivity viewer = tab.driver.followTo(ImageEditActivity.class, 5_000);
        HomeTabTest.waitFor(() -> viewer.viewPagerAdapter != null);
        return viewer;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The viewer's More sheet, then its row with the given id. */
    private static void more(ImageEditActivity viewer, int row) {
        viewer.findViewById(R.id.ll_more).performClick();
        viewer.editMoreOptionsSheet.requireView().findViewById(row).performClick();
        ScanScreens.settle(() -> !viewer.editMoreOptionsSheet.isAdded());
    }

    private static String pageName(ImageEditActivity viewer, int position) {
        return viewer.homeAndSort.getSortList().get(position).getName();
    }

    @Test
    public void aSavedNoteShowsAgainOnItsPageAlsoAfterReopeningAndAnUnsavedOneDoesNot() {
        ImageEditActivity viewer = viewer(1);
        NotesBottomSheet sheet = viewer.notesBottomSheet;
        viewer.findViewById(R.id.ll_note).performClick();
        HomeTabTest.waitFor(() -> sheet.sortTable != null);
        sheet.notesEditText.setText("Call Anna");
        sheet.requireView().findViewById(R.id.tv_save).performClick();
        HomeTabTest.waitFor(() -> !sheet.isAdded());

        viewer.findViewById(R.id.ll_note).performClick();
        HomeTabTest.waitFor(() -> "Call Anna".equals(String.valueOf(sheet.notesEditText.getText())));
        // Back instead of Save: the changed note is not kept.
        sheet.notesEditText.setText("Call Bob");
        sheet.requireView().findViewById(R.id.iv_back).performClick();

        ImageEditActivity again = viewer(1);
        NotesBottomSheet reopened = again.notesBottomSheet;
        again.findViewById(R.id.ll_note).performClick();
        HomeTabTest.waitFor(() -> "Call Anna".equals(String.valueOf(reopened.notesEditText.getText())));
    }

    @Test
    public void aRenamedPageKeepsItsImageExtensionAndAnotherPagesNameIsRefused() throws Exception {
        ImageEditActivity viewer = viewer(0);
        String first = pageName(viewer, 0);
        String second = pageName(viewer, 1);
        assertTrue(first.endsWith(".png"));
        more(viewer, R.id.ll_page_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_file_name);
        name.setText(second.substring(0, second.lastIndexOf('.')));
        dialog.findViewById(R.id.btn_save).performClick();
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());
        assertTrue(new File(folder, first).exists());

        name.setText("Receipt");
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(new File(folder, "Receipt.png").isFile());
        assertFalse(new File(folder, first).exists());
        HomeTabTest.waitFor(() -> {
            try {
                return "Receipt.png".equals(tab.inBackground(() -> AppDatabase.getInstance(app).recentDao().getSorts(viewer.homeTable.getId())).get(0).getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** How many of the page image's pixels (every second one each way) are clearly red. */
    private static int redPixels(File page) {
        Bitmap image = BitmapFactory.decodeFile(page.getPath());
        int red = 0;
        for (int x = 0; image != null && x < image.getWidth(); x += 2) {
            for (int y = 0; y < image.getHeight(); y += 2) {
                int pixel = image.getPixel(x, y);
                red += Color.red(pixel) - Color.green(pixel) > 60 ? 1 : 0;
            }
        }
        return red;
    }

    @Test
    public void theWatermarkChosenIsDrawnIntoThePageAndNoTextLeavesItAsItWas() {
        ImageEditActivity viewer = viewer(0);
        File page = new File(folder, pageName(viewer, 0));

        // Done with no text closes the screen with no watermark.
        more(viewer, R.id.ll_watermark);
        WatermarkApplyActivity empty = tab.driver.followTo(WatermarkApplyActivity.class, 5_000);
        tab.driver.click(R.id.tv_done);
        ScanScreens.returnResult(viewer, empty);
        assertEquals(0, redPixels(page));

        more(viewer, R.id.ll_watermark);
        WatermarkApplyActivity screen = tab.driver.followTo(WatermarkApplyActivity.class, 5_000);
        RecyclerView colors = screen.findViewById(R.id.rv_colors);
        layOut(colors);
        // the fifth swatch is red
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        ((EditText) screen.findViewById(R.id.et_watermark)).setText("DRAFT");
        tab.driver.click(R.id.tv_done);
        ScanScreens.returnResult(viewer, screen);
        HomeTabTest.waitFor(() -> redPixels(page) > 50);
    }
}
