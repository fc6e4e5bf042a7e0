/*
 * Holds one list entry's id, file paths, name, optional date, page count, type number and four
 * flags as a mutable Android Parcelable value. writeToParcel writes the eleven fields in a fixed
 * order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so the two must always be edited together. equals, hashCode and toString each cover
 * all eleven fields. Changing any field through a setter therefore changes the hash of an instance
 * already stored in a hash-based collection.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeTable implements Parcelable {


    /**
     * Android looks up this static field named CREATOR to rebuild instances; the null argument
     * picks the public marker-taking constructor, which only delegates to the private no-arg one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    private boolean isPdfFile;

    private String thumbnailPath;

    /**
     * Boxed so the date can be absent; it is written with writeValue rather than writeLong so a
     * null survives the parcel round trip.
     */
    private Long fileDate;

    private boolean isFileProtected;

    private boolean isImported;

    private String fileName;

    private int noOfPages;

    private int id;

    private int fileType;

    private boolean isMultiSelect;

    private String pdfPath;

    public HomeTable(Parcel parcel) {
        // Starts from the default state of the no-arg constructor, then overwrites every field in
        // exactly the order writeToParcel wrote them.
        this();
        this.id = Integer.valueOf(parcel.readInt()).intValue();
        // Each flag occupies one byte; any nonzero byte reads as true.
        this.isPdfFile = parcel.readByte() != 0;
        this.isFileProtected = parcel.readByte() != 0;
        this.pdfPath = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.fileName = parcel.readString();
        // readValue returns what writeValue stored, including a written null; the instanceof test
        // turns null, or anything that is not a Long, into a null fileDate.
        Object readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.fileDate = readValue instanceof Long ? (Long) readValue : null;
        this.noOfPages = Integer.valueOf(parcel.readInt()).intValue();
        this.fileType = Integer.valueOf(parcel.readInt()).intValue();
        this.isMultiSelect = parcel.readByte() != 0;
        this.isImported = parcel.readByte() != 0;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeTable)) {
            return false;
        }
        HomeTable homeTable = (HomeTable) obj;
        // Intrinsics.areEqual treats two null references as equal, so entries with missing paths
        // or dates still compare equal field by field.
        return this.id == homeTable.id && this.isPdfFile == homeTable.isPdfFile && this.isFileProtected == homeTable.isFileProtected && Intrinsics.areEqual(this.pdfPath, homeTable.pdfPath) && Intrinsics.areEqual(this.thumbnailPath, homeTable.thumbnailPath) && Intrinsics.areEqual(this.fileName, homeTable.fileName) && Intrinsics.areEqual(this.fileDate, homeTable.fileDate) && this.noOfPages == homeTable.noOfPages && this.fileType == homeTable.fileType && this.isMultiSelect == homeTable.isMultiSelect && this.isImported == homeTable.isImported;
    }

    public final Long getFileDate() {
        return this.fileDate;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int getFileType() {
        return this.fileType;
    }

    public final int getId() {
        return this.id;
    }

    public final int getNoOfPages() {
        return this.noOfPages;
    }

    public final String getPdfPath() {
        return this.pdfPath;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public int hashCode() {
        // Folds the fields in equals order with multiplier 31; true adds 1231 and false adds 1237,
        // as Boolean.hashCode does, and null references add 0. Example with id 2, isPdfFile true,
        // isFileProtected false: 2*31+1231 = 1293, 1293*31 = 40083, +1237 = 41320, *31 = 1280920.
        // Larger values wrap silently in int arithmetic.
        int hashCode = ((((this.id * 31) + (this.isPdfFile ? 1231 : 1237)) * 31) + (this.isFileProtected ? 1231 : 1237)) * 31;
        String pdfPath = this.pdfPath;
        int hashCode2 = (hashCode + (pdfPath == null ? 0 : pdfPath.hashCode())) * 31;
        String thumbnailPath = this.thumbnailPath;
        int hashCode3 = (hashCode2 + (thumbnailPath == null ? 0 : thumbnailPath.hashCode())) * 31;
        String fileName = this.fileName;
        int hashCode4 = (hashCode3 + (fileName == null ? 0 : fileName.hashCode())) * 31;
        Long fileDate = this.fileDate;
        // Continues the chain over fileDate, page count, type and the last two flags; the final
        // flag is added without a further multiplication.
        return (((((((hashCode4 + (fileDate != null ? fileDate.hashCode() : 0)) * 31) + this.noOfPages) * 31) + this.fileType) * 31) + (this.isMultiSelect ? 1231 : 1237)) * 31 + (this.isImported ? 1231 : 1237);
    }

    public final boolean isFileProtected() {
        return this.isFileProtected;
    }

    public final boolean isImported() {
        return this.isImported;
    }

    public final boolean isMultiSelect() {
        return this.isMultiSelect;
    }

    public final boolean isPdfFile() {
        return this.isPdfFile;
    }

    public final void setFileDate(Long fileDate) {
        this.fileDate = fileDate;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setFileProtected(boolean isFileProtected) {
        this.isFileProtected = isFileProtected;
    }

    public final void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImported(boolean isImported) {
        this.isImported = isImported;
    }

    public final void setMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public final void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
    }

    public final void setPdfFile(boolean isPdfFile) {
        this.isPdfFile = isPdfFile;
    }

    public final void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String toString() {
        int id = this.id;
        boolean isPdfFile = this.isPdfFile;
        boolean isFileProtected = this.isFileProtected;
        String pdfPath = this.pdfPath;
        String thumbnailPath = this.thumbnailPath;
        String fileName = this.fileName;
        Long fileDate = this.fileDate;
        return "HomeTable(id=" + id + ", isPdfFile=" + isPdfFile + ", isFileProtected=" + isFileProtected + ", pdfPath=" + pdfPath + ", thumbnailPath=" + thumbnailPath + ", fileName=" + fileName + ", fileDate=" + fileDate + ", noOfPages=" + this.noOfPages + ", fileType=" + this.fileType + ", isMultiSelect=" + this.isMultiSelect + ", isImported=" + this.isImported + ")";
    }

    /**
     * The write order here is the read contract for the Parcel constructor; inserting or
     * reordering a field misaligns every later read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeByte((byte) (this.isPdfFile ? 1 : 0));
        parcel.writeByte((byte) (this.isFileProtected ? 1 : 0));
        parcel.writeString(this.pdfPath);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.fileName);
        // writeValue stores a type tag before the value, which is what lets a null date be encoded
        // and recognised on read.
        parcel.writeValue(this.fileDate);
        parcel.writeInt(this.noOfPages);
        parcel.writeInt(this.fileType);
        parcel.writeByte((byte) (this.isMultiSelect ? 1 : 0));
        parcel.writeByte((byte) (this.isImported ? 1 : 0));
    }

    /**
     * Leaves references null, ints 0 and flags false; the Parcel constructor builds on this state.
     */
    public HomeTable() {
    }

    public static final class CREATOR implements Parcelable.Creator<HomeTable> {

        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }
        private CREATOR() {
        }

        @Override
        public HomeTable createFromParcel(Parcel parcel) {
            return new HomeTable(parcel);
        }

        @Override
        public HomeTable[] newArray(int i) {
            return new HomeTable[i];
        }
    }
}
