package unnamed

import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.json.JSONObject

/**
 * A store purchase waiting for the server's confirmation: the store's purchase, the trace of the
 * screen that bought it and the action ("purchase", "signup") it is reported under. Records are
 * equal by value, so the same purchase is held once in VipPurchaseManager.purchaseRecords.
 */
data class PendingPurchase(
    @JvmField val purchaseInfo: IAPPurchaseInfo,
    @JvmField val trace: JTVipPurchaseTrace,
    @JvmField val action: String,
    @JvmField val test: Boolean? = null,
) {
    /** Java callers' defaults form: bit 8 of defaultsMask gives test its default. */
    constructor(purchaseInfo: IAPPurchaseInfo, trace: JTVipPurchaseTrace, action: String, test: Boolean?, defaultsMask: Int) :
        this(purchaseInfo, trace, action, if (defaultsMask and 8 != 0) null else test)

    /** The vip type the purchase is for (the trace's type). */
    val vipType: String get() = trace.type

    /**
     * The record as a pre-signup page reads it ("queryPreSignupInactiveOrder"): the fields that
     * PreSignupOrderParser.parse reads back when the page reports the order.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("purchaseInfo", JsonHelper.toJson(purchaseInfo))
        .put("eventType", trace.type)
        .put("traceData", JSONObject(trace.traceData ?: emptyMap<String, String>()))
        .put("test", test == true)
}
