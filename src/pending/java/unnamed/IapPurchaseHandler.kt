/*
 * Acts as the callback for an owned-purchases query and turns its result map into one outcome on a
 * PurchaseEmitter. A private primary constructor stores a mode tag and an untyped payload. The
 * constructor taking an IAPManager sets mode 0, and the one taking a report map sets mode 1. When
 * invoked, mode 0 looks for the requested product and emits it or an error, while mode 1 first
 * records query details into the report. Both paths skip everything once the emitter is disposed.
 */
package unnamed

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode

/**
 * Handles the owned-purchases answer of a purchase flow.
 * Mode 0 holds the [IAPManager]; mode 1 holds a report map that collects details about the owned purchase.
 */
class IapPurchaseHandler private constructor(
    val mode: Int,
    val emitter: PurchaseEmitter,
    val session: PurchaseSession,
    val payload: Any,
    val productInfo: JTIAPProductInfo,
    val isRestore: Boolean,
    val purchaseResult: IAPResult,
) : (IAPResult, Map<String, IAPPurchaseInfo>?) -> Unit {

    /**
     * Selects mode 1; the report map becomes the payload that invoke casts back and fills.
     */
    constructor(
        emitter: PurchaseEmitter,
        session: PurchaseSession,
        report: LinkedHashMap<String, String>,
        productInfo: JTIAPProductInfo,
        isRestore: Boolean,
        purchaseResult: IAPResult,
    ) : this(1, emitter, session, report, productInfo, isRestore, purchaseResult)

    /**
     * Selects mode 0; its parameter order differs from the report constructor, so the two
     * overloads are told apart by type and position.
     */
    constructor(
        emitter: PurchaseEmitter,
        isRestore: Boolean,
        session: PurchaseSession,
        iapManager: IAPManager,
        purchaseResult: IAPResult,
        productInfo: JTIAPProductInfo,
    ) : this(0, emitter, session, iapManager, productInfo, isRestore, purchaseResult)

    /**
     * The suppression covers the cast of the payload back to LinkedHashMap<String, String> in the
     * report branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: IAPResult, purchases: Map<String, IAPPurchaseInfo>?) {
        // Any mode other than 0 falls to the report branch, so the payload type must match the tag
        // set by the constructor or the cast throws ClassCastException.
        when (mode) {
            0 -> {
                val iapManager = payload as IAPManager
                if (!emitter.isDisposed) {
                    // Takes the first purchase whose productId equals the requested one
                    // case-sensitively; a null map gives null.
                    val info = purchases?.values?.firstOrNull {
                        it.productId.equals(productInfo.productId, ignoreCase = false)
                    }
                    // For a restore, a match is emitted even if already acknowledged. With no
                    // match, the flavor checked by BuildFlavor.isAmazonStore hands the session and
                    // emitter to getAmazonUserId and returns without finishing the session here.
                    if (isRestore) {
                        if (info != null) {
                            session.finish()
                            emitter.onNext(info)
                            emitter.onComplete()
                            return
                        }
                        if (BuildFlavor.isAmazonStore()) {
                            iapManager.getAmazonUserId(
                                callback = AmazonUserCallback(session, productInfo, emitter, purchaseResult, 1)
                            )
                            return
                        }
                    }
                    // Reached by non-restores and by restores with no match outside that store
                    // flavor.
                    session.finish()
                    // Only an unacknowledged match succeeds; an acknowledged match or no match
                    // becomes an error built from the original purchaseResult, not from the query
                    // result.
                    if (info != null && !info.acknowledged) {
                        emitter.onNext(info)
                        emitter.onComplete()
                    } else if (!emitter.isDisposed) {
                        emitter.onError(IapErrors.toPurchaseError(purchaseResult))
                    }
                }
            }
            else -> {
                val report = payload as LinkedHashMap<String, String>
                if (!emitter.isDisposed) {
                    session.finish()
                    val productId = productInfo.productId
                    // Records the query result under iapOwnedQuery before the product checks add
                    // their own keys.
                    IapReport.putResult(report, result, "iapOwnedQuery")
                    // Tri-state: true or false when the query returned Ok, null when it did not;
                    // the value is passed along with the error.
                    val sameProductOwned: Boolean?
                    if (result.resultCode == IAPResultCode.Ok) {
                        val owned = purchases?.values?.firstOrNull { it.productId == productId }
                        report["iapSameProductOwned"] = (owned != null).toString()
                        if (owned != null) {
                            report["iapOwnedPurchaseState"] = owned.purchaseState.name
                            report["iapOwnedAcknowledged"] = owned.acknowledged.toString()
                            val accountId = owned.accountId
                            // A null or empty accountId gives "unknown" rather than false.
                            report["iapOwnedAccountMatches"] =
                                if (accountId != null && accountId.length != 0) {
                                    (owned.accountId == IapReport.accountId()).toString()
                                } else {
                                    "unknown"
                                }
                        }
                        sameProductOwned = owned != null
                    } else {
                        report["iapSameProductOwned"] = "unknown"
                        sameProductOwned = null
                    }
                    // Same lookup as above, but done whatever the result code, so a failed query
                    // that still carries purchases can match.
                    val info = purchases?.values?.firstOrNull {
                        it.productId.equals(productInfo.productId, ignoreCase = false)
                    }
                    // A restore succeeds here only when the match has a non-empty accountId that
                    // differs from IapReport.accountId(); every other case ends in an error unless
                    // the emitter is disposed.
                    if (isRestore && info != null) {
                        val accountId = info.accountId
                        if (accountId != null && accountId.length != 0 && info.accountId != IapReport.accountId()) {
                            emitter.onNext(info)
                            emitter.onComplete()
                            return
                        }
                    }
                    if (!emitter.isDisposed) {
                        emitter.onError(IapErrors.toPurchaseError(purchaseResult, sameProductOwned = sameProductOwned))
                    }
                }
            }
        }
    }
}
