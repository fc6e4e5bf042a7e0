/*
 * Parcelable result of a file-generation step: success flag, output path, protection flag, an
 * error-type code and a home id. writeToParcel emits success, path, protection and error type in
 * that order, and the Parcel constructor must read them back in the same order.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GenerateCallbacks implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public and named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private String filePath;
    private boolean isProtected;
    private boolean isSuccess;
    private int errorType;
    private long homeId;

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public GenerateCallbacks(boolean isSuccess, String filePath, boolean isProtected, int errorType, long homeId) {
        this.isSuccess = isSuccess;
        this.filePath = filePath;
        this.isProtected = isProtected;
        this.errorType = errorType;
        this.homeId = homeId;
    }

    public final int getErrorType() {
        return this.errorType;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final long getHomeId() {
        return this.homeId;
    }

    public final boolean isProtected() {
        return this.isProtected;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public final void setProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        parcel.writeString(this.filePath);
        parcel.writeByte(this.isProtected ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.errorType);
    }

    /**
     * Bit 16 of the mask replaces homeId with -1L; no other bit is read.
     */
    public GenerateCallbacks(boolean isSuccess, String filePath, boolean isProtected, int errorType, long homeId, int mask, DefaultConstructorMarker marker) {
        this(isSuccess, filePath, isProtected, errorType, (mask & 16) != 0 ? -1L : homeId);
    }

    /**
     * Passing mask 16 makes the 0L argument irrelevant, so an unparcelled instance always has
     * homeId -1. A null path comes back as the string "null" because of String.valueOf.
     */
    public GenerateCallbacks(Parcel parcel) {
        // homeId is not parcelled and falls back to its default
        this(parcel.readByte() != 0, String.valueOf(parcel.readString()), parcel.readByte() != 0, parcel.readInt(), 0L, 16, null);
    }

    public static final class CREATOR implements Parcelable.Creator<GenerateCallbacks> {
        /**
         * The marker is ignored; this lets the static field be built through the private
         * constructor.
         */
        public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public GenerateCallbacks createFromParcel(Parcel source) {
            return new GenerateCallbacks(source);
        }

        @Override
        public GenerateCallbacks[] newArray(int size) {
            return new GenerateCallbacks[size];
        }

        private CREATOR() {
        }
    }
}
