package app.dao;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

/**
 * The cached store products (table AugmentedSkuDetails) that BillingRepository keeps.
 */
public interface PurchaseDao {
    LiveData<List<AugmentedSkuDetails>> getInAppSkuDetails();

    LiveData<List<AugmentedSkuDetails>> getSubsSkuDetails();

    LiveData<AugmentedSkuDetails> getAugmentedSkuDetails(String sku);

    void updateCanPurchase(String sku, boolean canPurchase);

    /** Stores the store's details of a product, keeping canPurchase of a product already cached. */
    void insertOrUpdate(SkuDetails skuDetails);

    /** The ConvertCount row with the given id, observed; null while there is none. */
    LiveData<ConvertCount> price(int id);
}
