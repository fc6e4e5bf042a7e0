/*
 * Groups fourteen string fields, covering signature paths, draw paths with their dimension and
 * opacity, several sticker values, an image name and a signature folder name, with one int id.
 * Every string starts as "" and id as 0, and each field is reached only through its own plain
 * getter and setter, so no member changes another field. The class defines no equals, so two
 * instances compare by identity even when all fields match.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class TempDrawingModel {

    /**
     * Paths and dimensions are opaque text here; nothing in this class splits or parses them, so
     * their format is set by whoever writes them.
     */
    private String signaturePaths = "";

    private String drawPaths = "";

    private String imgName = "";

    private int id = 0;

    /**
     * signatureFolderName is independent of signaturePaths; setting one never updates the other.
     */
    private String signatureFolderName = "";

    private String stickerPosition = "";

    private String stickerType = "";

    private String stickerDimension = "";

    private String drawDimension = "";

    private String drawOpacity = "";

    private String stickerAngle = "";

    private String stickerTextBg = "";

    private String stickerTextColor = "";

    private String stickerText = "";

    private String stickerViewDimension = "";

    public final String getDrawDimension() {
        return this.drawDimension;
    }

    public final String getDrawOpacity() {
        return this.drawOpacity;
    }

    public final String getDrawPaths() {
        return this.drawPaths;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImgName() {
        return this.imgName;
    }

    public final String getSignatureFolderName() {
        return this.signatureFolderName;
    }

    public final String getSignaturePaths() {
        return this.signaturePaths;
    }

    public final String getStickerAngle() {
        return this.stickerAngle;
    }

    public final String getStickerDimension() {
        return this.stickerDimension;
    }

    public final String getStickerPosition() {
        return this.stickerPosition;
    }

    public final String getStickerText() {
        return this.stickerText;
    }

    public final String getStickerTextBg() {
        return this.stickerTextBg;
    }

    public final String getStickerTextColor() {
        return this.stickerTextColor;
    }

    public final String getStickerType() {
        return this.stickerType;
    }

    public final String getStickerViewDimension() {
        return this.stickerViewDimension;
    }

    public final void setDrawDimension(String drawDimension) {
        this.drawDimension = drawDimension;
    }

    /**
     * Opacity is stored as a string, so no numeric range is enforced and any text is accepted.
     */
    public final void setDrawOpacity(String drawOpacity) {
        this.drawOpacity = drawOpacity;
    }

    public final void setDrawPaths(String drawPaths) {
        this.drawPaths = drawPaths;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * No null check: a null argument replaces the "" default, and getImgName then returns null.
     */
    public final void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public final void setSignatureFolderName(String signatureFolderName) {
        this.signatureFolderName = signatureFolderName;
    }

    public final void setSignaturePaths(String signaturePaths) {
        this.signaturePaths = signaturePaths;
    }

    /**
     * The angle is also a string, so callers convert it to and from a number themselves.
     */
    public final void setStickerAngle(String stickerAngle) {
        this.stickerAngle = stickerAngle;
    }

    public final void setStickerDimension(String stickerDimension) {
        this.stickerDimension = stickerDimension;
    }

    public final void setStickerPosition(String stickerPosition) {
        this.stickerPosition = stickerPosition;
    }

    public final void setStickerText(String stickerText) {
        this.stickerText = stickerText;
    }

    public final void setStickerTextBg(String stickerTextBg) {
        this.stickerTextBg = stickerTextBg;
    }

    public final void setStickerTextColor(String stickerTextColor) {
        this.stickerTextColor = stickerTextColor;
    }

    public final void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public final void setStickerViewDimension(String stickerViewDimension) {
        this.stickerViewDimension = stickerViewDimension;
    }
}
