/*
 * Gson target for one pricing phase, filled through SerializedName keys. The three String getters
 * throw UninitializedPropertyAccessException when their field is null. The int and long fields are
 * primitives and stay 0 when their key is absent, so a zero here cannot be told apart from a
 * missing value.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;


public final class PricingPhase {
    /**
     * Primitive int, so a missing billingCycleCount key leaves 0 instead of null.
     */
    @SerializedName("billingCycleCount")
    private int billingCycleCount;
    @SerializedName("billingPeriod")
    public String billingPeriod;
    @SerializedName("formattedPrice")
    public String formattedPrice;
    /**
     * Held as a long so amounts beyond the int range fit; the class stores the number unscaled and
     * does no conversion.
     */
    @SerializedName("priceAmountMicros")
    private long priceAmountMicros;
    @SerializedName("priceCurrencyCode")
    public String priceCurrencyCode;
    /**
     * Like billingCycleCount, defaults to 0 when the key is absent.
     */
    @SerializedName("recurrenceMode")
    private int recurrenceMode;

    public final int getBillingCycleCount() {
        return this.billingCycleCount;
    }

    /**
     * The same null guard as in the other String getters: a missing billingPeriod throws on read.
     */
    public final String getBillingPeriod() {
        String billingPeriod = this.billingPeriod;
        if (billingPeriod != null) {
            return billingPeriod;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingPeriod");
        throw null;
    }

    public final String getFormattedPrice() {
        String formattedPrice = this.formattedPrice;
        if (formattedPrice != null) {
            return formattedPrice;
        }
        Intrinsics.throwUninitializedPropertyAccessException("formattedPrice");
        throw null;
    }

    public final long getPriceAmountMicros() {
        return this.priceAmountMicros;
    }

    public final String getPriceCurrencyCode() {
        String priceCurrencyCode = this.priceCurrencyCode;
        if (priceCurrencyCode != null) {
            return priceCurrencyCode;
        }
        Intrinsics.throwUninitializedPropertyAccessException("priceCurrencyCode");
        throw null;
    }

    public final int getRecurrenceMode() {
        return this.recurrenceMode;
    }

    public final void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public final void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public final void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public final void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public final void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public final void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }
}
