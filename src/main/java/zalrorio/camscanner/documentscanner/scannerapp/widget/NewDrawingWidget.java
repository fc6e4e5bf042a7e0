/*
 * A FrameLayout that, after drawing its children, paints a repeating rotated watermark over the
 * visible area and then draws its DrawableSticker list on top. createWatermarkBitmap renders the
 * watermark text into a padded transparent bitmap. dispatchDraw rebuilds that bitmap on every draw
 * and tiles it through a BitmapShader. addSticker waits until the view is laid out, then
 * placeSticker maps the sticker's matrix from view coordinates into image coordinates and appends
 * it to stickers.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.xiaopo.flying.sticker.DrawableSticker;

public class NewDrawingWidget extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Drawn in list order by dispatchDraw, so later entries appear above earlier ones; null
     * entries are skipped.
     */
    public final ArrayList<DrawableSticker> stickers = new ArrayList<>();
    /**
     * While null, dispatchDraw paints no watermark.
     */
    public WatermarkText watermarkText;


    public NewDrawingWidget(Context context) {
        this(context, null);
    }

    public NewDrawingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_INDEX);
    }

    public NewDrawingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A positive width scales the text size by the larger of the bitmap-to-screen ratios. For
     * example, width 2160 and height 1920 on a 1080x1920 screen give max(2, 1) = 2, so text size
     * 20 becomes 40. dispatchDraw passes 0 for both, so screen-size drawing is never scaled.
     */
    public static Bitmap createWatermarkBitmap(Context context, WatermarkText watermarkText, float width, float height) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(watermarkText.color);
        textPaint.setStyle(watermarkText.style);
        Log.d("NewDrawingWidget", "text alpha is " + watermarkText.alpha);
        int textAlpha = watermarkText.alpha;
        // Out-of-range alpha values are ignored, leaving whatever alpha the color supplied.
        if (textAlpha >= 0 && textAlpha <= 255) {
            textPaint.setAlpha(textAlpha);
        }

        float actualTextSize = (float) watermarkText.textSize;
        Log.d("NewDrawingwidget", "bitmap width " + width + " bitmap height " + height);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (width > 0.0f) {
            // scale the text size to the target bitmap relative to the screen
            float f = width / ((float) metrics.widthPixels);
            float f2 = height / ((float) metrics.heightPixels);
            float raisedProgress = Math.max(f, f2);
            Log.d("NewDrawingwidget", "widthRatio is " + f + " heightRatio is " + f2 + " Final ratio is " + raisedProgress + " final value is " + (raisedProgress * actualTextSize));
            actualTextSize *= raisedProgress;
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is treated as dp and converted to
        // whole pixels, e.g. 40 dp at density 2.75 gives 110 px.
        int applyDimension = (int) TypedValue.applyDimension(1, actualTextSize, context.getResources().getDisplayMetrics());
        Log.d("NewDrawingwidget", "pixel is " + applyDimension);
        textPaint.setTextSize(applyDimension);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(5.0f);
        // Per-line height: the ascent is truncated after adding 1, then 3 px of slack and the
        // descent are added. With ascent -80.4 and descent 21, this gives 3 + 81 + 21 = 105.
        int innerTextBottom = (int) ((3.0f + ((float) ((int) (1.0f + (-textPaint.ascent()))))) + textPaint.descent());
        Rect rect = new Rect();
        textPaint.getTextBounds(watermarkText.text, 0, watermarkText.text.length(), rect);
        // The glyph bounds plus 20 px are capped at the advance width, so the smaller of the two
        // is the content width.
        int innerTextRight = rect.width() + 20;
        int maxWidth = (int) textPaint.measureText(watermarkText.text);
        if (innerTextRight > maxWidth) {
            innerTextRight = maxWidth;
        }
        // Lines wrap at the advance width. The bitmap height comes from line count times the
        // per-line height above, not from the layout's own height.
        StaticLayout innerStaticLayout = new StaticLayout(watermarkText.text,
                0, watermarkText.text.length(), textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 2.0f, 2.0f, false);
        int textHeight = innerStaticLayout.getLineCount() * innerTextBottom;
        Log.d("BitmapUtilss", "height is " + textHeight);

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A 1x1 bitmap is the fallback when the width or height is not positive, such as for empty
        // text.
        Bitmap tempBitmap = Bitmap.createBitmap(1, 1, config);
        if (innerTextRight > 0 && textHeight > 0) {
            // Adds two text sizes of horizontal space and one of vertical space, which become
            // transparent gaps between tiles when the bitmap repeats.
            tempBitmap = Bitmap.createBitmap(innerTextRight + (applyDimension * 2),
                    textHeight + applyDimension, config);
        }
        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // The layout draws from the top-left, so the padding ends up to the right and below the
        // text.
        innerStaticLayout.draw(canvas);
        return tempBitmap;
    }

    public void setWatermarkText(WatermarkText watermarkText) {
        this.watermarkText = watermarkText;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        Log.d("akrere", "onLayout: changed =" + z + " left=" + i + " top=" + i2 + " right=" + i3 + " bottom=" + i4);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the watermark, then stickers, so stickers sit above the
        // watermark.
        super.dispatchDraw(canvas);
        try {
            if (watermarkText != null) {
                Paint testpaint = new Paint();
                // When a paint has a shader, the paint's alpha still modulates the shaded pixels,
                // on top of the alpha already baked into the text.
                testpaint.setAlpha(watermarkText.alpha);
                Bitmap textBitmap = createWatermarkBitmap(getContext(), watermarkText, 0.0f, 0.0f);
                Shader mShader = new BitmapShader(textBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Matrix matrix = new Matrix();
                // The angle is truncated to whole degrees (45.7 becomes 45) and the tile is
                // rotated about its own centre.
                matrix.postRotate((float) ((int) watermarkText.rotation.angle), ((float) textBitmap.getWidth()) / 2.0f, ((float) textBitmap.getHeight()) / 2.0f);
                mShader.setLocalMatrix(matrix);
                testpaint.setShader(mShader);
                // Filling the whole clip rectangle lets the REPEAT tiling cover everything
                // visible.
                Rect clipBounds = canvas.getClipBounds();
                canvas.drawRect(clipBounds, testpaint);
            }
        } catch (NullPointerException e) {
        }
        for (int i = 0; i < stickers.size(); i++) {
            DrawableSticker drawableSticker = stickers.get(i);
            if (drawableSticker != null) {
                drawableSticker.draw(canvas);
            }
        }
    }

    public final void addSticker(DrawableSticker sticker, float imageWidth, float imageHeight, float stickerViewWidth, float stickerViewHeight, boolean withAnimation) {
        Log.d("ImageEditActisss", "add sticker is laid out " + isLaidOut());
        // Placement needs the view's final size. Before layout, post() runs it later on the UI
        // thread.
        if (isLaidOut()) {
            placeSticker(sticker, imageWidth, imageHeight, stickerViewWidth, stickerViewHeight, withAnimation);
        } else {
            post(() -> placeSticker(sticker, imageWidth, imageHeight, stickerViewWidth, stickerViewHeight, withAnimation));
        }
    }

    public final void placeSticker(DrawableSticker sticker, float imageWidth, float imageHeight, float stickerViewWidth, float stickerViewHeight, boolean withAnimation) {
        // Centres the sticker in the view, e.g. a 200-wide sticker in a 1000-wide view shifts
        // right by 400.
        float matrixX = stickerViewWidth - (float) sticker.getWidth();
        float matrixY = stickerViewHeight - (float) sticker.getHeight();
        sticker.matrix.postTranslate(matrixX / 2.0f, matrixY / 2.0f);
        // Position as a percentage of the view, e.g. x 250 in a 1000-wide view gives 25.
        float onePercentX = 100.0f * sticker.getX() / stickerViewWidth;
        float onePercentY = 100.0f * sticker.getY() / stickerViewHeight;
        Matrix matrix = new Matrix();
        matrix.set(sticker.matrix);
        float widthRatio = imageWidth / stickerViewWidth;
        float heightRatio = imageHeight / stickerViewHeight;
        float stickerWidthSaved = sticker.getSavedWidth() * widthRatio;
        float stickerHeightSaved = sticker.getSavedHeight() * heightRatio;
        // The first scale maps the drawable size to the saved size. The second multiplies by the
        // image-to-view ratio. For example, drawable 100, saved 200, image 2000 and view 1000 give
        // 2 then 2, so 4x overall.
        matrix.postScale(sticker.getSavedWidth() / sticker.getDrawableWidth(), sticker.getSavedHeight() / sticker.getDrawableHeight());
        matrix.postScale(stickerWidthSaved / sticker.getSavedWidth(), stickerHeightSaved / sticker.getSavedHeight());
        // Rotation is about the origin, after scaling.
        matrix.postRotate(sticker.getRotation());


        // The translation left after centring, scaling and rotating is read so it can be cancelled
        // out next.
        matrix.getValues(sticker.matrixValues);
        float transX = sticker.matrixValues[Matrix.MTRANS_X];
        matrix.getValues(sticker.matrixValues);
        float transY = sticker.matrixValues[Matrix.MTRANS_Y];
        System.out.println("aptwe: sticker.getX() = " + sticker.getX());
        System.out.println("aptwe: sticker.getY() = " + sticker.getY());
        System.out.println("aptwe: stickerviewWidth = " + stickerViewWidth);
        System.out.println("aptwe: stickerViewHeight = " + stickerViewHeight);
        System.out.println("aptwe: onePercentX = " + onePercentX);
        System.out.println("aptwe: onePercentY = " + onePercentY);
        System.out.println("aptwe: drawingWidth = " + imageWidth);
        System.out.println("aptwe: drawingHeight = " + imageHeight);
        System.out.println("aptwe: translateX = " + transX);
        System.out.println("aptwe: translateY = " + transY);
        System.out.println("aptwe: posttranslateX = " + ((imageWidth / 100.0f) * onePercentX));
        System.out.println("aptwe: posttranslateY = " + ((imageHeight / 100.0f) * onePercentY));
        // Translations are posted after scale and rotate, so they are not scaled. The first zeroes
        // the old offset; the second places the sticker at the same percentage of the image, e.g.
        // 25% of 2000 gives 500.
        matrix.postTranslate(-transX, -transY);
        matrix.postTranslate((imageWidth / 100.0f) * onePercentX, (imageHeight / 100.0f) * onePercentY);
        sticker.setMatrix(matrix);
        // No duplicate check is made: a sticker added twice is drawn twice, and the newest is
        // topmost.
        stickers.add(sticker);
        System.out.println("aptret: new drawing widget drawabeSticker.stickerType=" + (int) sticker.stickerType + ",,, drawabeSticker.x =" + sticker.getX() + ",,, drawabeSticker.y =" + sticker.getY() + " ,,, drawabeSticker.savedWidth =" + sticker.getSavedWidth() + "  ,,, drawabeSticker.savedHeight = " + sticker.getSavedHeight());
        // Without this, the new sticker shows only on the next redraw triggered elsewhere.
        if (withAnimation) {
            invalidate();
        }
    }

    public WatermarkText getWatermarkText() {
        return watermarkText;
    }
}
