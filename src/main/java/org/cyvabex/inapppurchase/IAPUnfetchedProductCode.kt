package org.cyvabex.inapppurchase

/**
 * Why the store could not fetch a product (IAPProductInfo.unfetchedCode; IapContinuation reports its
 * name). Value lost: no source names a constant, so there are none; the Google Play manager lists
 * only the products the store returned.
 */
enum class IAPUnfetchedProductCode
