package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.firebase.FirebaseApp;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools.FilterType;

/** The PDF that the filter screen's view model builds: its premium and password branches. */
@RunWith(RobolectricTestRunner.class)
public class FilterPdfTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ImageFilterModel page(String name, FilterType filter) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 160));
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageFilterModel model = new ImageFilterModel();
        model.imagePath = file.getPath();
        model.filterType = filter;
        return model;
    }

    private ConversionResult build(boolean pro, String password) throws Exception {
        // As the app's start does: Firebase's provider and FilterImageActivity's class loading.
        FirebaseApp.initializeApp(app);
        OpenCVLoader.initDebug();
        FilterImageViewModel viewModel = new FilterImageViewModel(app);
        ArrayList<ImageFilterModel> pages = new ArrayList<>();
        pages.add(page("a.jpg", FilterType.NONE));
        pages.add(page("b.jpg", FilterType.B_W_4));
        pages.add(page("c.jpg", FilterType.GRAYSCALE));
        File folder = new File(app.getFilesDir(), "Filter/Doc");
        folder.mkdirs();
        viewModel.imageModels = pages;
        viewModel.fileName = "Doc";
        viewModel.quality = "80";
        viewModel.paperSize = "A4";
        viewModel.scaleMode = "maintain_aspect_ratio";
        viewModel.backgroundColor = Color.WHITE;
        viewModel.outputDir = folder.getPath();
        viewModel.isPasswordProtected = password != null;
        viewModel.password = password;
        viewModel.createPdf(pro);
        AppDriver.waitFor(() -> viewModel.getDocs().getValue() != null);
        return viewModel.getDocs().getValue();
    }

    @Test
    public void premiumPdfHasNoWatermarkAndAPasswordLocksIt() throws Exception {
        ConversionResult result = build(true, "secret");
        assertTrue(result.success);
        try {
            new PdfReader(result.outputPath);
            throw new AssertionError("opened without the password");
        } catch (com.lowagie.text.exceptions.BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(result.outputPath, "secret".getBytes());
        assertEquals(3, reader.getNumberOfPages());
        assertFalse(new PdfTextExtractor(reader).getTextFromPage(1).contains("Scanned by"));
    }
}
