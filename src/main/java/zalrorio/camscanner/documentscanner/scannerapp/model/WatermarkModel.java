/*
 * Holds one watermark record: an int id and parentId, a color string, a text string, and opacity
 * and size as shorts. Strings start as "", ints at 0, and opacity and size at 255; each field
 * changes only through its own setter.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class WatermarkModel {

    private int id;
    private int parentId;

    /**
     * Color is kept as a string, not an int, so its format is left to whoever sets it.
     */
    private String watermarkColor = "";

    private String watermarkText = "";
    /**
     * Setters accept any short from -32768 to 32767 with no clamping, so the 255 default is not an
     * enforced upper bound.
     */
    private short watermarkOpacity = 255;
    private short watermarkSize = 255;

    public final int getId() {
        return this.id;
    }

    public final int getParentId() {
        return this.parentId;
    }

    public final String getWatermarkColor() {
        return this.watermarkColor;
    }

    public final short getWatermarkOpacity() {
        return this.watermarkOpacity;
    }

    public final short getWatermarkSize() {
        return this.watermarkSize;
    }

    public final String getWatermarkText() {
        return this.watermarkText;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * parentId is a plain int with no check; 0 is also what an unset instance reports.
     */
    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setWatermarkColor(String watermarkColor) {
        this.watermarkColor = watermarkColor;
    }

    public final void setWatermarkOpacity(short watermarkOpacity) {
        this.watermarkOpacity = watermarkOpacity;
    }

    public final void setWatermarkSize(short watermarkSize) {
        this.watermarkSize = watermarkSize;
    }

    public final void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }
}
