/*
 * Rebuilds a zzbim from a parcel in safe-parcel layout by reading field headers until the data
 * position reaches n. It collects the values of fields 1 and 2 and passes both to the constructor.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbim;

public final class ResponseInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.n(parcel);
        // Both values stay 0 when their field never appears in the parcel.
        int j = 0;
        int j2 = 0;
        // Field 1 and field 2 hold the two int values; unknown fields are skipped.
        while (parcel.dataPosition() < n) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header, and these are compared as the
            // field id.
            char c = (char) readInt;
            if (c == 1) {
                j = SafeParcelReader.j(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.m(parcel, readInt);
            } else {
                j2 = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.g(parcel, n);
        return new zzbim(j, j2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbim[i];
    }
}
