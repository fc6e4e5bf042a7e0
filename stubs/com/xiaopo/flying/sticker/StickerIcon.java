// Stand-in for the sticker library's icon (not served): a drawable drawn at one corner of the
// selected sticker (gravity 0 top left, 1 top right, 2 bottom left, 3 bottom right) that hands
// touches to its event.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class StickerIcon {
    public interface IconEvent {
        void onActionMove(StickerView view, float dx, float dy);

        void onActionUp(StickerView view);
    }

    public final int gravity;
    public final float radius = 30f;
    private final Drawable drawable;
    private IconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float x, float y) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    void onActionMove(StickerView view, float dx, float dy) {
        if (iconEvent != null) {
            iconEvent.onActionMove(view, dx, dy);
        }
    }

    void onActionUp(StickerView view) {
        if (iconEvent != null) {
            iconEvent.onActionUp(view);
        }
    }
}
