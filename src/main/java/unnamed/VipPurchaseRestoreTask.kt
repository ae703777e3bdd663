package unnamed

import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import kotlinx.coroutines.suspendCancellableCoroutine
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import org.cyvabex.inapppurchase.IAPResultCode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The restore VipPurchaseManager.syncPlatformPurchase runs per kind: 1 Amazon, 2 Google Play,
 * 3 family plans, 4 platinum family plans. The store's purchases that are bought but not yet
 * acknowledged become purchase records ("signup"), which the next syncAllPurchases verifies with
 * the server; nothing is granted here.
 */
object VipPurchaseRestoreTask {

    suspend fun restore(kind: Int) {
        // With no store manager there is nothing to restore, and the call returns quietly.
        val manager = IAPHelper.currentManager() ?: return
        when (kind) {
            // Kinds 1 and 2 run only on their own store. Kinds 3 and 4 run on any store.
            1 -> if (manager.platform() != IAPPlatform.Amazon) return
            2 -> if (manager.platform() != IAPPlatform.GooglePlay) return
        }
        // The callback resumes at most once and only while the coroutine is active, so an answer
        // after cancellation is dropped. A failed query throws ApiException out of restore.
        val purchases = suspendCancellableCoroutine<List<IAPPurchaseInfo>> { cont ->
            manager.queryPurchase { result, infos ->
                if (cont.isActive) {
                    if (result.resultCode != IAPResultCode.Ok) {
                        cont.resumeWithException(ApiException("query purchase fail"))
                    } else {
                        cont.resume(infos)
                    }
                }
            }
        }
        for (info in purchases) {
            // Acknowledged purchases are skipped, as is anything not in the purchased state, such
            // as pending ones.
            if (info.acknowledged || info.purchaseState != IAPPurchaseState.Purchased) continue
            val vipType = PurchaseUtils.getVipType(info)
            when (kind) {
                // Kinds 3 and 4 keep only their own plan type; kinds 1 and 2 keep every type.
                3 -> if (vipType != VipType.Family.value) continue
                4 -> if (vipType != VipType.PlatinumFamily.value) continue
            }
            val trace = JTVipPurchaseTrace(VipPurchaseManager.familySignup, vipType, null, PurchaseUtils.getProductMonths(info), null, 188)
            VipPurchaseManager.addPurchaseRecord(PendingPurchase(info, trace, "signup"), false)
        }
    }
}
