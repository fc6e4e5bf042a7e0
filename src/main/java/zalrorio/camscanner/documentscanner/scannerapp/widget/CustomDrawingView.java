/*
 * An image view on which the user paints strokes to build a mask. setImage shows a mutable copy of
 * the bitmap, fitted and centred by drawMatrix, and fills a blank bitmap of the same size with
 * black. Touch points arrive in view coordinates. Each move draws the current path in white onto
 * that black bitmap through the inverse of drawMatrix, so it lands in bitmap pixels, while onDraw
 * shows a translucent preview clipped to the image. Finished strokes go onto undoPaths and the
 * listener is told. setState rebuilds the mask from a saved PageState. setImage must run before
 * touches or setState can change the mask.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Stack;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.PageState;
import zalrorio.camscanner.documentscanner.scannerapp.model.PathData;
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserUtils;


public final class CustomDrawingView extends AppCompatImageView {
    public static final int defaultMode = 0;
    /**
     * A mutable ARGB_8888 copy of the image passed to setImage. It is the bitmap shown on screen,
     * and imageCanvas draws into it.
     */
    public Bitmap maskBitmap;
    /**
     * A bitmap the same size as the image, filled black by setImage. maskCanvas paints the white
     * strokes into it.
     */
    public Bitmap drawnBitmap;
    /**
     * Finished strokes, oldest first. Their paths are in view coordinates, so setState replays
     * them through the inverse of drawMatrix.
     */
    public final Stack<PathData> undoPaths = new Stack<>();
    /**
     * This class only copies this stack in and out through getState and setState. Nothing here
     * pushes onto it.
     */
    public final Stack<PathData> redoPaths = new Stack<>();
    public final Paint cursorPaint;
    public final Paint pathPaint;
    public final Paint strokePaint;
    /**
     * Maps bitmap pixels to view coordinates using a fit-centre scale followed by a translation.
     * Its inverse takes touch paths back into bitmap space.
     */
    public final Matrix drawMatrix = new Matrix();
    public final Path currentPath = new Path();
    public Canvas maskCanvas;
    public Canvas imageCanvas;
    public float cursorRadius;
    public boolean showCursor;
    /**
     * The displayed image rectangle in view coordinates, set by setImage. It keeps the preview
     * path inside the image.
     */
    public final RectF clipBounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    public DrawingListener listener;

    public CustomDrawingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The mask stroke. It is drawn under the inverse matrix, so its width in bitmap pixels is
        // 20 divided by the scale: at scale 0.5 a stroke is 40 pixels wide.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20.0f);

        this.strokePaint = paint;

        // Fills the centred cursor circle that onDraw shows when showCursor is true.
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setDither(true);
        paint3.setColor(Color.parseColor("#78477FE4"));
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeWidth(10.0f);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        this.cursorPaint = paint3;

        // On-screen preview of the stroke in progress. It is drawn in view coordinates, so it is
        // always 20 wide on screen.
        Paint paint4 = new Paint();
        paint4.setAntiAlias(true);
        paint4.setDither(true);
        paint4.setColor(Color.parseColor("#78477FE4"));
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeJoin(Paint.Join.ROUND);
        paint4.setStrokeCap(Paint.Cap.ROUND);
        paint4.setStrokeWidth(20.0f);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        this.pathPaint = paint4;
    }

    public final DrawingListener getListener() {
        return listener;
    }

    /**
     * New Stack objects are returned, so later pushes or clears on this view don't change the
     * snapshot. The PathData entries themselves are shared, and the cached bitmap is always null
     * here.
     */
    public final PageState getState() {
        Stack copiedUndo = new Stack();
        copiedUndo.addAll(undoPaths);
        Stack redoCopy = new Stack();
        redoCopy.addAll(redoPaths);
        return new PageState(copiedUndo, redoCopy, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // getClass() is used only to fail fast on a null canvas.
        canvas.getClass();
        super.onDraw(canvas);
        if (showCursor) {
            // The circle is drawn at the centre of the view, not at the touch point.
            canvas.drawCircle((float) getWidth() / 2.0f, (float) getHeight() / 2.0f, cursorRadius, cursorPaint);
        }
        canvas.save();
        // Clipping to clipBounds stops the preview from showing over the letterbox area around the
        // image.
        canvas.clipRect(clipBounds);
        canvas.drawPath(currentPath, pathPaint);
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Integer actionMask = null;
        if (motionEvent != null) {
            actionMask = motionEvent.getAction();
        }

        Path path = currentPath;
        Paint eraserPaint = strokePaint;
        // getAction() is compared without masking, so ACTION_CANCEL and multi-touch pointer
        // actions reach no branch. They still return true.
        if (actionMask == null || actionMask != MotionEvent.ACTION_DOWN) {
            if (actionMask == null || actionMask != MotionEvent.ACTION_MOVE) {
                if (actionMask != null && actionMask == MotionEvent.ACTION_UP) {
                    // Copies are needed because currentPath is reset just below and strokePaint is
                    // shared by every stroke.
                    Path path6 = new Path(path);
                    PathData pathData = new PathData(path6, new Paint(eraserPaint));
                    undoPaths.push(pathData);

                    currentPath.reset();
                    DrawingListener drawingListener = listener;
                    if (drawingListener != null) {
                        // By this point the stroke is already on drawnBitmap, so the listener sees
                        // both bitmaps with the stroke included.
                        drawingListener.onStrokeFinished(maskBitmap, drawnBitmap);
                    }
                }
            } else {
                Path mutablePath = path;
                if (motionEvent != null) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // The whole path so far is drawn onto the mask again on every move. Redrawing
                    // the same opaque white path leaves the pixels unchanged.
                    mutablePath.lineTo(x, y);
                    Matrix coursePaint = drawMatrix;
                    Matrix canvasMatrix = new Matrix();
                    // If drawMatrix can't be inverted, for example when its scale is 0, invert
                    // leaves canvasMatrix as the identity and the stroke is drawn in unmapped view
                    // coordinates.
                    coursePaint.invert(canvasMatrix);
                    if (maskCanvas != null) {
                        maskCanvas.save();
                    }
                    if (maskCanvas != null) {
                        maskCanvas.concat(canvasMatrix);
                    }
                    if (maskCanvas != null) {
                        maskCanvas.drawPath(path, eraserPaint);
                    }
                    if (maskCanvas != null) {
                        maskCanvas.restore();
                    }
                    // Schedules onDraw so the translucent preview follows the finger.
                    postInvalidate();
                }
            }
        } else {
            Path mutablePath = path;
            if (motionEvent != null) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Down only starts a new subpath. Nothing is drawn until the first move.
                mutablePath.moveTo(x, y);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public final void setImage(Bitmap bitmap) {
        bitmap.getClass();
        // The bitmap is copied so strokes never change the caller's bitmap, and ARGB_8888 with
        // mutable set to true lets a Canvas draw into it.
        maskBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawnBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (maskBitmap == null && drawnBitmap == null) {
            return;
        }
        // Fit-centre example: a 1080x1920 view and a 2160x2880 bitmap give ratios 0.5 and 0.667,
        // so min is 0.5. The image is 1080x1440, offsetX is 0 and offsetY is 240. Before layout,
        // getWidth() is 0, which makes the scale 0.
        float min = Math.min((float) getWidth() / (float) maskBitmap.getWidth(), (float) getHeight() / (float) maskBitmap.getHeight());
        float maskBitmapWidth = ((float) maskBitmap.getWidth()) * min;
        float maskBitmapHeight = ((float) maskBitmap.getHeight()) * min;
        float offsetX = ((float) getWidth() - maskBitmapWidth) / 2.0f;
        float offsetY = ((float) getHeight() - maskBitmapHeight) / 2.0f;

        if (maskBitmap != null) {
            imageCanvas = new Canvas(maskBitmap);
        }

        if (drawnBitmap != null) {
            maskCanvas = new Canvas(drawnBitmap);
        }

        if (maskCanvas != null) {
            // The mask starts all black, so only painted areas become white.
            maskCanvas.drawColor(Color.BLACK);
        }
        drawMatrix.reset();
        // Scaling comes before translating, so the offsets are in view pixels and are not scaled.
        drawMatrix.postScale(min, min);
        drawMatrix.postTranslate(offsetX, offsetY);

        clipBounds.top = 0.0F;
        clipBounds.left = 0.0F;
        imageCanvas.getClass();

        // clipBounds starts as the bitmap's full size and is then mapped into view space. In the
        // example above it becomes (0, 240, 1080, 1680).
        clipBounds.right = (float) imageCanvas.getWidth();
        imageCanvas.getClass();

        clipBounds.bottom = (float) imageCanvas.getHeight();
        drawMatrix.mapRect(clipBounds);

        setImageBitmap(maskBitmap);
        // ImageView applies this matrix only when the scale type is MATRIX.
        setImageMatrix(drawMatrix);
    }

    public final void setListener(DrawingListener drawingListener) {
        listener = drawingListener;
    }

    public final void setState(PageState pageState) {
        pageState.getClass();
        // The contents of both stacks are replaced, not added to. The stacks themselves stay the
        // same objects.
        Stack undoPaths = this.undoPaths;
        undoPaths.clear();
        Stack redoPaths = this.redoPaths;
        redoPaths.clear();
        undoPaths.addAll(pageState.getUndoPaths());
        redoPaths.addAll(pageState.getRedoPaths());

        if (maskCanvas != null) {
            // The mask is cleared to black and every saved
            // stroke is drawn again, so redo entries leave no trace on it.
            maskCanvas.drawColor(Color.BLACK);
            Matrix matrix = new Matrix();
            drawMatrix.invert(matrix);
            if (maskCanvas != null) {
                maskCanvas.save();
            }
            if (maskCanvas != null) {
                maskCanvas.concat(matrix);
            }

            for (PathData pathData : (Stack<PathData>) undoPaths) {
                if (maskCanvas != null) {
                    maskCanvas.drawPath(pathData.getPath(), pathData.getPaint());
                }
            }

            if (maskCanvas != null) {
                maskCanvas.restore();
            }
            invalidate();

            // A cached bitmap is shown as it is. Without one, EraserUtils.render is given the
            // image and the rebuilt mask, and whatever bitmap it returns is displayed through the
            // callback.
            Bitmap cachedBitmap = pageState.getCachedBitmap();
            if (cachedBitmap != null) {
                setImageBitmap(cachedBitmap);
            } else {
                EraserUtils.render(maskBitmap, drawnBitmap, bitmap -> {
                    setImageBitmap(bitmap);
                    return kotlin.Unit.INSTANCE;
                });
            }
        } else {
            // Without setImage the stacks are still replaced, but the mask and the display are not
            // redrawn.
            Log.e("CustomDrawingView", "maskBitmapCanvas is null");
        }
    }
}
