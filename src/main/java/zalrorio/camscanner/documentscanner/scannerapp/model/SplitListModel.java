/*
 * Bundles an index string, an array of path strings and a file name into a Parcelable that Android
 * can pass between components. writeToParcel writes indexes, paths and fileName in that order, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them back in that same
 * order.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplitListModel implements Parcelable {

    /**
     * Android finds this public static field by its name CREATOR when unparcelling; the marker
     * argument is null and only selects the public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    private String fileName;

    private String indexes;

    private String[] paths;

    public static final class CREATOR implements Parcelable.Creator<SplitListModel> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public SplitListModel createFromParcel(Parcel parcel) {
            return new SplitListModel(parcel);
        }

        @Override
        public SplitListModel[] newArray(int size) {
            return new SplitListModel[size];
        }
    }

    public SplitListModel(String indexes, String[] paths, String fileName) {
        this.indexes = indexes;
        this.paths = paths;
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getIndexes() {
        return this.indexes;
    }

    public final String[] getPaths() {
        return this.paths;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setIndexes(String indexes) {
        this.indexes = indexes;
    }

    /**
     * The array is stored by reference, and getPaths returns that same array, so changes made
     * through either are visible to both.
     */
    public final void setPaths(String[] paths) {
        this.paths = paths;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.indexes);
        // The write order here must match the read order in the Parcel constructor; swapping any
        // two calls would put values into the wrong fields.
        parcel.writeStringArray(this.paths);
        parcel.writeString(this.fileName);
    }

    public SplitListModel(Parcel parcel) {
        // String.valueOf turns a null string read from the parcel into the text "null", so
        // getIndexes and getFileName never return null after unparcelling.
        this(String.valueOf(parcel.readString()), parcel.createStringArray(), String.valueOf(parcel.readString()));
    }
}
