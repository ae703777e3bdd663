package org.cyvabex.inapppurchase

/** The answer to a product query: how it ended and the products found, by product id. */
class IAPQueryResults(val result: IAPResult, val productInfos: Map<String, IAPProductInfo>)
