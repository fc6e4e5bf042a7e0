package zalrorio.camscanner.documentscanner.scannerapp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.otaliastudios.cameraview.TakenPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.ImagePreviewActivity;

/** Job 1: pictures taken with the camera are counted, previewed, one deleted, and go on to crop. */
@RunWith(RobolectricTestRunner.class)
public class ScanCaptureTest {

    @Test
    public void takenPicturesAreCountedPreviewedAndCropped() {
        AppDriver app = new AppDriver();
        ScanScreens.main(app);
        app.click(R.id.iv_camera);
        CameraActivity camera = app.followTo(CameraActivity.class, 1_000);
        byte[] page = ScanScreens.jpeg(120, 160);
        for (int shot = 1; shot <= 3; shot++) {
            app.click(R.id.iv_capture);
            TakenPicture.deliver(camera.cameraView, page, 120, 160);
            int taken = shot;
            AppDriver.waitFor(() -> camera.getSelectedMedia().size() == taken);
        }
        assertEquals("3", camera.countView.getText().toString());
        String temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Temp").getPath();
        assertTrue(camera.getSelectedMedia().get(0).getRealPath().startsWith(temp));
        assertTrue(new File(camera.getSelectedMedia().get(2).getRealPath()).isFile());

        app.click(R.id.cv_image);
        ImagePreviewActivity preview = app.followTo(ImagePreviewActivity.class, 1_000);
        TextView count = preview.findViewById(R.id.list_count);
        assertEquals("1/3", count.getText().toString());
        preview.getViewPager().setCurrentItem(1, false);
        assertEquals("2/3", count.getText().toString());
        app.click(R.id.iv_delete);
        assertEquals(2, preview.mediaList.size());
        app.click(R.id.tv_save);
        ScanScreens.returnResult(camera, preview);

        // The preview's Next carries the shortened list straight on to the crop screen.
        CropImagesActivity crop = app.followTo(CropImagesActivity.class, 1_000);
        assertEquals(2, crop.getImages().size());
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.list_count)).getText().toString());
    }
}
