/*
 * Wraps a Google Play Billing client so the app can load product details, check and acknowledge
 * purchases, and record what the user owns in a local database and in shared preferences.
 * initBillingClient builds the client, with this repository as both purchase listener and
 * connection listener, and then connects. Once setup reports OK, details for the subscription and
 * in-app ids are fetched and cached, and owned purchases are queried. Queried purchases and those
 * pushed to onPurchasesUpdated both go through processPurchases, which verifies signatures,
 * acknowledges, and then marks products as owned. The UI observes the results through LiveData
 * values posted from background coroutines.
 */
package zalrorio.camscanner.documentscanner.scannerapp.newpurchase

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.files.PreferenceAdapter
import app.model.PurchaseMessage
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.FeatureType
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase

/**
 * The constructor is private, so instances come only from getInstance, which keeps one repository
 * per process.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {


    /**
     * Set only by initBillingClient; any billing call made before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    private var purchasePrefs: PreferenceAdapter = PreferenceAdapter.getInstance(application)
    /**
     * Assigned the first time one of the three lazy properties below is read, and nowhere else
     * here. The database writes in the coroutines assume that has already happened.
     */
    lateinit var localCacheBillingClient: AppDatabase

    /**
     * The lazy block runs once, on first read, so the same DAO LiveData is returned for the life
     * of the repository.
     */
    val inappSkuDetailsListLiveData by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = AppDatabase.getInstance(application)
        }
        localCacheBillingClient.purchaseDao().getInAppSkuDetails()
    }
    val subsSkuDetailsListLiveData by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = AppDatabase.getInstance(application)
        }
        localCacheBillingClient.purchaseDao().getSubsSkuDetails()
    }
    /**
     * Same pattern, but narrowed to the augmented details of the PREMIUM_TOOLS product id.
     */
    val inAppAugmentSkuDetail by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = AppDatabase.getInstance(application)
        }
        localCacheBillingClient.purchaseDao().getAugmentedSkuDetails(SkuLists.PREMIUM_TOOLS)
    }
    /**
     * Each private MutableLiveData is written with postValue from IO coroutines and exposed to
     * observers through the paired LiveData field.
     */
    private val inappState = MutableLiveData<Boolean>()
    var inappStateLiveData: LiveData<Boolean> = inappState
    private val subsState = MutableLiveData<Boolean>()
    var subsStateLiveData: LiveData<Boolean> = subsState
    private val purchaseState = MutableLiveData<Boolean>()
    var purchaseStateLiveData: LiveData<Boolean> = purchaseState
    private val purchaseMessage = MutableLiveData<PurchaseMessage>()
    var purchaseMessageLiveData: LiveData<PurchaseMessage> = purchaseMessage


    companion object {

        /**
         * Volatile lets the unlocked first read in getInstance see an instance published by
         * another thread.
         */
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * Base64 text of an X.509-encoded RSA public key. generatePublicKey decodes it, and it is
         * the only key used to check purchase signatures.
         */
        private const val BASE_64_ENCODED_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArsm0QnKeK67LNWXM5vr+ef+4KUE8gDJo0iM3w7nqqGHTkDaUb+qeNGsQ3QCoCUY90zrM9RKTBaiw/UrbthU3LS7jxIaYY3a8d0jmX8kIhhYBr5kC91MKGxf00faRRb+/mDuWTETmYV2rC0BUNcNZalolOBh9fSO87K7bQ4bmTqd0S8QN8ZAUhlvEJ9rkUkUZ320iCeIxgi5voOBZny8S41tJgwaP45QiiKqXr0YFbd8tzEkZMneUU3q5gbW7Y4mJ/Wv5UDrDT1YMM//z2O7jPtQgPsT5wu7yk5sG1+DszMzTiX3r4C9WpcU8b4jww4eWz/TPdg2lnJ+cy3PBegzlWwIDAQAB"


        /**
         * Double-checked locking: the fast path skips the lock once set, and the second null check
         * inside the lock stops two threads from each building an instance.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
    }

    /**
     * Calling this again builds a fresh client and replaces the reference, which is how
     * onBillingSetupFinished recovers from SERVICE_DISCONNECTED.
     */
    fun initBillingClient() {
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        startBillingConnection()
    }

    /**
     * Only an OK result triggers the product and purchase queries. SERVICE_DISCONNECTED rebuilds
     * the whole client, and every other code is only logged, so no data loads in those cases.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // Subscription details are requested before in-app details. Both answers arrive
                // asynchronously and are written to the database by storeSkuDetails.
                querySkuDetailsAsync(SkuType.SUBS, SkuLists.subsSkus)
                querySkuDetailsAsync(SkuType.INAPP, SkuLists.inAppSkus)
                queryPurchases()
                Log.d("BillingRepository", "billing setup finished OK")
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                initBillingClient()
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d("BillingRepository", billingResult.debugMessage)
                Log.d("BillingRepository", "" + billingResult.responseCode)
            }
            else -> {
                Log.d("BillingRepository", billingResult.debugMessage)
                Log.d("BillingRepository", "" + billingResult.responseCode)
            }
        }
    }

    /**
     * The results come back on the library callback, not to the caller, so the cached LiveData is
     * the only place the details surface.
     */
    fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult,
                                                             list ->
            storeSkuDetails(billingResult, list)
        }
    }


    /**
     * Called by the library for purchases made through launchBillingFlow. An OK result with a null
     * list does nothing.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (list != null) {
                    // Passing true marks these as new purchases, which lets completePurchase post
                    // the purchase message.
                    processPurchases(list.toSet(), true)
                }
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("BillingRepository", billingResult.debugMessage)
                // The product is already owned, so a full query re-runs processing for the
                // purchases the store reports.
                queryPurchases()
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                startBillingConnection()
            }
            else -> {
                // Every other code, including a user cancel, clears the purchased flag in
                // preferences.
                purchasePrefs.setAppPurchased(false)
            }

        }
    }

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready; the outcome arrives later in onBillingSetupFinished.
     */
    fun startBillingConnection(): Boolean {
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Reads the purchases the client reports for in-app and, where supported, subscription
     * products, merges them into one set and processes them as not new, so no purchase message is
     * posted.
     */
    fun queryPurchases() {
        val purchases = HashSet<Purchase>()
        val inAppResult = playStoreBillingClient.queryPurchases(SkuType.INAPP)
        inAppResult.purchasesList?.let {
            Log.d("BillingRepository", "IAP is " + it.size)
            purchases.addAll(it)
            if (it.size == 0) {
                // nothing bought in-app: mark these products as purchasable again
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    localCacheBillingClient.purchaseDao()
                        .updateCanPurchase(SkuLists.PREMIUM_TOOLS, true)
                    localCacheBillingClient.purchaseDao()
                        .updateCanPurchase(SkuLists.OFFER_PURCHASE, true)
                }
            }
        }
        // When subscriptions are not supported, only in-app purchases are processed, and the
        // subscription products keep their stored purchasable state.
        if (isSubscriptionSupported()) {
            val subsResult = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
            subsResult.purchasesList?.let {
                if (it.size == 0) {
                    // An empty subscription list re-opens all three subscription ids for purchase.
                    CoroutineScope(Job() + Dispatchers.IO).launch {
                        localCacheBillingClient.purchaseDao()
                            .updateCanPurchase(SkuLists.ONE_YEAR, true)
                        localCacheBillingClient.purchaseDao()
                            .updateCanPurchase(SkuLists.ONE_MONTH, true)
                        localCacheBillingClient.purchaseDao()
                            .updateCanPurchase(SkuLists.MONTHLY, true)

                    }
                }
                purchases.addAll(it)
            }
        }

        processPurchases(purchases, false)
    }

    /**
     * SERVICE_DISCONNECTED starts a reconnect, but this call still returns false, so the current
     * query skips subscriptions.
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult = playStoreBillingClient.isFeatureSupported(FeatureType.SUBSCRIPTIONS)
        var succeeded = false
        when (billingResult.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> startBillingConnection()
            BillingResponseCode.OK -> succeeded = true
            else -> Log.w(
                "BillingRepository",
                "isSubscriptionSupported() error: " + billingResult.debugMessage
            )
        }
        return succeeded
    }

    /**
     * Runs on an IO coroutine and returns its Job. Only PURCHASED items with a valid signature are
     * kept. Example: one pending, one badly signed and one good purchase gives a single
     * acknowledgement.
     */
    fun processPurchases(purchasesResult: Set<Purchase>, isNewPurchase: Boolean) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val size = purchasesResult.size
            Log.d("BillingRepository", "process purchases $size")

            val validPurchases = ArrayList<Purchase>()
            purchasesResult.forEach { purchase ->
                Log.d("BillingRepository", "purchase status ${purchase.purchaseState}")
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (verifyValidSignature(purchase.originalJson, purchase.signature)) {
                        validPurchases.add(purchase)
                    }
                }
            }
            Log.d("BillingRepository", "purchase size in acknowledge ${validPurchases.size}")
            // With nothing valid, inappState is posted true and the purchased flag is cleared, so
            // an empty result resets ownership.
            if (validPurchases.size == 0) {
                inappState.postValue(true)
                purchasePrefs.setAppPurchased(false)
            }

            validPurchases.forEach { purchase ->
                acknowledgePurchase(purchase, isNewPurchase)
            }
            // Set after every processing run, whether or not anything valid was found.
            purchasePrefs.editor.putBoolean("IS_SKU_DATA_INSERTED", true)
            purchasePrefs.editor.commit()
        }

    private fun verifyValidSignature(signedData: String, signature: String): Boolean =
        verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature)

    // Checks the purchase data against its signature with the app's public key
    private fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any empty input fails at once, before the key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
            || TextUtils.isEmpty(signature)
        ) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.")
            return false
        }
        val key = generatePublicKey(base64PublicKey)
        return verify(key, signedData, signature)
    }

    /**
     * A missing RSA algorithm is rethrown unchecked, and a malformed key becomes an IOException.
     * Neither is caught in verifyPurchase, so both end the processPurchases coroutine.
     */
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w("IABUtil/Security", msg)
            throw IOException(msg)
        }
    }

    /**
     * Returns false for bad Base64, a wrong signature, an invalid key or a signature error. Only a
     * missing SHA1withRSA algorithm throws.
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w("IABUtil/Security", "Base64 decoding failed.")
            return false
        }
        try {
            val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
            signatureAlgorithm.initVerify(publicKey)
            // Kotlin's toByteArray encodes as UTF-8, so the bytes checked are the UTF-8 form of
            // the purchase JSON.
            signatureAlgorithm.update(signedData.toByteArray())
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Log.w("IABUtil/Security", "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w("IABUtil/Security", "Signature exception.")
        }
        return false
    }

    /**
     * Entitlement is granted only inside the callback and only on OK. Any other result leaves the
     * product purchasable until a later query acknowledges it again.
     */
    private fun acknowledgePurchase(purchase: Purchase, showToast: Boolean) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        playStoreBillingClient.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                disburseNonConsumableEntitlement(purchase, showToast)
            }
        }
    }

    /**
     * Both branches mark the product id as no longer purchasable. Any id not listed in SkuLists
     * returns early, so completePurchase is never reached for it.
     */
    fun disburseNonConsumableEntitlement(purchase: Purchase, showToast: Boolean) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            when (purchase.sku) {
                SkuLists.PREMIUM_TOOLS, SkuLists.OFFER_PURCHASE,
                SkuLists.ONE_YEAR, SkuLists.ONE_MONTH -> {
                    localCacheBillingClient.purchaseDao()
                        .updateCanPurchase(purchase.sku, false)

                }
                SkuLists.MONTHLY -> {
                    localCacheBillingClient.purchaseDao()
                        .updateCanPurchase(purchase.sku, false)

                }
                else -> return@launch
            }
            completePurchase(showToast, purchase.sku)
        }

    /**
     * Example: the first new purchase, with the purchased flag false and the toast flag unset,
     * sets the flag and posts a PurchaseMessage. If the first call instead has showToast false,
     * the flag is still set, so no message is ever posted later.
     */
    private fun completePurchase(showToast: Boolean, sku: String) {
        // the purchase message is posted only once, for the first purchase
        if (!purchasePrefs.isAppPurchased()
            && !purchasePrefs.prefs.getBoolean("IS_APP_PURCHASE_TOAST_SHOWN", false)
        ) {
            purchasePrefs.editor.putBoolean("IS_APP_PURCHASE_TOAST_SHOWN", true)
            purchasePrefs.editor.commit()
            if (showToast) {
                purchaseMessage.postValue(PurchaseMessage(true, sku))
            }
        }
        // These run for every completed purchase, after the message check, so isAppPurchased is
        // read before this call sets it to true.
        purchasePrefs.editor.putBoolean("IS_FIRST_TIME_PURCHASE_CHECK", true)
        purchasePrefs.editor.commit()
        purchaseState.postValue(true)
        purchasePrefs.setAppPurchased(true)
    }

    /**
     * Nothing reconnects here. A reconnect happens only when a later call sees
     * SERVICE_DISCONNECTED.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected")
    }

    /**
     * A failed or empty result stores nothing. Each detail is inserted or updated in its own IO
     * coroutine, so there is no fixed order between inserts.
     */
    private fun storeSkuDetails(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
            skuDetailsList.forEach {
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    localCacheBillingClient.purchaseDao().insertOrUpdate(it)
                }
            }
        }
    }

    /**
     * sku is used as the product type: it sets the query type and selects the returned detail,
     * while skus holds the product ids to query.
     */
    fun launchBillingFlow(
        activity: Activity,
        sku: String,
        skus: List<String>
    ) = CoroutineScope(Job() + Dispatchers.Main).launch {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skus)
            .setType(sku)
        querySkuDetailsAsyncAndLaunch(params, sku, activity)
    }

    /**
     * withContext only issues the asynchronous call. The billing flow starts later from the
     * library callback, using the first detail whose type matches, and if none match or the result
     * is not OK, no flow opens.
     */
    private suspend fun querySkuDetailsAsyncAndLaunch(
        params: SkuDetailsParams.Builder,
        skuType: String,
        activity: Activity
    ) {
        withContext(Dispatchers.IO) {
            playStoreBillingClient.querySkuDetailsAsync(params.build()) { billingResult,
                                                                          skuDetailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    skuDetailsList?.firstOrNull { it.type == skuType }?.let { skuDetails ->
                        val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
                        playStoreBillingClient.launchBillingFlow(activity, flowParams)
                    }
                }
            }
        }
    }

    /**
     * The product ids and types this repository knows. ONE_MONTH and MONTHLY are different ids,
     * and both are queried as subscriptions.
     */
    object SkuLists {
        const val PREMIUM_TOOLS = "premium_tools"
        const val OFFER_PURCHASE = "offer_purchase"
        const val ONE_YEAR = "1_year"
        const val ONE_MONTH = "one_month"
        const val MONTHLY = "1_month"

        /** The SkuType of a product bought by id. */
        const val INAPP = SkuType.INAPP
        const val SUBS = SkuType.SUBS

        /**
         * These lists are what onBillingSetupFinished queries, in-app first by id and
         * subscriptions second.
         */
        val inAppSkus = listOf(PREMIUM_TOOLS, OFFER_PURCHASE)
        val subsSkus = listOf(ONE_YEAR, ONE_MONTH, MONTHLY)
    }

}
