/*
 * Describes one path entry with a checked flag and an original position, parcelable for Android
 * and annotated for Gson JSON. writeToParcel writes path, the flag as one byte and the position as
 * an int, and the Parcel constructor reads them back in that order. A second constructor takes a
 * bit mask and fills the flag and position with defaults when their bits are set.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplitModel implements Parcelable {

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; the null
     * marker only selects the public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private boolean isChecked;
    /**
     * Gson reads and writes path and originalPosition under these keys; isChecked has no
     * annotation, so Gson uses its field name.
     */
    @SerializedName("originalPosition")
    private int originalPosition;

    @SerializedName("path")
    private String path;

    public static final class CREATOR implements Parcelable.Creator<SplitModel> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public SplitModel createFromParcel(Parcel parcel) {
            return new SplitModel(parcel);
        }

        @Override
        public SplitModel[] newArray(int size) {
            return new SplitModel[size];
        }
    }

    public SplitModel(String path, boolean isChecked, int originalPosition) {
        this.path = path;
        this.isChecked = isChecked;
        this.originalPosition = originalPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getOriginalPosition() {
        return this.originalPosition;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        // The boolean travels as one byte, 1 for true and 0 for false, because the constructor
        // below reads it with readByte.
        parcel.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.originalPosition);
    }

    // Default-argument constructor: bit 2 defaults isChecked to false, bit 4 defaults originalPosition to -1
    public SplitModel(String path, boolean isChecked, int originalPosition, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with originalPosition 3 gives (path, false, 3); mask 6 gives (path,
        // false, -1) whatever values were passed.
        this(path, (mask & 2) != 0 ? false : isChecked, (mask & 4) != 0 ? -1 : originalPosition);
    }

    public SplitModel(Parcel parcel) {
        // Any nonzero byte reads as true; a null path becomes the text "null" through
        // String.valueOf.
        this(String.valueOf(parcel.readString()), parcel.readByte() != 0, parcel.readInt());
    }
}
