package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.ui.FilterAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.home.HomeTabTest;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanCropScreenTest;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.CropInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;

/**
 * The page viewer's re-filter, crop again and retake, on the second page of the image document
 * that ViewerPagesTest opens from the Home tab through its pages screen. Each screen the viewer
 * starts opens over it, and the viewer is in front again when that screen returns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerPageEditTest {
    private final ViewerPagesTest document = new ViewerPagesTest();
    private ImageEditActivity viewer;
    private File page;

    @Before
    public void setUp() throws Exception {
        document.setUp();
        viewer = document.viewer();
        page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Filter/Pages/page1.png");
    }

    private static Bitmap image(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** The inner editor opened from the viewer's Filter button on the page shown. */
    private ImageEditInnerActivity innerEditor() {
        viewer.findViewById(R.id.ll_filter).performClick();
        ImageEditInnerActivity inner = ScanScreens.child(ImageEditInnerActivity.class);
        HomeTabTest.waitFor(() -> inner.sortTable != null);
        return inner;
    }

    /** Hands the finished screen's result to the viewer, which then reads its pages again. */
    private void returned(Activity child) {
        HomeTabTest.waitFor(child::isFinishing);
        Object shown = viewer.homeAndSort;
        ScanScreens.returnResult(viewer, child);
        HomeTabTest.waitFor(() -> viewer.homeAndSort != shown);
    }

    @Test
    public void aFilterSavedInTheInnerEditorIsWrittenIntoThePageThatIsShared() {
        ImageEditInnerActivity inner = innerEditor();
        RecyclerView filters = inner.findViewById(R.id.rv_filter);
        filters.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 10000, 300);
        ((FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(7)).card.performClick(); // Grey, a slip
        ((FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(8)).card.performClick(); // Invert
        inner.findViewById(R.id.tv_save).performClick();
        returned(inner);
        assertTrue(Color.red(image(page).getPixel(30, 40)) > 190); // 0x33 inverted, not greyed
        assertEquals(0, viewer.homeAndSort.getSortList().get(1).getFilterType());

        // The shared copy is the page as it now is, not inverted back.
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        HomeTabTest.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertTrue(Color.red(image(new File(viewer.getCacheDir(), "Share/page1.png")).getPixel(30, 40)) > 190);
    }

    @Test
    public void aPageCroppedAgainByItsCornersIsWhatTheViewerShows() {
        ImageEditInnerActivity inner = innerEditor();
        inner.findViewById(R.id.ll_crop).performClick();
        CropInnerActivity crop = ScanScreens.child(CropInnerActivity.class);
        CropImageView corners = crop.findViewById(R.id.source_image_view);
        HomeTabTest.waitFor(() -> corners.getCropPoints() != null);
        corners.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        corners.layout(0, 0, 600, 800);
        // The two top corners pulled 30 pixels down (the page shows at ten times its size).
        ScanCropScreenTest.drag(corners, corners.getCropPoints()[0], 0, 300);
        ScanCropScreenTest.drag(corners, corners.getCropPoints()[1], 0, 300);
        crop.findViewById(R.id.tv_done).performClick();
        HomeTabTest.waitFor(crop::isFinishing);
        ScanScreens.returnResult(inner, crop);
        returned(inner);
        assertEquals(60, image(page).getWidth());
        assertEquals(50, image(page).getHeight());
    }

    @Test
    public void aRetakenPictureReplacesThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        viewer.findViewById(R.id.ll_more).performClick();
        viewer.editMoreOptionsSheet.requireView().findViewById(R.id.ll_retake).performClick();
        CameraActivity camera = ScanScreens.child(CameraActivity.class);
        camera.findViewById(R.id.iv_capture).performClick();
        TakenPicture.deliver(camera.cameraView, ScanScreens.jpeg(100, 120), 100, 120);
        HomeTabTest.waitFor(camera::isFinishing);
        ScanScreens.returnResult(viewer, camera);
        HomeTabTest.waitFor(() -> image(page).getWidth() == 100);
        assertEquals(120, image(page).getHeight());
    }
}
