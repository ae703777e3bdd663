package unnamed

import com.cyvabex.R
import android.content.Context
import androidx.fragment.app.w
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import java.text.DateFormat
import java.util.Date
import java.util.UUID

object VipPurchaseManager {

    fun logPurchaseLost(productId: String, subscription: Boolean) {
        RealmManager.openRealm().use { realm ->
            val from = Mtc.app().getString(R.string.vip_from_source)
            val title = if (subscription) {
                Mtc.app().getString(R.string.purchase_lost_verify_right, Mtc.app().getString(R.string.vip_subscription))
            } else {
                Mtc.app().getString(R.string.purchase_lost_network_unconnected_fmt, Mtc.app().getString(R.string.vip_subscription))
            }
            val link = ROLink().apply { this.title = title }
            val content = JSONObject().put("vipType", productId).toString()
            // A -1 value and fixed "0_1" ids are passed through; the log gets a fresh random UUID
            // each call.
            val log = CallLog.createOutgoing(-1, ServerTimeSync.getServerTimeMillis(), realm, "0_1", null, from, "InactiveOrderLost", title, content, "0_1", from, UUID.randomUUID().toString(), false)
            log.link = link
            // readState 2 is set before saving.
            log.readState = 2
            CallLogSyncHelper.saveCallLog(realm, log)
        }
    }

    var platinumSyncQueue: WrapperHolder? = null
    var googlePlaySyncQueue: WrapperHolder? = null
    var amazonSyncQueue: WrapperHolder? = null
    var familySyncQueue: WrapperHolder? = null

    val purchaseRecords = mutableSetOf<PendingPurchase>()
    var pendingProductId: String? = null

    var licensingData: LicensingData? = null

    var appUserId: String? = null

    val familySignup: String = NameBuilder.join("family", "signup")

    val pendingJobs = ArrayList<Any>()

