/*
 * Parcelable pair of a restart flag and a String sku, written as one flag byte followed by the
 * string and read back in that same order.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseResponse implements Parcelable {
    /**
     * Android finds this static CREATOR by name to rebuild PurchaseResponse objects from a parcel.
     */
    public static final Parcelable.Creator<PurchaseResponse> CREATOR = new Parcelable.Creator<PurchaseResponse>() {
        public PurchaseResponse createFromParcel(Parcel parcel) {
            return new PurchaseResponse(parcel);
        }

        public PurchaseResponse[] newArray(int i) {
            return new PurchaseResponse[i];
        }
    };
    /**
     * Every constructor overwrites this false initializer.
     */
    private boolean isRestart = false;
    private String sku;

    public PurchaseResponse(Parcel parcel) {
        // Reads the flag byte before the string, mirroring writeToParcel; any nonzero byte is
        // true.
        this.isRestart = parcel.readByte() != 0;
        this.sku = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getSku() {
        return this.sku;
    }

    public boolean isRestart() {
        return this.isRestart;
    }

    public void setRestart(boolean isRestart) {
        this.isRestart = isRestart;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Must keep the byte-then-string order the Parcel constructor expects.
        parcel.writeByte(this.isRestart ? (byte) 1 : 0);
        parcel.writeString(this.sku);
    }

    public PurchaseResponse(boolean isRestart, String sku) {
        this.isRestart = isRestart;
        this.sku = sku;
    }
}
