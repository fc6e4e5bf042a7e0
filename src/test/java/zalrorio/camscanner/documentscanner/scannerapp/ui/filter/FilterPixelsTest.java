package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.opencv.android.OpenCVLoader;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools.FilterType;

/** Each filter of the filter screen changes the pixels by its rule. */
@RunWith(RobolectricTestRunner.class)
public class FilterPixelsTest {
    @Before
    public void loadOpenCv() {
        // As FilterImageActivity does when its class loads.
        OpenCVLoader.initDebug();
    }

    /** A light grey page (200) with a dark grey bar (60) across its middle rows 40..59. */
    private static Bitmap page() {
        Bitmap page = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int v = y >= 40 && y < 60 ? 60 : 200;
                page.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return page;
    }

    private static Bitmap filtered(FilterType type, Bitmap source) {
        return GetFilterKt.filteredBitmap(source, type, new GPUImage(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void gpuFiltersApplyTheirColourRule() {
        Bitmap colour = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        colour.setPixel(0, 0, Color.rgb(100, 150, 200));
        // Contrast 2 doubles the distance from mid-grey: 2c - 127.5, held within 0..255.
        assertEquals(Color.rgb(73, 173, 255), filtered(FilterType.CONTRAST, colour).getPixel(0, 0));
        // 0.2125 * 100 + 0.7154 * 150 + 0.0721 * 200 = 142.97
        assertEquals(Color.rgb(143, 143, 143), filtered(FilterType.GRAYSCALE, colour).getPixel(0, 0));
        assertEquals(Color.rgb(155, 105, 55), filtered(FilterType.INVERT, colour).getPixel(0, 0));
        assertEquals(Color.rgb(100, 150, 200), filtered(FilterType.NONE, colour).getPixel(0, 0));
    }

    @Test
    public void blackAndWhiteFiltersMakeTextBlackAndPaperWhite() {
        for (FilterType type : new FilterType[]{FilterType.B_W_4, FilterType.B_W_5}) {
            Bitmap out = filtered(type, page());
            assertEquals(type.name(), Color.WHITE, out.getPixel(50, 10));
            assertEquals(type.name(), Color.BLACK, out.getPixel(50, 41));
        }
    }

    @Test
    public void sharpeningFiltersChangeFlatAreasByTheirLevels() {
        // Magic 2: 1.5 v - 80; Polish: v + 50, held within 0..255. The sharpening kernel keeps flat
        // areas as they are and steepens the edge.
        Bitmap magic = filtered(FilterType.MAGIC_2, page());
        assertEquals(Color.rgb(220, 220, 220), magic.getPixel(50, 10));
        assertEquals(Color.rgb(10, 10, 10), magic.getPixel(50, 50));
        Bitmap polish = filtered(FilterType.POLISH_3, page());
        assertEquals(Color.rgb(250, 250, 250), polish.getPixel(50, 10));
        assertEquals(Color.rgb(110, 110, 110), polish.getPixel(50, 50));
        assertTrue(Color.red(polish.getPixel(50, 39)) > 250 || Color.red(polish.getPixel(50, 40)) < 110);
    }
}
