package zalrorio.camscanner.documentscanner.scannerapp.newpurchase

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient.SkuType

/**
 * The app's one billing view model. Creating it connects to the store; the screens read the
 * cached products, learn whether a purchase went through and start purchases here.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.getInstance(application)

    @JvmField
    val inAppDetails: LiveData<List<AugmentedSkuDetails>> = repository.inappSkuDetailsListLiveData
    @JvmField
    val subscriptionDetails: LiveData<List<AugmentedSkuDetails>> = repository.subsSkuDetailsListLiveData

    /** True each time the store's purchases were read and none is valid: the user is not premium. */
    @JvmField
    val loadState: LiveData<Boolean> = repository.inappStateLiveData

    /** True once a purchase went through. */
    @JvmField
    val purchaseState: LiveData<Boolean> = repository.purchaseStateLiveData

    init {
        // The products above are read first: that opens the cache the connection's queries write.
        repository.initBillingClient()
    }

    fun launchPurchase(activity: Activity, details: AugmentedSkuDetails) {
        repository.launchBillingFlow(activity, details.type, listOf(details.sku))
    }

    /** A product known by id only: the in-app products are listed in SkuLists, the rest are subscriptions. */
    @JvmOverloads
    fun launchPurchase(
        activity: Activity,
        sku: String,
        skuType: String = if (sku in BillingRepository.SkuLists.inAppSkus) SkuType.INAPP else SkuType.SUBS
    ) {
        repository.launchBillingFlow(activity, skuType, listOf(sku))
    }
}
