/*
 * Holds one record's scalar data: id, parentId, filter type, image orientation and sort index as
 * ints; name, notes and OCR text; flags for OCR, note and selection; and a set of drawing,
 * signature and sticker values kept as strings. Every String field starts as "", every int at 0
 * and every boolean at false, so a fresh instance returns no nulls until a setter is given one.
 * Equality depends only on id and sortIndex, and no other member reads or changes another field.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class SortTable {
    private int filterType;

    private int id;
    private int imgOrientation;

    private String name = "";

    private String notes = "";
    private int parentId;
    /**
     * isOcr and ocrText are set separately and nothing links them, so ocrText can hold text while
     * isOcr is false, or stay "" while it is true.
     */
    private boolean isOcr = false;

    private String ocrText = "";

    /**
     * Signature, drawing and sticker values are opaque strings here; this class only stores and
     * returns them, so their format is whatever the writer chose.
     */
    private String signaturePaths = "";

    private String drawPaths = "";
    private boolean isNote = false;

    /**
     * No sticker setter validates its value or checks it against the other sticker fields, so
     * keeping them consistent is up to the caller.
     */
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

    /**
     * isSelected and sortIndex have no initializer, so they start at false and 0 like the other
     * primitives.
     */
    private boolean isSelected;
    private int sortIndex;

    /**
     * Two instances are equal when id and sortIndex both match, whatever their other fields hold;
     * for example id 7 at sortIndex 2 equals another id 7 at sortIndex 2 even if their names
     * differ, so List.contains, indexOf and remove match on these two fields alone.
     */
    @Override
    public boolean equals(Object obj) {
        // null and any non-SortTable object return false here, so the cast below cannot throw.
        if (obj == null || !(obj instanceof SortTable)) {
            return false;
        }

        SortTable sortOrder = (SortTable) obj;
        return sortOrder.sortIndex == this.sortIndex && sortOrder.id == this.id;
    }

    public final String getDrawDimension() {
        return this.drawDimension;
    }

    public final String getDrawOpacity() {
        return this.drawOpacity;
    }

    public final String getDrawPaths() {
        return this.drawPaths;
    }

    public final int getFilterType() {
        return this.filterType;
    }

    public final int getId() {
        return this.id;
    }

    public final int getImgOrientation() {
        return this.imgOrientation;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final String getOcrText() {
        return this.ocrText;
    }

    public final int getParentId() {
        return this.parentId;
    }

    public final String getSignaturePaths() {
        return this.signaturePaths;
    }

    public final int getSortIndex() {
        return this.sortIndex;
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

    public final boolean isNote() {
        return this.isNote;
    }

    public final boolean isOcr() {
        return this.isOcr;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setDrawDimension(String drawDimension) {
        this.drawDimension = drawDimension;
    }

    public final void setDrawOpacity(String drawOpacity) {
        this.drawOpacity = drawOpacity;
    }

    public final void setDrawPaths(String drawPaths) {
        this.drawPaths = drawPaths;
    }

    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImgOrientation(int imgOrientation) {
        this.imgOrientation = imgOrientation;
    }

    /**
     * Setters assign without a null check: passing null replaces the "" default and the getter
     * then returns null.
     */
    public final void setName(String name) {
        this.name = name;
    }

    public final void setNote(boolean isNote) {
        this.isNote = isNote;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setOcr(boolean isOcr) {
        this.isOcr = isOcr;
    }

    public final void setOcrText(String ocrText) {
        this.ocrText = ocrText;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setSignaturePaths(String signaturePaths) {
        this.signaturePaths = signaturePaths;
    }

    /**
     * Changing sortIndex, or id through setId, changes what this instance equals, so an object
     * already held in a list may stop matching copies made before the change.
     */
    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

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
