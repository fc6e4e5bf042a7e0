package zalrorio.camscanner.documentscanner.scannerapp.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;

/** The crop view's geometry: corner drags, quarter turns and the straightened cut. */
@RunWith(RobolectricTestRunner.class)
public class ScanCropGeometryTest {

    /** 200x100: red left half, blue right half, a green pixel at (150, 80). */
    static Bitmap page() {
        int[] px = new int[200 * 100];
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        px[80 * 200 + 150] = Color.GREEN;
        return Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888);
    }

    static Point[] pts(int... xy) {
        return new Point[]{new Point(xy[0], xy[1]), new Point(xy[2], xy[3]), new Point(xy[4], xy[5]), new Point(xy[6], xy[7])};
    }

    static CropImageView view(Bitmap bitmap) {
        CropImageView view = new CropImageView(ApplicationProvider.getApplicationContext(), null);
        view.setImageBitmap(bitmap);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        return view;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void fullFrameCutIsThePageItself() {
        Bitmap page = page();
        CropImageView view = view(page);
        view.setCropPoints(null);
        assertArrayEquals(pts(0, 0, 200, 0, 200, 100, 0, 100), view.getCropPoints());
        Bitmap cut = view.j(view.getCropPoints());
        assertEquals(200, cut.getWidth());
        assertEquals(100, cut.getHeight());
        assertEquals(Color.GREEN, cut.getPixel(150, 80));
        assertEquals(Color.RED, cut.getPixel(99, 0));
        assertEquals(Color.BLUE, cut.getPixel(100, 99));
    }

    @Test
    public void slantedQuadrilateralIsStraightened() {
        // Top edge 100 long, bottom 160, sides about 104.4: the cut is 160x104; the quadrilateral's
        // middle line (x 100) splits red from blue in every row.
        Bitmap cut = CropImageView.straighten(page(), pts(50, 0, 150, 0, 180, 100, 20, 100));
        assertEquals(160, cut.getWidth());
        assertEquals(104, cut.getHeight());
        for (int y = 0; y < 104; y += 25) {
            assertEquals(Color.RED, cut.getPixel(78, y));
            assertEquals(Color.BLUE, cut.getPixel(81, y));
        }
        // A small upright rectangle is cut pixel for pixel.
        assertEquals(Color.GREEN, CropImageView.straighten(page(), pts(140, 75, 160, 75, 160, 85, 140, 85)).getPixel(10, 5));
    }

    @Test
    public void dragMovesTheNearestCornerWithinThePage() {
        CropImageView view = view(page());   // shown twice as large: view = 2 * bitmap
        view.setCropPoints(pts(10, 10, 190, 10, 190, 90, 10, 90));
        touch(view, MotionEvent.ACTION_DOWN, 375, 185);
        touch(view, MotionEvent.ACTION_MOVE, 300, 150);
        touch(view, MotionEvent.ACTION_UP, 300, 150);
        assertArrayEquals(pts(10, 10, 190, 10, 150, 75, 10, 90), view.getCropPoints());
        touch(view, MotionEvent.ACTION_DOWN, 25, 15);
        touch(view, MotionEvent.ACTION_MOVE, -50, -50);
        assertEquals(new Point(0, 0), view.getCropPoints()[0]);
        // A touch far from every corner moves none.
        touch(view, MotionEvent.ACTION_DOWN, 200, 100);
        touch(view, MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals(new Point(190, 10), view.getCropPoints()[1]);
    }

    @Test
    public void quarterTurnsCarryPixelsAndCorners() {
        CropImageView view = view(page());
        view.setCropPoints(pts(10, 20, 190, 20, 190, 90, 10, 90));
        view.setmRotation(false);
        assertEquals(90f, view.getmRotation(), 0);
        Bitmap turned = view.previewBitmap;
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // (150, 80) of a page 100 tall lands at (100-1-80, 150).
        assertEquals(Color.GREEN, turned.getPixel(19, 150));
        // The old bottom-left corner is the new top-left.
        assertArrayEquals(pts(10, 10, 80, 10, 80, 190, 10, 190), view.getCropPoints());
        for (int i = 0; i < 3; i++) view.setmRotation(false);
        assertEquals(0f, view.getmRotation(), 0);
        assertArrayEquals(pts(10, 20, 190, 20, 190, 90, 10, 90), view.getCropPoints());

        // A page loaded unturned takes its stored angle in one go.
        CropImageView fresh = view(page());
        fresh.setmRotation(270f);
        fresh.setmRotation(true);
        assertEquals(Color.GREEN, fresh.previewBitmap.getPixel(80, 200 - 1 - 150));
    }

    @Test
    public void toggleSwitchesBetweenCornersAndFullFrame() {
        CropImageView view = view(page());
        view.setCropPoints(pts(10, 20, 190, 20, 190, 90, 10, 90));
        view.toggleCrop();
        assertArrayEquals(pts(0, 0, 200, 0, 200, 100, 0, 100), view.getCropPoints());
        view.toggleCrop();
        assertArrayEquals(pts(10, 20, 190, 20, 190, 90, 10, 90), view.getCropPoints());
    }
}
