package zalrorio.camscanner.documentscanner.scannerapp.newpurchase;

/**
 * A row of the AugmentedSkuDetails table: a store product with whether it can still be bought.
 */
public final class AugmentedSkuDetails {
    public boolean canPurchase;
    public String sku;
    public String type;
    public String price;
    public String title;
    public String description;
    public String trialPeriod;
    public String subscriptionPeriod;
    public String originalJson;
}
