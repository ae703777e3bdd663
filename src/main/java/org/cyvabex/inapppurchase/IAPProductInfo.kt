package org.cyvabex.inapppurchase

/** A product as the store prices it; amounts are in millionths of the currency unit. */
class IAPProductInfo(
    val productId: String,
    val productType: IAPProductType,
    val formattedPrice: String,
    val amountMicros: Long,
    val currencyCode: String,
    val offerFormattedPrice: String,
    val offerAmountMicros: Long,
    val offerCurrencyCode: String,
    val freeTrial: Boolean,
    /** Why the store could not fetch the product (its entry is then a placeholder), or null when fetched. */
    val unfetchedCode: IAPUnfetchedProductCode? = null,
) {
    /** The store could not fetch this product (IapContinuation and VipDiscountPlanBFragment leave it out). */
    fun isUnfetchedProduct(): Boolean = unfetchedCode != null
}
