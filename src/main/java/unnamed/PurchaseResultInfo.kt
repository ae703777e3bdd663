package unnamed

import org.cyvabex.inapppurchase.IAPResult

/**
 * A purchase that did not end in success, as an error a purchase stream carries: the app's code
 * (0 ok, -156 store unreachable, -157 cancelled, -158 already owned, -159 not owned, -160 no
 * product, -161 store error, -199 other), the store's result, the result of a later store call
 * (e.g. the restore that followed), whether the server counted it as bought anyway, and whether
 * the store's country is one the products are sold in (null when unknown).
 */
class PurchaseResultInfo @JvmOverloads constructor(
    @JvmField val code: Int,
    message: String?,
    @JvmField val result: IAPResult,
    @JvmField val secondaryResult: IAPResult? = null,
    @JvmField val forceSuccess: Boolean? = null,
    @JvmField val inAllowedRegion: Boolean? = null,
) : Exception(message)
