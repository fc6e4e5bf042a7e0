package zalrorio.camscanner.documentscanner.scannerapp.newpurchase;

/**
 * A row of the AugmentedSkuDetails table: a product the store offers, kept with whether it can
 * still be bought (false once the user owns it).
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

    public AugmentedSkuDetails(boolean canPurchase, String sku, String type, String price, String title,
                               String description, String trialPeriod, String subscriptionPeriod, String originalJson) {
        this.canPurchase = canPurchase;
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.trialPeriod = trialPeriod;
        this.subscriptionPeriod = subscriptionPeriod;
        this.originalJson = originalJson;
    }
}
