package org.cyvabex.inapppurchase.googleplay

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import org.cyvabex.inapppurchase.IAPConfig
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPProductInfo
import org.cyvabex.inapppurchase.IAPProductType
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import org.cyvabex.inapppurchase.IAPQueryResults
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode

/**
 * The Google Play Store's purchase manager, made when the Play Store app is installed: each call
 * connects Play Billing first (once), then asks it. A device without the billing service answers
 * every call with the service's error, so nothing counts as bought.
 */
class IAPManagerGooglePlay(context: Context) : IAPManager(context) {

    private val log = IAPConfig.INSTANCE.logInstance
    private val main = Handler(Looper.getMainLooper())
    /**
     * One client for the manager's whole life. Play Billing's builder requires pending purchases
     * to be enabled. The purchases-updated listener only logs, so callers learn of purchases
     * through queryPurchase.
     */
    private val client: BillingClient = BillingClient.newBuilder(this.context)
        .setListener { result, purchases -> log.d(TAG, "purchases updated: ${result.responseCode} ${purchases?.size ?: 0}") }
        .enablePendingPurchases()
        .build()

    override fun platform(): IAPPlatform = IAPPlatform.GooglePlay

    /** Runs block once the client is connected, or hands on the failed connection's result. */
    private fun connected(onFail: (IAPResult) -> Unit, block: () -> Unit) {
        // Already connected: run at once, with no new setup.
        if (client.isReady) {
            block()
            return
        }
        // A later disconnect is only logged; the next call then finds isReady false and connects
        // again.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) block() else onFail(result.toIAPResult())
            }

            override fun onBillingServiceDisconnected() {
                log.d(TAG, "billing service disconnected")
            }
        })
    }

    override fun queryProduct(type: IAPProductType, productIds: List<String>, owner: LifecycleOwner, listener: (IAPQueryResults) -> Unit) {
        // Results are posted to the main thread and dropped once the owner is destroyed, so a
        // listener may touch views.
        val answer: (IAPQueryResults) -> Unit = { results ->
            main.post { if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) listener(results) }
        }
        // A failed connection still answers, with an empty product map.
        connected({ answer(IAPQueryResults(it, emptyMap())) }) {
            val params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(type.skuType()).build()
            client.querySkuDetailsAsync(params) { result, details ->
                val infos = LinkedHashMap<String, IAPProductInfo>()
                // details may be null when the query fails; the map is then empty and the store's
                // code travels in the result.
                details?.forEach {
                    // Keyed by sku, in the store's order. Amounts are micros, e.g. 1.99 comes as
                    // 1990000. Any trial period, e.g. "P1W", marks a free trial.
                    infos[it.sku] = IAPProductInfo(
                        it.sku, type, it.price, it.priceAmountMicros, it.priceCurrencyCode,
                        it.introductoryPrice, it.introductoryPriceAmountMicros, it.priceCurrencyCode,
                        it.freeTrialPeriod.isNotEmpty(),
                    )
                }
                answer(IAPQueryResults(result.toIAPResult(), infos))
            }
        }
    }

    override fun queryPurchase(listener: (IAPResult, List<IAPPurchaseInfo>) -> Unit) {
        connected({ listener(it, emptyList()) }) {
            // Subscriptions first: if that query fails, the call ends there with no purchases and
            // in-app ones are never asked.
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { subsResult, subs ->
                if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    listener(subsResult.toIAPResult(), emptyList())
                    return@queryPurchasesAsync
                }
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { inappResult, inapps ->
                    val infos = subs.flatMap { it.toInfos(IAPProductType.Subs) } + inapps.flatMap { it.toInfos(IAPProductType.Inapp) }
                    listener(inappResult.toIAPResult(), infos)
                }
            }
        }
    }

    override fun consume(purchaseInfo: IAPPurchaseInfo, callback: (IAPResult) -> Unit) {
        connected(callback) {
            // A consumed purchase can be bought again.
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseInfo.purchaseToken).build()) { result, _ ->
                callback(result.toIAPResult())
            }
        }
    }

    override fun acknowledge(purchaseInfo: IAPPurchaseInfo, callback: (IAPResult) -> Unit) {
        connected(callback) {
            // Play refunds purchases left unacknowledged for three days.
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseInfo.purchaseToken).build()) {
                callback(it.toIAPResult())
            }
        }
    }

    private fun IAPProductType.skuType(): String =
        if (this == IAPProductType.Subs) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP

    private fun Purchase.toInfos(type: IAPProductType): List<IAPPurchaseInfo> = skus.map {
        IAPPurchaseInfo(
            type, it, orderId, purchaseToken, purchaseTime,
            if (purchaseState == Purchase.PurchaseState.PENDING) IAPPurchaseState.Pending else IAPPurchaseState.Purchased,
            isAutoRenewing, isAcknowledged, accountIdentifiers?.obfuscatedAccountId,
        )
    }

    private fun BillingResult.toIAPResult(): IAPResult {
        // Codes not listed become Unknown; the raw code stays in subResultCode.
        val code = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> IAPResultCode.Ok
            BillingClient.BillingResponseCode.USER_CANCELED -> IAPResultCode.UserCanceled
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> IAPResultCode.ServiceTimeout
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> IAPResultCode.ServiceDisconnected
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> IAPResultCode.ServiceUnavailable
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> IAPResultCode.BillingUnavailable
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> IAPResultCode.ItemUnavailable
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> IAPResultCode.ItemAlreadyOwned
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> IAPResultCode.ItemNotOwned
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> IAPResultCode.FeatureNotSupport
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> IAPResultCode.DeveloperError
            BillingClient.BillingResponseCode.ERROR -> IAPResultCode.Error
            else -> IAPResultCode.Unknown
        }
        return IAPResult(code, responseCode, debugMessage)
    }

    private companion object {
        const val TAG = "IAPManagerGooglePlay"
    }
}
