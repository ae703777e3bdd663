/*
 * Fetches store prices for a set of product ids and merges them into caller-supplied product JSON,
 * reporting the result through a string callback. load awaits a subscription query, then a
 * one-time purchase query, each through queryProductPrices, which suspends until the IAPManager
 * callback fires. The combined map is matched against each product's productId, and the array is
 * sent back under productInfos; if the store found nothing, the unchanged request is sent instead.
 * load must run in a coroutine and edits the passed products objects in place.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPProductInfo
import org.cyvabex.inapppurchase.IAPProductType
import java.text.NumberFormat
import java.util.Currency
import kotlin.coroutines.resume

// Written at the site (the cleaner's queryProductPrices exists nowhere): the store's
// price query (IAPManager.queryProduct, bound to the owner's lifecycle) awaited in the coroutine;
// its answer is the products the store found.
private suspend fun queryProductPrices(
    manager: IAPManager,
    type: IAPProductType,
    productIds: List<String>,
    owner: LifecycleOwner
): Map<String, IAPProductInfo>? = suspendCancellableCoroutine { continuation ->
    manager.queryProduct(type, productIds, owner) { results ->
        if (continuation.isActive) {
            // The isActive check stops a callback that arrives after cancellation from resuming a
            // finished continuation.
            continuation.resume(results.productInfos)
        }
    }
}

/**
 * The id lists pick which query type each product is sent to; holder.activity supplies the
 * lifecycle that the queries are bound to.
 */
class ProductPriceLoader(
    private val callback: StringCallback,
    private val request: JSONObject,
    private val products: JSONArray,
    private val subsProductIds: ArrayList<String>,
    private val inappProductIds: ArrayList<String>,
    private val iapManager: IAPManager,
    private val holder: VideoShareBridge
) {
    suspend fun load() {
        val productInfoMap = mutableMapOf<String, IAPProductInfo>()

        if (subsProductIds.isNotEmpty()) {
            // Subscriptions are merged first, so an id found by both queries keeps the in-app
            // entry, because putAll overwrites.
            val subsMap = queryProductPrices(iapManager, IAPProductType.Subs, subsProductIds, holder.activity)
            if (!subsMap.isNullOrEmpty()) {
                productInfoMap.putAll(subsMap)
            }
        }

        if (inappProductIds.isNotEmpty()) {
            val inappMap = queryProductPrices(iapManager, IAPProductType.Inapp, inappProductIds, holder.activity)
            if (!inappMap.isNullOrEmpty()) {
                productInfoMap.putAll(inappMap)
            }
        }

        // A null or empty answer from both queries ends here, and the caller gets its own request
        // string back.
        if (productInfoMap.isEmpty()) {
            LogUtils.d("SuperJsWebView", "onQueryProductPrice fail, no productInfoMap")
            callback.onResult(request.toString())
            return
        }

        val productInfos = JSONArray()
        // Products without a store match are still added, unchanged; matched ones only gain the
        // fields whose store values are non-empty or positive.
        for (i in 0 until products.length()) {
            val p = products.getJSONObject(i)
            val productId = p.optString("productId")
            val info = productInfoMap[productId]
            if (info != null) {
                if (info.formattedPrice.isNotEmpty()) {
                    p.put("price", info.formattedPrice)
                    p.put("displayPrice", info.formattedPrice)
                }
                if (info.amountMicros > 0) {
                    p.put("amountMicros", info.amountMicros)
                    // Micros are millionths of the currency unit, so 4_990_000 becomes 4.99.
                    p.put("priceNumber", info.amountMicros / 1_000_000.0)
                }
                if (info.currencyCode.isNotEmpty()) {
                    p.put("currencyCode", info.currencyCode)
                }
                if (info.offerFormattedPrice.isNotEmpty()) {
                    p.put("offerPrice", info.offerFormattedPrice)
                    p.put("offerDisplayPrice", info.offerFormattedPrice)
                }
                if (info.offerAmountMicros > 0) {
                    p.put("offerAmountMicros", info.offerAmountMicros)
                    p.put("offerPriceNumber", info.offerAmountMicros / 1_000_000.0)
                }
                if (info.offerCurrencyCode.isNotEmpty()) {
                    p.put("offerCurrencyCode", info.offerCurrencyCode)
                }
                if (info.currencyCode.isNotEmpty() && info.amountMicros > 0) {
                    try {
                        val price = info.amountMicros / 1_000_000.0
                        // A missing or non-positive months value counts as 1. With months 6 and
                        // price 59.94 the result is 9.99; with months 1 and price 9.99 it is
                        // 119.88.
                        val months = p.optInt("months").takeIf { it > 0 } ?: 1
                        val yearlyPrice = if (months > 1) price / months else price * 12
                        // Math.rint rounds to two decimals, with ties going to the even cent.
                        val roundedYearlyPrice = Math.rint(yearlyPrice * 100) / 100
                        val format = NumberFormat.getCurrencyInstance()
                        format.currency = Currency.getInstance(info.currencyCode)
                        // The symbol comes from the store's currency code, while layout follows
                        // the device's default locale.
                        p.put("compareDisplayPrice", format.format(roundedYearlyPrice))
                        p.put("comparePriceNumber", roundedYearlyPrice)
                    } catch (t: Throwable) {
                        // ignore unknown currency codes or formatting failures
                    }
                }
            }
            productInfos.put(p)
        }

        val result = JSONObject().put("productInfos", productInfos)
        callback.onResult(result.toString())
    }
}
