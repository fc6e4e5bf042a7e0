package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.WatermarkApplyActivity;

/**
 * The page viewer's note, page name and single-page watermark, on a document of two pages made
 * through the app (picked from the gallery, cropped, saved as images), opened from Home after a
 * later start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerNoteNameWatermarkTest {
    private ViewerDocument document;

    @Before
    public void makeDocument() throws Exception {
        document = new ViewerDocument();
    }

    @Test
    public void aSavedNoteShowsAgainOnItsPageAlsoAfterReopeningAndAnUnsavedOneDoesNot() {
        ImageEditActivity viewer = document.viewer(1);
        NotesBottomSheet sheet = viewer.notesBottomSheet;
        viewer.findViewById(R.id.ll_note).performClick();
        AppDriver.waitFor(() -> sheet.sortTable != null);
        sheet.notesEditText.setText("Call Anna");
        sheet.requireView().findViewById(R.id.tv_save).performClick();
        AppDriver.waitFor(() -> !sheet.isAdded());

        viewer.findViewById(R.id.ll_note).performClick();
        AppDriver.waitFor(() -> "Call Anna".equals(String.valueOf(sheet.notesEditText.getText())));
        // Back instead of Save: the changed note is not kept.
        sheet.notesEditText.setText("Call Bob");
        sheet.requireView().findViewById(R.id.iv_back).performClick();

        ImageEditActivity again = document.viewer(1);
        NotesBottomSheet reopened = again.notesBottomSheet;
        again.findViewById(R.id.ll_note).performClick();
        AppDriver.waitFor(() -> "Call Anna".equals(String.valueOf(reopened.notesEditText.getText())));
    }

    @Test
    public void aRenamedPageKeepsItsImageExtensionAndAnotherPagesNameIsRefused() throws Exception {
        ImageEditActivity viewer = document.viewer(0);
        String first = document.page(viewer, 0).getName();
        String second = document.page(viewer, 1).getName();
        assertTrue(first.endsWith(".png"));
        ViewerDocument.more(viewer, R.id.ll_page_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_file_name);
        name.setText(second.substring(0, second.lastIndexOf('.')));
        dialog.findViewById(R.id.btn_save).performClick();
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());
        assertTrue(new File(document.folder, first).exists());

        name.setText("Receipt");
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(new File(document.folder, "Receipt.png").isFile());
        assertFalse(new File(document.folder, first).exists());
        AppDriver.waitFor(() -> {
            try {
                return "Receipt.png".equals(document.tab.inBackground(() -> AppDatabase.getInstance(document.app).recentDao().getSorts(viewer.homeTable.getId())).get(0).getName());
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
        ImageEditActivity viewer = document.viewer(0);
        File page = document.page(viewer, 0);

        // Done with no text closes the screen with no watermark.
        ViewerDocument.more(viewer, R.id.ll_watermark);
        WatermarkApplyActivity empty = document.tab.driver.followTo(WatermarkApplyActivity.class, 5_000);
        document.tab.driver.click(R.id.tv_done);
        ScanScreens.returnResult(viewer, empty);
        assertEquals(0, redPixels(page));

        ViewerDocument.more(viewer, R.id.ll_watermark);
        WatermarkApplyActivity screen = document.tab.driver.followTo(WatermarkApplyActivity.class, 5_000);
        RecyclerView colors = screen.findViewById(R.id.rv_colors);
        ViewerDocument.layOut(colors);
        // the fifth swatch is red
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        ((EditText) screen.findViewById(R.id.et_watermark)).setText("DRAFT");
        document.tab.driver.click(R.id.tv_done);
        ScanScreens.returnResult(viewer, screen);
        AppDriver.waitFor(() -> redPixels(page) > 50);
    }
}
