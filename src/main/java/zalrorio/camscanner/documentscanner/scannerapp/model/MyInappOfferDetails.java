/*
 * Gson fills the single price string from the JSON key formattedPrice; the Java field name
 * differs, so the annotation alone decides the mapping.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;


public final class MyInappOfferDetails {
    @SerializedName("formattedPrice")
    public String formatedPrice;

    /**
     * While the field is still null, for example when the JSON lacked the key, this throws
     * UninitializedPropertyAccessException; the trailing throw null is never reached.
     */
    public final String getFormatedPrice() {
        String formatedPrice = this.formatedPrice;
        if (formatedPrice != null) {
            return formatedPrice;
        }
        Intrinsics.throwUninitializedPropertyAccessException("formatedPrice");
        throw null;
    }

    public final void setFormatedPrice(String formatedPrice) {
        this.formatedPrice = formatedPrice;
    }
}
