package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.inject.AppComponentHolder
import app.prefs.putLong
import app.usertype.AnonymousUser
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The premium subscription over Play Billing: the details of the sku on sale (remote config
 * "subscription_sku"), the subscription the user holds and the outcome of a purchase flow.
 * Holding a purchased sku of "subscription_known_skus" makes the user premium (AnonymousUser);
 * when Play reports none, a premium user without free premium becomes free again.
 */
class ProfileRepository(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * enablePendingPurchases lets pending purchases arrive; knownPurchase skips them until they
     * become PURCHASED.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /**
     * Posted only after a successful details query; it stays null until then.
     */
    private val details = MutableLiveData<BillingDetails?>()

    // 1 = subscribed, 2 = not subscribed, 4 = billing not available
    private val purchaseResult = MutableLiveData<Int?>()

    /**
     * startSubscription and isPurchaseAvailable depend on this value.
     */
    private var skuDetails: SkuDetails? = null

    // The purchased subscription of a known sku; null until Play reports one.
    private var purchase: Purchase? = null

    /**
     * init must stay below the property initializers. Properties declared after it would still be
     * unset when refresh runs.
     */
    init {
        refresh()
    }

    /**
     * Whether the subscription can be bought here, which is once Play has answered with the details
     * of the sku on sale.
     */
    val isPurchaseAvailable: Boolean
        get() = skuDetails != null

    fun billingDetails(): LiveData<BillingDetails?> = details

    fun purchaseResult(): LiveData<Int?> = purchaseResult

    /** The sku of the held subscription, else the one on sale. */
    fun subscriptionSku(): String =
        purchase?.skus?.firstOrNull() ?: AppComponentHolder.appComponent.remoteConfig().subscriptionSku

    /** The Play purchase state of the held subscription; 0 (unspecified) without one. */
    fun purchaseState(): Int = purchase?.purchaseState ?: Purchase.PurchaseState.UNSPECIFIED_STATE

    fun orderId(): String? = AppComponentHolder.appComponent.userSettingsStore().getOrderId()

    /**
     * Loads the details of the sku on sale and the held subscriptions again, connecting to Play
     * first when not connected.
     */
    fun refresh() {
        // When connected, both queries run now. Otherwise onBillingSetupFinished runs them once
        // the connection is set up.
        if (billingClient.isReady) {
            querySkuDetails()
            queryPurchases()
        } else {
            billingClient.startConnection(this)
        }
    }

    /**
     * Starts the Play purchase flow for the sku on sale; without its details billing counts as not
     * available.
     */
    fun startSubscription(activity: Activity) {
        val skuDetails = skuDetails
        if (skuDetails == null) {
            // postValue, not setValue, because billing callbacks may arrive off the main thread.
            purchaseResult.postValue(4)
            return
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // A refused launch counts as billing unavailable (4). An accepted one answers later in
        // onPurchasesUpdated.
        if (billingClient.launchBillingFlow(activity, params).responseCode != BillingResponseCode.OK) {
            purchaseResult.postValue(4)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // A failed setup leaves both queries unrun until the next refresh.
        if (result.responseCode == BillingResponseCode.OK) {
            querySkuDetails()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        // The next refresh connects again.
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // Only the purchases of this flow are listed, so no purchase here takes nothing away.
                val bought = knownPurchase(purchases.orEmpty())
                if (bought != null) {
                    grantPremium(bought)
                    purchaseResult.postValue(1)
                } else {
                    purchaseResult.postValue(2)
                }
            }
            // Connection failures report 4; a user cancel and all other errors report 2.
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.SERVICE_DISCONNECTED -> purchaseResult.postValue(4)
            else -> purchaseResult.postValue(2)
        }
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(AppComponentHolder.appComponent.remoteConfig().subscriptionSku))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params) { result, list ->
            val sku = list?.firstOrNull()
            if (result.responseCode == BillingResponseCode.OK && sku != null) {
                skuDetails = sku
                // Kept in the settings so BillingDetailsStore has the last known price offline.
                val prefs = AppComponentHolder.appComponent.settingsPreferences().settingsPrefs
                prefs.edit()
                    .putString("skuPriceFormatted", sku.price)
                    .putString("skuIntroductoryPriceFormatted", sku.introductoryPrice)
                    .putString("skuPremiumId", sku.sku)
                    .apply()
                prefs.putLong("skuPriceMicros", sku.priceAmountMicros)
                prefs.putLong("skuIntroductoryPriceMicros", sku.introductoryPriceAmountMicros)
                // Micros are millionths of the currency unit, so 4990000 means 4.99.
                details.postValue(
                    BillingDetails(
                        sku.price,
                        sku.introductoryPrice,
                        sku.priceAmountMicros,
                        sku.introductoryPriceAmountMicros,
                        sku.sku
                    )
                )
            }
        }
    }

    private fun queryPurchases() {
        // Runs on every refresh, so a subscription Play no longer reports turns the premium user
        // free on the next check.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) {
                val held = knownPurchase(purchases)
                if (held != null) {
                    grantPremium(held)
                } else {
                    // Cleared so subscriptionSku and purchaseState fall back to the sku on sale
                    // and to unspecified.
                    purchase = null
                    val settings = AppComponentHolder.appComponent.userSettingsStore()
                    // Free premium from a push keeps the premium user until it runs out.
                    if (AppComponentHolder.userSubComponent.userType == AnonymousUser && !settings.isFreePremium()) {
                        settings.setFreeUser(true)
                    }
                }
            }
        }
    }

    // A purchased (not pending) subscription of one of the known skus.
    private fun knownPurchase(purchases: List<Purchase>): Purchase? {
        // A comma list with spaces trimmed, so "a, b" gives [a, b].
        val knownSkus = AppComponentHolder.appComponent.remoteConfig().subscriptionKnownSkus
            .split(",").map { it.trim() }
        return purchases.firstOrNull { p ->
            p.purchaseState == Purchase.PurchaseState.PURCHASED && p.skus.any { it in knownSkus }
        }
    }

    private fun grantPremium(bought: Purchase) {
        // Stored before the acknowledge call, so the getters see the purchase at once.
        purchase = bought
        // Play refunds a purchase that is not acknowledged within three days.
        if (!bought.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(bought.purchaseToken).build()
            // The acknowledge result is ignored. A purchase still unacknowledged is acknowledged
            // again when a later query returns it.
            billingClient.acknowledgePurchase(params) { }
        }
        val settings = AppComponentHolder.appComponent.userSettingsStore()
        settings.setOrderId(bought.orderId)
        // A user already of the premium type is not set again.
        if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
            settings.setPremiumUser(true)
        }
    }
}
