package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The watermark that NewDrawingWidget tiles over its content: text, colour, fill style, alpha,
 * size in dp and the angle of the tiles.
 */
public class WatermarkText {
    public String text;
    public int color = Color.BLACK;
    public Paint.Style style = Paint.Style.FILL;
    public int alpha = 255;
    public double textSize = 20.0d;
    public final Rotation rotation = new Rotation();

    public WatermarkText(String text) {
        this.text = text;
    }

    public static class Rotation {
        public double angle;
    }
}
