// Stand-in for the sticker library's DrawableSticker (com.xiaopo.flying.sticker, not served), in
// the app's form: a drawable placed by a matrix, with the size, position and angle read from it.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public class DrawableSticker {
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public int stickerType;
    public String tag;
    protected Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    public int getType() {
        return stickerType;
    }

    public void setType(int type) {
        stickerType = type;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public float getDrawableWidth() {
        return getWidth();
    }

    public float getDrawableHeight() {
        return getHeight();
    }

    public float getIntrinsicWidth() {
        return getWidth();
    }

    public float getIntrinsicHeight() {
        return getHeight();
    }

    private float scale() {
        matrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentWidth() {
        return getWidth() * scale();
    }

    public float getCurrentHeight() {
        return getHeight() * scale();
    }

    public float getSavedWidth() {
        return getCurrentWidth();
    }

    public float getSavedHeight() {
        return getCurrentHeight();
    }

    public float getRotation() {
        matrix.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    public float getX() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    public float getY() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /** Whether the point (view coordinates) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
