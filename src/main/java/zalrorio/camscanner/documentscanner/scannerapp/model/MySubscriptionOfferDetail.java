/*
 * Gson target for one subscription offer: a token string and a list of PricingPhase entries under
 * the keys offerIdToken and pricingPhases. Both getters throw UninitializedPropertyAccessException
 * when their field is null.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;


public final class MySubscriptionOfferDetail {
    @SerializedName("offerIdToken")
    public String offerIdToken;
    @SerializedName("pricingPhases")
    public ArrayList<PricingPhase> pricingPhases;

    public final String getOfferIdToken() {
        String offerIdToken = this.offerIdToken;
        if (offerIdToken != null) {
            return offerIdToken;
        }
        Intrinsics.throwUninitializedPropertyAccessException("offerIdToken");
        throw null;
    }

    /**
     * An empty JSON array yields an empty list and passes the check; only a missing or null key
     * throws.
     */
    public final ArrayList<PricingPhase> getPricingPhases() {
        ArrayList<PricingPhase> pricingPhases = this.pricingPhases;
        if (pricingPhases != null) {
            return pricingPhases;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pricingPhases");
        throw null;
    }

    public final void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public final void setPricingPhases(ArrayList<PricingPhase> pricingPhases) {
        this.pricingPhases = pricingPhases;
    }
}