    /**
     * Each restore wrapper is created once and reused; failures are swallowed so later platforms
     * still sync.
     */
    suspend fun syncPlatformPurchase(context: String?) {
        try {
            (familySyncQueue ?: WrapperHolder(VipPurchaseRestoreTask(1, null, 3)).also { familySyncQueue = it }).invokeSuspend()
        } catch (_: Throwable) {
        }
        // PlatinumFamily restores only on the US-locale path; otherwise the Amazon or Google Play
        // restore runs by platform.
        if (context == VipType.PlatinumFamily.value) {
            if (DeviceChecks.isUsLocale()) {
                try {
                    (platinumSyncQueue ?: WrapperHolder(VipPurchaseRestoreTask(1, null, 4)).also { platinumSyncQueue = it }
                            ).invokeSuspend()
                } catch (_: Throwable) {
                }
            }
        } else {
            // Amazon
            val iapManager = IAPHelper.currentManager()
            if (iapManager?.platform() == IAPPlatform.Amazon) {
                try {
                    (amazonSyncQueue ?: WrapperHolder(VipPurchaseRestoreTask(1, null, 1)).also { amazonSyncQueue = it }).invokeSuspend()
                } catch (_: Throwable) {
                }
            } else { // Google Play
                val manager = IAPHelper.currentManager()
                if (manager?.platform() == IAPPlatform.GooglePlay) {
                    try {
                        (googlePlaySyncQueue ?: WrapperHolder(VipPurchaseRestoreTask(1, null, 2)).also { googlePlaySyncQueue = it }
                                ).invokeSuspend()
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }

    suspend fun removePurchaseRecord(purchaseInfo: IAPPurchaseInfo) {
        CoroutineLauncher.withContext(DefaultDispatchers.background,
                                SuspendTaskLambda2(purchaseInfo, null, 27))

        for (record in purchaseRecords) {
            val info = record.purchaseInfo
            // A record matches only when product id, order id and purchase token are all equal.
            if (info.productId == purchaseInfo.productId && info.orderId == purchaseInfo.orderId && info.purchaseToken == purchaseInfo.purchaseToken) {
                // Removal is safe here because the loop breaks straight after it.
                purchaseRecords.remove(record)
                ParentAccountHelper.hasPendingBind = true
                break
            }
        }
    }

    suspend fun syncAllPurchases(context: Context, w1: w) {
        // Jobs started by findPurchaseRecord are cancelled first so their work does not overlap
        // this sync.
        pendingJobs.forEach { (it as CancellableJob).cancel(null) }
        pendingJobs.clear()
        // With no records there is nothing to verify and no dialog is shown.
        if (purchaseRecords.isEmpty()) return
        val vb = ValueHolder11(0)

        // Iterate over a snapshot since verified records are removed from the set
        for (record in purchaseRecords.toList()) {
            // Records whose vipType is PlatinumFamily are verified with a null manager; all others
            // use the current IAP manager.
            val verifySync = if (record.vipInfo.vipType == VipType.PlatinumFamily.value) {
                null
            } else {
                IAPHelper.currentManager()
            }

            val response = CoroutineLauncher.withContext(DefaultDispatchers.background,
                                ContinuationBlock(record, verifySync, null, 3))

            // Only a non-null response counts as verified; failed records stay in the set for a
            // later sync.
            if (response != null) { // 成功
                // Only the response for the pending product is kept for the success dialog below.
                if (pendingProductId == record.vipInfo.vipType) {
                    vb.response = response
                }
                purchaseRecords.remove(record)
                ParentAccountHelper.hasPendingBind = true
            }
        }

        // Without a pending product the sync ends silently after verification.
        var vipType = pendingProductId ?: return

        // A pending record still present means it failed verification; the user sees a
        // lost-purchase alert instead of success.
        var vipPurchaseRecord = findPurchaseRecord(vipType, false)
        if (vipPurchaseRecord != null) {
            // The alert text depends on connectivity: verify-right when online,
            // network-unconnected when offline.
            if (MtcDelegate.isNetworkAvailable()) {
                CoroutineLauncher.withContext(DefaultDispatchers.background,
                                        BackgroundTaskCoroutine(vipType, null, 17))

                AlertBuilder(w1).run {
                    message = context.getString(R.string.purchase_lost_verify_right, context.getString(R.string.vip_subscription))
                    positive = context.getString(R.string.ok)
                    StreamAwaits.awaitCompletion(AbstractKey.convertToStream(this))
                }
            } else {
                CoroutineLauncher.withContext(DefaultDispatchers.background,
                                        BackgroundTaskCoroutine(vipType, null, 18))

                AlertBuilder(w1).run {
                    message = context.getString(R.string.purchase_lost_network_unconnected_fmt, context.getString(R.string.vip_subscription))
                    positive = context.getString(R.string.ok)
                    StreamAwaits.awaitCompletion(AbstractKey.convertToStream(this))
                }
            }
            // The success path below is skipped once a lost-purchase alert has been shown.
            return
        }

        val responseData = (vb.response as PurchaseResponse?)?.data

        val vipData = responseData as? PurchaseResponse.VipData
        // The server's vipType overrides the pending one when the response carries VipData.
        vipType = vipData?.vipType ?: vipType

        if (vipType == VipType.Family.value ||
                    vipType == VipType.PlatinumFamily.value) {
            // A family invite is created only when the current user has no family yet; failures
            // are swallowed.
            if (GroupMapper.findFamily(RealmManager.currentUser()) == null) {
                try {
                    val networkRequest = ConversationRepository.createInvite(context, context.getString(R.string.vip_family_invite_members_title), "family", null)
                    StreamAwaits.awaitFirst(networkRequest)
                } catch (e: Throwable) {
                    // 加入家庭失败暂不提示
                }
            }
        }

        val vipName = VipType.displayName(vipType)
        // Falls back to the type's default expiry when no VipData came back.
        val expire = if (vb.response != null && vipData != null) {
            vipData.expireTime
        } else {
            VipType.defaultExpireTime(vipType)
        }
        AlertBuilder(w1).run {
            title = context.getString(R.string.vip_purchase_success_fmt, vipName)
            message = context.getString(
                        R.string.purchase_success_desc_fmt, vipName, DateFormat.getDateInstance(DateFormat.MEDIUM, ContactLocaleUtils.getAppLocale()).format(Date(expire)))
            positive = context.getString(R.string.ok)
            StreamAwaits.awaitCompletion(AbstractKey.convertToStream(this))
        }
    }

    /**
     * Adding with pending set makes this record's vipType the product the next syncAllPurchases
     * reports on.
     */
    fun addPurchaseRecord(u: PendingPurchase, pending: Boolean) {
        VipPurchaseManager.purchaseRecords.add(u)
        if (pending) {
            VipPurchaseManager.pendingProductId = u.vipInfo.vipType
        }
    }

    fun appendLicensingInfo(obj: JSONObject) {
        VipPurchaseManager.licensingData?.let { licensing ->
            obj.put("licensingResponseCode", licensing.responseCode.toString())
            obj.put("licensingSignature", licensing.signature)
            obj.put("licensingSignedData", licensing.signedData)
        }
        VipPurchaseManager.appUserId?.let {
            obj.put("appUserId", it)
        }
    }

    /**
     * When z is set and s is non-empty, a background job is launched and tracked in pendingJobs so
     * syncAllPurchases can cancel it.
     */
    fun findPurchaseRecord(s: String?, z: Boolean): PendingPurchase? {
        if (z && s != null && s.isNotEmpty()) {
            val job = CoroutineLauncher.launch(ApplicationScopes.appScope(),
                    null, null, (PushSyncCoroutine(s, null, 12)), 3)
            pendingJobs.add(job)
        }

        // A null s returns any record, otherwise the first with a matching vipType.
        return if (s == null) {
            VipPurchaseManager.purchaseRecords.firstOrNull()
        } else {
            VipPurchaseManager.purchaseRecords.firstOrNull { it.vipInfo.vipType == s }
        }
    }

    fun buildFamilyDialog(context: Context, w1: w, vipType: String): ReactiveSourceSubscription {
        val w2 = AlertBuilder(w1).apply {
            message = context.getString(R.string.vip_validate_family_fmt, VipType.displayName(vipType))
            positive = context.getString(R.string.ok)
        }.let { dialog ->
            AbstractKey.filterWhen(AbstractKey.convertToStream(dialog), true).let { dismissStream ->
                ReactiveSourceSubscription(dismissStream, ActionWrapper(4, MomentActionFunction(vipType, 0)), StreamDefaults.empty, 2)
            }
        }

        return w2
    }
}
