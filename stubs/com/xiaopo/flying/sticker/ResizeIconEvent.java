// Stand-in for the sticker library's zoom icon event (not served): dragging the icon resizes the
// selected sticker.
package com.xiaopo.flying.sticker;

public class ResizeIconEvent implements StickerIcon.IconEvent {
    public ResizeIconEvent(int flags) {
    }

    @Override
    public void onActionMove(StickerView view, float dx, float dy) {
        view.zoomCurrentSticker(dx, dy);
    }

    @Override
    public void onActionUp(StickerView view) {
    }
}
