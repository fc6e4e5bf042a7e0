// Stand-in for the sticker library's StickerView (not served): draws its stickers over its
// children; a touch selects the sticker under it and drags it, the icons at the selected
// sticker's corners act on it (delete, resize).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(DrawableSticker sticker);

        void onStickerDeleted(DrawableSticker sticker);

        void onStickerDragFinished(DrawableSticker sticker);
    }

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private DrawableSticker current;
    private StickerIcon activeIcon;
    private OnStickerOperationListener listener;
    private boolean constrained;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public List<DrawableSticker> getStickers() {
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public DrawableSticker getCurrentSticker() {
        return current;
    }

    /** Adds the sticker at the centre of the view under the given tag and selects it. */
    public void addSticker(DrawableSticker sticker, String tag) {
        sticker.tag = tag;
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void remove(DrawableSticker sticker) {
        if (stickers.remove(sticker)) {
            if (current == sticker) {
                current = null;
            }
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
            invalidate();
        }
    }

    public void zoomCurrentSticker(float dx, float dy) {
        float width = current.getCurrentWidth();
        float scale = Math.max(0.1f, (width + Math.max(dx, dy)) / width);
        current.matrix.postScale(scale, scale, current.getX(), current.getY());
        invalidate();
    }

    private float[] corner(DrawableSticker sticker, int gravity) {
        float[] p = {(gravity & 1) == 0 ? 0 : sticker.getWidth(), (gravity & 2) == 0 ? 0 : sticker.getHeight()};
        sticker.matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null) {
            for (StickerIcon icon : icons) {
                float[] p = corner(current, icon.gravity);
                icon.draw(canvas, p[0], p[1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = null;
                if (current != null) {
                    for (StickerIcon icon : icons) {
                        float[] p = corner(current, icon.gravity);
                        if (Math.hypot(x - p[0], y - p[1]) <= icon.radius) {
                            activeIcon = icon;
                        }
                    }
                }
                if (activeIcon == null) {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    activeIcon.onActionMove(this, x - lastX, y - lastY);
                } else if (current != null) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null) {
                    activeIcon.onActionUp(this);
                } else if (current != null && listener != null) {
                    listener.onStickerDragFinished(current);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
