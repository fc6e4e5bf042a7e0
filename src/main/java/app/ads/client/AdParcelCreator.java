/*
 * Parcelable.Creator that rebuilds a zzbhg from a safe-parcel encoded Parcel. It keeps a single
 * int field and passes every other field header to SafeParcelReader. newArray supplies the typed
 * array Android requests for arrays of this parcelable.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbhg;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.n(parcel);
        // Stays 0 when field 2 is absent from the parcel.
        int i = 0;
        while (parcel.dataPosition() < n) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int, the field id; only id 2 is
            // read as the value.
            if (((char) readInt) != 2) {
                SafeParcelReader.m(parcel, readInt);
            } else {
                i = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.g(parcel, n);
        return new zzbhg(i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzbhg[i];
    }
}
