package zalrorio.camscanner.documentscanner.scannerapp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.otaliastudios.cameraview.TakenPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

/** Job 3: corners moved, a page turned, one deleted, one retaken; Done writes the straightened pages. */
@RunWith(RobolectricTestRunner.class)
public class ScanCropScreenTest {

    public static void drag(CropImageView view, Point corner, float dx, float dy) {
        float[] at = {corner.x, corner.y};
        view.getImageMatrix().mapPoints(at);
        float x = at[0] + view.getPaddingLeft(), y = at[1] + view.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Test
    public void editedPagesAreWrittenStraightenedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        byte[] jpeg = ScanScreens.jpeg(120, 160);
        CropImagesActivity crop = ScanScreens.pick(driver, ScanScreens.main(driver),
                ScanScreens.file("page0.jpg", jpeg), ScanScreens.file("page1.jpg", jpeg), ScanScreens.file("page2.jpg", jpeg));

        // Page 1: turned a quarter, then its top-left corner pulled inwards.
        CropImageView first = ScanScreens.page(crop, 0);
        driver.click(R.id.ll_rotate);
        assertEquals(90f, first.getmRotation(), 0);
        assertEquals(160, first.previewBitmap.getWidth());
        drag(first, first.getCropPoints()[0], 40, 30);
        Point[] moved = first.getCropPoints();
        assertNotEquals(new Point(0, 0), moved[0]);

        // Page 2 is deleted through the dialog; page 3 slides into its place and is retaken.
        driver.click(R.id.iv_next);
        AppDriver.waitFor(() -> crop.getCurrentPosition() == 1);
        driver.click(R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        ScanScreens.idle();
        assertEquals(2, crop.getImages().size());
        driver.click(R.id.ll_retake);
        CameraActivity camera = ScanScreens.child(CameraActivity.class);
        TakenPicture.deliver(camera.cameraView, ScanScreens.jpeg(100, 100), 100, 100);
        AppDriver.waitFor(camera::isFinishing);
        ScanScreens.returnResult(crop, camera);
        String retaken = crop.getImages().get(1).getRealPath();
        assertTrue(retaken.startsWith(new File(app.getFilesDir(), "Temp").getPath()));
        AppDriver.waitFor(() -> ScanScreens.page(crop, 1).previewBitmap != null && ScanScreens.page(crop, 1).previewBitmap.getWidth() == 100);

        crop.findViewById(R.id.tv_save).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent filter = shadowOf(app).peekNextStartedActivity();
        assertEquals("zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity", filter.getComponent().getClassName());
        ArrayList<String> pages = filter.getStringArrayListExtra("IMAGES");
        assertEquals(2, pages.size());
        File folder = new File(new File(app.getFilesDir(), "Temp"), filter.getStringExtra("Folder_Name"));
        assertTrue(folder.getName().startsWith("PdfScan_"));
        assertEquals(new File(folder, "image_1.png").getPath(), pages.get(0));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pages.get(0), size);
        int w = (int) Math.round(Math.max(dist(moved[0], moved[1]), dist(moved[3], moved[2])));
        int h = (int) Math.round(Math.max(dist(moved[0], moved[3]), dist(moved[1], moved[2])));
        assertEquals(w, size.outWidth);
        assertEquals(h, size.outHeight);
        BitmapFactory.decodeFile(pages.get(1), size);
        assertEquals(100, size.outWidth);
    }
}
