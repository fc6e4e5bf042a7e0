/*
 * Holds a UCropView in the CropViewCallback role and adds no callback methods of its own.
 */
package app.crop;

import com.yalantis.ucrop.view.UCropView;

import app.crop.listener.CropViewCallback;

public class CropViewWrapper implements CropViewCallback {
    public final UCropView cropView;

    public CropViewWrapper(UCropView uCropView) {
        this.cropView = uCropView;
    }
}
