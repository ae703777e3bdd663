package org.cyvabex.inapppurchase

/** How a store call ended, the same for every store. */
enum class IAPResultCode {
    /**
     * Every store maps its own codes onto these; the Google Play manager turns any code it doesn't
     * list into Unknown.
     */
    Ok,
    UserCanceled,
    ServiceTimeout,
    ServiceDisconnected,
    ServiceUnavailable,
    NetworkError,
    BillingUnavailable,
    ItemUnavailable,
    ItemAlreadyOwned,
    ItemNotOwned,
    NoValidProductDetail,
    FeatureNotSupport,
    DeveloperError,
    PartialSuccess,
    Error,
    Unknown,
}
