/*
 * Relays each crop rectangle change to the wrapped UCropView by passing the same RectF to
 * setCropRect on its a member.
 */
package app.crop;

import android.graphics.RectF;

import com.yalantis.ucrop.view.UCropView;

import app.crop.listener.CropRectListener;

public class CropRectUpdater implements CropRectListener {
    public final UCropView cropView;

    public CropRectUpdater(UCropView uCropView) {
        this.cropView = uCropView;
    }

    public void onCropRectChanged(final RectF rectF) {
        this.cropView.a.setCropRect(rectF);
    }
}
