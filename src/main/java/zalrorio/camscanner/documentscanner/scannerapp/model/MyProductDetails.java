/*
 * Gson maps a product JSON object onto these fields through their SerializedName keys, including a
 * nested one-time offer object and a list of subscription offers. The five String getters throw
 * UninitializedPropertyAccessException when their field is null. getInappOfferDetails and
 * getSubscriptionOfferDetails return null as it stands, so callers must check those two
 * themselves.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;


public final class MyProductDetails {
    /**
     * The Java name differs from its JSON key oneTimePurchaseOfferDetails; renaming the field is
     * harmless, but editing the annotation breaks parsing.
     */
    @SerializedName("oneTimePurchaseOfferDetails")
    private MyInappOfferDetails inappOfferDetails;
    @SerializedName("name")
    public String name;
    @SerializedName("productId")
    public String productId;
    @SerializedName("skuDetailsToken")
    public String skuDetailsToken;
    /**
     * Stays null when the JSON has no subscriptionOfferDetails key, since no default list is
     * assigned.
     */
    @SerializedName("subscriptionOfferDetails")
    private ArrayList<MySubscriptionOfferDetail> subscriptionOfferDetails;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    public final MyInappOfferDetails getInappOfferDetails() {
        return this.inappOfferDetails;
    }

    /**
     * Each String getter below uses the same guard, so a missing key surfaces as an exception on
     * first read rather than at parse time.
     */
    public final String getName() {
        String name = this.name;
        if (name != null) {
            return name;
        }
        Intrinsics.throwUninitializedPropertyAccessException("name");
        throw null;
    }

    public final String getProductId() {
        String productId = this.productId;
        if (productId != null) {
            return productId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("productId");
        throw null;
    }

    public final String getSkuDetailsToken() {
        String skuDetailsToken = this.skuDetailsToken;
        if (skuDetailsToken != null) {
            return skuDetailsToken;
        }
        Intrinsics.throwUninitializedPropertyAccessException("skuDetailsToken");
        throw null;
    }

    /**
     * Returns the stored list reference itself, so changes through it affect this object.
     */
    public final ArrayList<MySubscriptionOfferDetail> getSubscriptionOfferDetails() {
        return this.subscriptionOfferDetails;
    }

    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final String getType() {
        String type = this.type;
        if (type != null) {
            return type;
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
        throw null;
    }

    public final void setInappOfferDetails(MyInappOfferDetails inappOfferDetails) {
        this.inappOfferDetails = inappOfferDetails;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public final void setSubscriptionOfferDetails(ArrayList<MySubscriptionOfferDetail> subscriptionOfferDetails) {
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
