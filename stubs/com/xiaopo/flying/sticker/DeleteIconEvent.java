// Stand-in for the sticker library's delete icon event (not served): removes the selected sticker.
package com.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionMove(StickerView view, float dx, float dy) {
    }

    @Override
    public void onActionUp(StickerView view) {
        view.remove(view.getCurrentSticker());
    }
}
