package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.TakenPicture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.ui.FilterAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanCropScreenTest;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.CropInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;

/**
 * The page viewer's re-filter, crop again and retake, on the second page of a document made
 * through the app (ViewerDocument), opened from Home after a later start. Each screen the viewer
 * starts opens over it, and the viewer is in front again when that screen returns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerPageEditTest {
    private ImageEditActivity viewer;
    private File page;

    @Before
    public void setUp() throws Exception {
        ViewerDocument document = new ViewerDocument();
        viewer = document.viewer(1);
        page = document.page(viewer, 1);
    }

    private static Bitmap image(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** The inner editor opened from the viewer's Filter button on the page shown. */
    private ImageEditInnerActivity innerEditor() {
        viewer.findViewById(R.id.ll_filter).performClick();
        ImageEditInnerActivity inner = ScanScreens.child(ImageEditInnerActivity.class);
        AppDriver.waitFor(() -> inner.sortTable != null);
        return inner;
    }

    /** Hands the finished screen's result to the viewer, which then reads its pages again. */
    private void returned(Activity child) {
        AppDriver.waitFor(child::isFinishing);
        Object shown = viewer.homeAndSort;
        ScanScreens.returnResult(viewer, child);
        AppDriver.waitFor(() -> viewer.homeAndSort != shown);
    }

    @Test
    public void aFilterSavedInTheInnerEditorIsWrittenIntoThePageThatIsShared() {
        ImageEditInnerActivity inner = innerEditor();
        RecyclerView filters = inner.findViewById(R.id.rv_filter);
        filters.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 10000, 300);
        ((FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(7)).card.performClick(); // Grey, a slip
        ((FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(8)).card.performClick(); // Invert
        int paper = image(page).getPixel(30, 40);
        inner.findViewById(R.id.tv_save).performClick();
        returned(inner);
        assertInverted(paper, image(page).getPixel(30, 40));
        assertEquals(0, viewer.homeAndSort.getSortList().get(1).getFilterType());

        // The shared copy is the page as it now is, not inverted back.
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        AppDriver.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertInverted(paper, image(new File(viewer.getCacheDir(), "Share/" + page.getName())).getPixel(30, 40));
    }

    /** Each colour of the pixel is the paper's inverted (greyed first, the three would be one). */
    private static void assertInverted(int paper, int pixel) {
        assertEquals(255 - Color.red(paper), Color.red(pixel), 8);
        assertEquals(255 - Color.blue(paper), Color.blue(pixel), 8);
    }

    @Test
    public void aPageCroppedAgainByItsCornersIsWhatTheViewerShows() {
        ImageEditInnerActivity inner = innerEditor();
        // The toolbar's back leaves the crop screen; it is then opened again.
        inner.findViewById(R.id.ll_crop).performClick();
        CropInnerActivity left = ScanScreens.child(CropInnerActivity.class);
        left.findViewById(R.id.iv_back).performClick();
        assertTrue(left.isFinishing());
        inner.findViewById(R.id.ll_crop).performClick();
        CropInnerActivity crop = ScanScreens.child(CropInnerActivity.class);
        CropImageView corners = crop.findViewById(R.id.source_image_view);
        AppDriver.waitFor(() -> corners.getCropPoints() != null);
        int w = image(page).getWidth(), h = image(page).getHeight();
        corners.measure(View.MeasureSpec.makeMeasureSpec(2 * w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2 * h, View.MeasureSpec.EXACTLY));
        corners.layout(0, 0, 2 * w, 2 * h);
        // The two top corners pulled down half the page (it shows at twice its size).
        ScanCropScreenTest.drag(corners, corners.getCropPoints()[0], 0, h);
        ScanCropScreenTest.drag(corners, corners.getCropPoints()[1], 0, h);
        crop.findViewById(R.id.tv_done).performClick();
        AppDriver.waitFor(crop::isFinishing);
        ScanScreens.returnResult(inner, crop);
        returned(inner);
        assertEquals(w, image(page).getWidth());
        assertEquals(h / 2, image(page).getHeight());
    }

    @Test
    public void aRetakenPictureReplacesThePage() {
        ViewerDocument.more(viewer, R.id.ll_retake);
        CameraActivity camera = ScanScreens.child(CameraActivity.class);
        camera.findViewById(R.id.iv_capture).performClick();
        TakenPicture.deliver(camera.cameraView, ScanScreens.jpeg(100, 120), 100, 120);
        AppDriver.waitFor(camera::isFinishing);
        ScanScreens.returnResult(viewer, camera);
        AppDriver.waitFor(() -> {
            Bitmap now = image(page); // null while the new picture is written
            return now != null && now.getWidth() == 100;
        });
        assertEquals(120, image(page).getHeight());
    }
}
