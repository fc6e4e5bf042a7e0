package zalrorio.camscanner.documentscanner.scannerapp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

/** Jobs 2 and 4: pages picked in the gallery or shared into the app open on the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanPickAndShareTest {

    @Test
    public void twoPickedImagesOpenTheCropScreen() throws Exception {
        AppDriver app = new AppDriver();
        File second = ScanScreens.file("picked1.jpg", ScanScreens.jpeg(90, 120));
        CropImagesActivity crop = ScanScreens.pick(app, ScanScreens.main(app), ScanScreens.file("picked0.jpg", ScanScreens.jpeg(90, 120)), second);
        assertEquals(2, crop.getImages().size());
        assertEquals(second.getPath(), crop.getImages().get(1).getRealPath());
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.list_count)).getText().toString());
    }

    /** The share as Android hands it: to the activity whose intent filter takes it. */
    static CropImagesActivity share(Intent send) {
        Application app = RuntimeEnvironment.getApplication();
        send.setComponent(app.getPackageManager().resolveActivity(send, 0).getComponentInfo().getComponentName());
        return (CropImagesActivity) new AppDriver().open(send);
    }

    @Test
    public void twoSharedImagesOpenTheCropScreen() throws Exception {
        ArrayList<Uri> shared = new ArrayList<>(Arrays.asList(
                Uri.fromFile(ScanScreens.file("a.jpg", ScanScreens.jpeg(90, 120))),
                Uri.fromFile(ScanScreens.file("b.jpg", ScanScreens.jpeg(120, 90)))));
        CropImagesActivity crop = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared));
        TextView count = crop.findViewById(R.id.list_count);
        AppDriver.waitFor(() -> "1/2".contentEquals(count.getText()));
        assertEquals(new File(crop.getCacheDir(), "b.jpg").getPath(), crop.getImages().get(1).getRealPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's white ground is painted through a Canvas
    public void aSharedPdfOpensItsPagesOnTheCropScreen() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage(new PDRectangle(100, 150));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(0, 0, 50, 150); // the left half black
                    content.fill();
                }
            }
            document.save(pdf);
        }
        CropImagesActivity crop = share(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf)));
        TextView count = crop.findViewById(R.id.list_count);
        AppDriver.waitFor(() -> "1/2".contentEquals(count.getText()));
        assertTrue(new File(crop.getFilesDir(), "Temp/shared.pdf").isFile());
        // each page is rendered at twice its size in points, white under the page's own marks
        Bitmap page = BitmapFactory.decodeFile(crop.getImages().get(1).getRealPath());
        assertEquals(200, page.getWidth());
        assertEquals(300, page.getHeight());
        assertEquals(Color.BLACK, page.getPixel(20, 150));
        assertEquals(Color.WHITE, page.getPixel(180, 150));
    }
}
