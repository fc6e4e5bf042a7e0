/*
 * Mutable description of one filter option: its GPUImage filter type, whether it is selected, a
 * display name, an optional preview bitmap and a rotation. The second constructor fills in
 * defaults chosen by bits of a mask, so callers can omit the checked flag, the bitmap or the
 * angle.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterModel {
    private Rotation angle;
    private Bitmap bitmap;
    private String filterName;
    private GPUImageFilterTools.FilterType filterType;
    private boolean isChecked;

    public FilterModel(GPUImageFilterTools.FilterType filterType, boolean isChecked, String filterName, Bitmap bitmap, Rotation angle) {
        this.filterType = filterType;
        this.isChecked = isChecked;
        this.filterName = filterName;
        this.bitmap = bitmap;
        this.angle = angle;
    }

    /**
     * Bit 2 forces isChecked to false, bit 8 a null bitmap and bit 16 Rotation.NORMAL. No other
     * bit is read, so type and name always come from the arguments. Example: mask 26 (2+8+16)
     * gives an unchecked entry with no bitmap at NORMAL rotation. The marker is not used.
     */
    public FilterModel(GPUImageFilterTools.FilterType filterType, boolean isChecked, String filterName, Bitmap bitmap, Rotation angle, int mask, DefaultConstructorMarker marker) {
        this(filterType, (mask & 2) != 0 ? false : isChecked, filterName, (mask & 8) != 0 ? null : bitmap, (mask & 16) != 0 ? Rotation.NORMAL : angle);
    }

    public final Rotation getAngle() {
        return this.angle;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final String getFilterName() {
        return this.filterName;
    }

    public final GPUImageFilterTools.FilterType getFilterType() {
        return this.filterType;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setAngle(Rotation rotation) {
        this.angle = rotation;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public final void setFilterType(GPUImageFilterTools.FilterType filterType) {
        this.filterType = filterType;
    }
}
