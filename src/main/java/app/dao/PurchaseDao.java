package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;

/** The store products kept in the AugmentedSkuDetails table. */
public interface PurchaseDao {
    LiveData<List<AugmentedSkuDetails>> getInAppSkuDetails();

    LiveData<List<AugmentedSkuDetails>> getSubsSkuDetails();

    LiveData<AugmentedSkuDetails> getAugmentedSkuDetails(String sku);

    void updateCanPurchase(String sku, boolean canPurchase);
}
