package zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * A page with four draggable corners. Corners are bitmap pixels in the order top-left, top-right,
 * bottom-right, bottom-left; without points of its own the page is cut at its full frame. j cuts
 * the quadrilateral out and straightens it into a rectangle.
 */
public class CropImageView extends AppCompatImageView {
    /** The bitmap shown, turned by the quarter turns applied so far. */
    public Bitmap previewBitmap;
    /** The last page that j cut out. */
    public Bitmap cropBitmap;
    private Point[] cropPoints;
    /** The points that toggleCrop put aside while the full frame is shown. */
    private Point[] keptPoints;
    private File loadedImageFile;
    private float mRotation;
    private int dragged = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        linePaint.setColor(Color.rgb(33, 150, 243));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        previewBitmap = bm;
    }

    /** A new image (or none) starts without corners. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        cropPoints = null;
        keptPoints = null;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** The bitmap shown (the page crop corners refer to). */
    public Bitmap getBitmap() {
        return previewBitmap;
    }

    public File getMLoadedImageFile() {
        return loadedImageFile;
    }

    /** Decodes the page file on the calling (worker) thread; it shows on the full frame on the view's thread. */
    public void setMLoadedImageFile(File file) {
        loadedImageFile = file;
        Bitmap page = BitmapFactory.decodeFile(file.getPath());
        if (page != null) {
            post(() -> {
                setImageBitmap(page);
                setCropPoints(null);
            });
        }
    }

    /** Anything but four points, null included, sets the full frame. Needs a bitmap. */
    public void setCropPoints(Point[] points) {
        if (previewBitmap == null) {
            return;
        }
        cropPoints = points != null && points.length == 4 ? copy(points) : fullFrame();
        invalidate();
    }

    public float getmRotation() {
        return mRotation;
    }

    public void setmRotation(float rotation) {
        mRotation = rotation;
    }

    /**
     * false turns the page a quarter clockwise, corners along, and adds 90 to the angle; true turns
     * the bitmap by the angle already set (a page loaded unturned, before its points are set).
     */
    public void setmRotation(boolean applyAngle) {
        if (previewBitmap == null) {
            return;
        }
        int turns = applyAngle ? Math.round(mRotation / 90f) : 1;
        if (!applyAngle) {
            mRotation = (mRotation + 90) % 360;
        }
        Bitmap bitmap = previewBitmap;
        Point[] points = cropPoints;
        for (int i = 0; i < ((turns % 4) + 4) % 4; i++) {
            if (points != null) {
                int h = bitmap.getHeight();
                points = new Point[]{turned(points[3], h), turned(points[0], h), turned(points[1], h), turned(points[2], h)};
            }
            bitmap = quarterTurn(bitmap);
        }
        super.setImageBitmap(bitmap);
        previewBitmap = bitmap;
        cropPoints = points;
        keptPoints = null;
    }

    /** Switches between the corners set and the full frame. */
    public void toggleCrop() {
        if (previewBitmap == null) {
            return;
        }
        if (keptPoints != null && isFullFrame(cropPoints)) {
            cropPoints = keptPoints;
            keptPoints = null;
        } else {
            keptPoints = cropPoints;
            cropPoints = fullFrame();
        }
        invalidate();
    }

    /** Cuts the quadrilateral out of the bitmap shown and straightens it; null without a bitmap. */
    public Bitmap j(Point[] points) {
        if (previewBitmap == null || points == null || points.length != 4) {
            return null;
        }
        cropBitmap = straighten(previewBitmap, points);
        return cropBitmap;
    }

    /**
     * The output is as wide as the longer of the top and bottom edges and as tall as the longer
     * side; each output pixel takes the source pixel under the matching point of the quadrilateral.
     */
    public static Bitmap straighten(Bitmap source, Point[] p) {
        int w = Math.max(1, (int) Math.round(Math.max(Math.hypot(p[1].x - p[0].x, p[1].y - p[0].y), Math.hypot(p[2].x - p[3].x, p[2].y - p[3].y))));
        int h = Math.max(1, (int) Math.round(Math.max(Math.hypot(p[3].x - p[0].x, p[3].y - p[0].y), Math.hypot(p[2].x - p[1].x, p[2].y - p[1].y))));
        // The projective map of the unit square onto the quadrilateral: (0,0), (1,0), (1,1) and
        // (0,1) go to the four corners in turn.
        double sx = p[0].x - p[1].x + p[2].x - p[3].x, sy = p[0].y - p[1].y + p[2].y - p[3].y;
        double g = 0, k = 0;
        if (sx != 0 || sy != 0) {
            double dx1 = p[1].x - p[2].x, dx2 = p[3].x - p[2].x, dy1 = p[1].y - p[2].y, dy2 = p[3].y - p[2].y;
            double den = dx1 * dy2 - dx2 * dy1;
            g = (sx * dy2 - dx2 * sy) / den;
            k = (dx1 * sy - sx * dy1) / den;
        }
        double a = p[1].x - p[0].x + g * p[1].x, b = p[3].x - p[0].x + k * p[3].x;
        double d = p[1].y - p[0].y + g * p[1].y, e = p[3].y - p[0].y + k * p[3].y;
        int sw = source.getWidth(), sh = source.getHeight();
        int[] in = new int[sw * sh];
        source.getPixels(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            double v = (y + 0.5) / h;
            for (int x = 0; x < w; x++) {
                double u = (x + 0.5) / w;
                double z = g * u + k * v + 1;
                int fx = (int) Math.floor((a * u + b * v + p[0].x) / z);
                int fy = (int) Math.floor((d * u + e * v + p[0].y) / z);
                out[y * w + x] = in[Math.min(sh - 1, Math.max(0, fy)) * sw + Math.min(sw - 1, Math.max(0, fx))];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null) {
            return super.onTouchEvent(event);
        }
        float[] at = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float best = touchRadius;
                float[] corners = viewCorners();
                for (int i = 0; i < 4; i++) {
                    float distance = (float) Math.hypot(corners[2 * i] - event.getX(), corners[2 * i + 1] - event.getY());
                    if (distance <= best) {
                        best = distance;
                        dragged = i;
                    }
                }
                if (dragged >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) {
                    return false;
                }
                toBitmap.mapPoints(at);
                cropPoints[dragged] = new Point(
                        Math.max(0, Math.min(previewBitmap.getWidth(), Math.round(at[0]))),
                        Math.max(0, Math.min(previewBitmap.getHeight(), Math.round(at[1]))));
                invalidate();
                return true;
            default:
                dragged = -1;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null) {
            return;
        }
        float[] c = viewCorners();
        for (int i = 0; i < 4; i++) {
            int n = (i + 1) % 4;
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * n], c[2 * n + 1], linePaint);
        }
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(c[2 * i], c[2 * i + 1], touchRadius / 2, cornerPaint);
            canvas.drawCircle(c[2 * i], c[2 * i + 1], touchRadius / 2, linePaint);
        }
    }

    /** The corners where they show in the view. */
    private float[] viewCorners() {
        float[] corners = new float[8];
        for (int i = 0; i < 4; i++) {
            corners[2 * i] = cropPoints[i].x;
            corners[2 * i + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(corners);
        for (int i = 0; i < 8; i += 2) {
            corners[i] += getPaddingLeft();
            corners[i + 1] += getPaddingTop();
        }
        return corners;
    }

    private Point[] fullFrame() {
        int w = previewBitmap.getWidth(), h = previewBitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    private boolean isFullFrame(Point[] points) {
        Point[] full = fullFrame();
        for (int i = 0; i < 4; i++) {
            if (!full[i].equals(points[i].x, points[i].y)) {
                return false;
            }
        }
        return true;
    }

    private static Point[] copy(Point[] points) {
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) {
            copy[i] = new Point(points[i]);
        }
        return copy;
    }

    /** Where a point of a bitmap h tall lands when the bitmap turns a quarter clockwise. */
    private static Point turned(Point point, int h) {
        return new Point(h - point.y, point.x);
    }

    private static Bitmap quarterTurn(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[x * h + (h - 1 - y)] = in[y * w + x];
            }
        }
        return Bitmap.createBitmap(out, h, w, Bitmap.Config.ARGB_8888);
    }
}
