/*
 * Keeps in-memory pending VIP purchases, verifies them against the server, and turns the outcome
 * into system call-log entries and confirm dialogs. Callers register records with
 * addPurchaseRecord and can mark one product as pending. syncAllPurchases then verifies each
 * record and drops the verified ones. For the pending product it shows either a lost-order notice
 * or a success dialog with the plan's expiry. Per-platform restores run through lazily created
 * SyncQueue instances, so restores of one platform never overlap. logPurchaseRetrieved later looks
 * for the lost-order log that logPurchaseLost writes before it posts a retrieved-order log.
 */
package unnamed

import com.cyvabex.R
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.realm.Case
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import java.text.DateFormat
import java.util.Date
import java.util.UUID

object VipPurchaseManager {

    /**
     * Writes a system log from uid "0_1" of type InactiveOrderLost. The subscription flag only
     * picks the text: true gives the verify-right message and false the network-unconnected one,
     * matching the dialog syncAllPurchases shows when the device is online or offline.
     */
    @JvmStatic
    fun logPurchaseLost(productId: String, subscription: Boolean) {
        RealmHelper.getInstance().use { realm ->
            val from = ActivityThreadHelper.getApplication().getString(R.string.vip_from_source)
            val title = if (subscription) {
                ActivityThreadHelper.getApplication().getString(R.string.purchase_lost_verify_right, ActivityThreadHelper.getApplication().getString(R.string.vip_subscription))
            } else {
                ActivityThreadHelper.getApplication().getString(R.string.purchase_lost_network_unconnected_fmt, ActivityThreadHelper.getApplication().getString(R.string.vip_subscription))
            }
            val link = ROLink().apply { this.title = title }
            // The product id goes in under vipType, the key logPurchaseRetrieved compares against
            // the lost log's user data to pair the two logs.
            val content = JSONObject().put("vipType", productId).toString()
            val log = CallLog.createOutgoing(-1, ServerTimeSync.getServerTimeMillis(), realm, "0_1", null, from, "InactiveOrderLost", title, content, "0_1", from, UUID.randomUUID().toString(), false)
            log.link = link
            log.readState = 2
            CallLogSyncHelper.syncCallLogBody(realm, log)
        }
    }

    /** One restore of a platform at a time: a second caller waits for the running one, then runs. */
    class SyncQueue(private val task: suspend () -> Unit) {
        /**
         * Each queue has its own mutex, so the four platforms do not block one another; only calls
         * on the same queue are serialized.
         */
        private val mutex = Mutex()
        suspend fun invokeSuspend() = mutex.withLock { task() }
    }

    /**
     * Each queue field is created on the first syncPlatformPurchase call that needs it and reused
     * afterwards, so its mutex keeps serializing later calls.
     */
    @JvmField var platinumSyncQueue: SyncQueue? = null
    @JvmField var googlePlaySyncQueue: SyncQueue? = null
    @JvmField var amazonSyncQueue: SyncQueue? = null
    @JvmField var familySyncQueue: SyncQueue? = null

    /**
     * Holds purchases awaiting server verification, added by addPurchaseRecord and removed once
     * verified or retrieved. mutableSetOf keeps insertion order, and findPurchaseRecord relies on
     * that when it returns the first record.
     */
    @JvmField val purchaseRecords = mutableSetOf<PendingPurchase>()
    /** Set when a purchase record is verified or removed (R8 had parked it on ParentAccountHelper). */
    @JvmField var hasPendingBind = false
    /**
     * The product whose outcome syncAllPurchases reports in a dialog; set by addPurchaseRecord
     * with pending true and by buildFamilyDialog.
     */
    @JvmField var pendingProductId: String? = null

    /**
     * Read by appendLicensingInfo, which adds its fields only while it is non-null; the same holds
     * for appUserId.
     */
    var licensingData: LicensingData? = null

    @JvmField var appUserId: String? = null

    /** The trace source of restored purchases: the family sign-up page path. */
    @JvmField val familySignup: String = listOf("family", "signup").joinToString("/")

    /**
     * Holds jobs launched by findPurchaseRecord. syncAllPurchases cancels and clears them before
     * verifying, so those background syncs do not run alongside it.
     */
    @JvmField val pendingJobs = ArrayList<Job>()

    /**
     * Always runs the family restore (3) first, then at most one more restore. That is platinum
     * (4) when context is the PlatinumFamily value on a US locale. Otherwise it is Amazon (1) or
     * Google Play (2), according to the current IAP manager's platform, and nothing when there is
     * no manager. Each restore's failure is swallowed, so one failing step does not stop the next.
     */
    suspend fun syncPlatformPurchase(context: String?) {
        try {
            (familySyncQueue ?: SyncQueue { VipPurchaseRestoreTask.restore(3) }.also { familySyncQueue = it }).invokeSuspend()
        } catch (_: Throwable) {
        }
        if (context == VipType.PlatinumFamily.value) {
            if (DeviceChecks.isUsLocale()) {
                try {
                    (platinumSyncQueue ?: SyncQueue { VipPurchaseRestoreTask.restore(4) }.also { platinumSyncQueue = it }
                            ).invokeSuspend()
                } catch (_: Throwable) {
                }
            }
        } else {
            // Amazon
            val iapManager = IAPHelper.currentManager()
            if (iapManager?.platform() == IAPPlatform.Amazon) {
                try {
                    (amazonSyncQueue ?: SyncQueue { VipPurchaseRestoreTask.restore(1) }.also { amazonSyncQueue = it }).invokeSuspend()
                } catch (_: Throwable) {
                }
            } else { // Google Play
                val manager = IAPHelper.currentManager()
                if (manager?.platform() == IAPPlatform.GooglePlay) {
                    try {
                        (googlePlaySyncQueue ?: SyncQueue { VipPurchaseRestoreTask.restore(2) }.also { googlePlaySyncQueue = it }
                                ).invokeSuspend()
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Posts the retrieved-order log off the main thread first. It then drops the record that
     * matches on all three of product id, order id and purchase token; when none matches, the set
     * is left as is.
     */
    suspend fun removePurchaseRecord(purchaseInfo: IAPPurchaseInfo) {
        withContext(Dispatchers.IO) { logPurchaseRetrieved(purchaseInfo) }

        for (record in purchaseRecords) {
            val info = record.purchaseInfo
            if (info.productId == purchaseInfo.productId && info.orderId == purchaseInfo.orderId && info.purchaseToken == purchaseInfo.purchaseToken) {
                // Breaking straight after the removal keeps the iterator from advancing over the
                // modified set, which would throw ConcurrentModificationException.
                purchaseRecords.remove(record)
                hasPendingBind = true
                break
            }
        }
    }

    /**
     * When the newest system log ("0_1") is the lost-order notice for this purchase's vipType, a
     * retrieved-order log follows it, with the plan's name and expiry, and is notified.
     */
    private fun logPurchaseRetrieved(purchaseInfo: IAPPurchaseInfo) {
        val vipType = PurchaseUtils.getVipType(purchaseInfo)
        RealmHelper.getInstance().use { callLogRealm ->
            val callLog = callLogRealm.where(CallLog::class.java)
                .equalTo("uid", "0_1", Case.SENSITIVE)
                .sort("timestamp", Sort.DESCENDING)
                .findFirst()
            // Only the newest call log for uid "0_1" is considered. If that newest entry is not of
            // type "InactiveOrderLost", nothing is posted, even when an older entry of that type
            // exists.
            val lostOrderLog = if (callLog != null && callLog.type == "InactiveOrderLost") callLog else null
            if (lostOrderLog == null) {
                return
            }
            // A lost log for another vipType is left alone, so a retrieved purchase of one plan
            // never answers the notice about another.
            if (JSONObject(lostOrderLog.getUserData()).optString("vipType") != vipType) {
                return
            }
            val app = ActivityThreadHelper.getApplication()
            val string = app.getString(R.string.description)
            val vipName = VipTypeCompanion.getDisplayName(vipType)
            val expiryTime = VipTypeCompanion.getExpiryTime(vipType)
            // Two lines: the plan name first, then the plan name with its expiry date (MEDIUM
            // style, app locale).
            val str = app.getString(R.string.suspend_task_lambda2, VipTypeCompanion.getDisplayName(vipType)) + "\n" +
                app.getString(R.string.vip_purchase_function, vipName, DateFormat.getDateInstance(DateFormat.MEDIUM, ContactLocaleUtils.getAppLocale()).format(Date(expiryTime)))
            val link = ROLink()
            link.title = str
            val outgoingLog = CallLog.createOutgoing(-1, ServerTimeSync.getServerTimeMillis(), callLogRealm, "0_1", null, string, "InactiveOrderRetrieved", str, null, "0_1", string, UUID.randomUUID().toString(), false)
            outgoingLog.link = link
            val savedLog = CallLogSyncHelper.syncCallLogBody(callLogRealm, outgoingLog)
            // A notification is shown only when saving returned a log.
            if (savedLog != null) {
                ToastUtil.notifyCallLog(savedLog, false)
            }
        }
    }

    /**
     * Verifies every pending record, then reports on pendingProductId. Example: with
     * pendingProductId X and records for X and Y, if X verifies and Y fails, only Y stays and the
     * success dialog for X is shown. If X fails, its record remains and the lost-order path runs
     * instead. With no records the method returns before any dialog; with no pending product it
     * returns after verifying.
     */
    suspend fun syncAllPurchases(context: Context, w1: FragmentManager) {
        pendingJobs.forEach { it.cancel(null) }
        pendingJobs.clear()
        if (purchaseRecords.isEmpty()) return
        var verifiedResponse: PurchaseResponse? = null

        // Iterate over a snapshot since verified records are removed from the set
        for (record in purchaseRecords.toList()) {
            // PlatinumFamily records are verified without an IAP manager; every other type uses
            // the current one, which may itself be null.
            val verifySync = if (record.vipType == VipType.PlatinumFamily.value) {
                null
            } else {
                IAPHelper.currentManager()
            }

            // A thrown error and an empty result both become null, which counts as not verified
            // and leaves the record in the set for a later call.
            val response = withContext(Dispatchers.IO) {
                try {
                    PurchaseFlowFactory.buildPurchaseFlow(record, verifySync).awaitFirst() as PurchaseResponse?
                } catch (e: Throwable) {
                    null
                }
            }

            if (response != null) { // 成功
                if (pendingProductId == record.vipType) {
                    verifiedResponse = response
                }
                purchaseRecords.remove(record)
                hasPendingBind = true
            }
        }

        var vipType = pendingProductId ?: return

        // z is false, so this lookup only reads the set and launches no background sync. A record
        // still present for the pending type means its verification failed above.
        var vipPurchaseRecord = findPurchaseRecord(vipType, false)
        if (vipPurchaseRecord != null) {
            // The online and offline cases differ only in the log text and dialog message. Both
            // log first, wait for the dialog to finish, then return without the success dialog.
            if (MtcDelegate.checkNet()) {
                withContext(Dispatchers.IO) { logPurchaseLost(vipType, true) }

                RxBasicConfirmDialog.Builder(w1).run {
                    message = context.getString(R.string.purchase_lost_verify_right, context.getString(R.string.vip_subscription))
                    confirmText = context.getString(R.string.ok)
                    build().request().awaitFirstOrNull()
                }
            } else {
                withContext(Dispatchers.IO) { logPurchaseLost(vipType, false) }

                RxBasicConfirmDialog.Builder(w1).run {
                    message = context.getString(R.string.purchase_lost_network_unconnected_fmt, context.getString(R.string.vip_subscription))
                    confirmText = context.getString(R.string.ok)
                    build().request().awaitFirstOrNull()
                }
            }
            return
        }

        val responseData = (verifiedResponse)?.data

        val vipData = responseData as? PurchaseResponse.VipData
        // The server's vipType replaces the pending one when the verified response carries
        // VipData; otherwise the pending type is kept.
        vipType = vipData?.vipType ?: vipType

        if (vipType == VipType.Family.value ||
                    vipType == VipType.PlatinumFamily.value) {
            // A family invite is created only when the current user has no family yet; failures
            // are swallowed.
            // The family group of the current user's realm (written at the site: the
            // cleaner's GroupMapper.findFamily(RealmManager.currentUser()) exists nowhere).
            val hasFamily = RealmHelper.getInstance().use { realm ->
                realm.where(ServerGroup::class.java).equalTo("category", "family").findFirst() != null
            }
            if (!hasFamily) {
                try {
                    // The group request is awaited, so the success dialog appears only after it
                    // ends or fails.
                    val networkRequest = MtcGroupManager.createGroup(context, context.getString(R.string.vip_family_invite_members_title), "family", null)
                    networkRequest.awaitFirst()
                } catch (e: Throwable) {
                    // 加入家庭失败暂不提示
                }
            }
        }

        val vipName = VipTypeCompanion.getDisplayName(vipType)
        // The expiry comes from the server response when the pending product was verified with
        // VipData; otherwise the locally known expiry for the type is used.
        val expire = if (verifiedResponse != null && vipData != null) {
            vipData.expireTime
        } else {
            VipTypeCompanion.getExpiryTime(vipType)
        }
        // The method suspends until the success dialog emits or completes.
        RxBasicConfirmDialog.Builder(w1).run {
            title = context.getString(R.string.vip_purchase_success_fmt, vipName)
            message = context.getString(
                        R.string.purchase_success_desc_fmt, vipName, DateFormat.getDateInstance(DateFormat.MEDIUM, ContactLocaleUtils.getAppLocale()).format(Date(expire)))
            confirmText = context.getString(R.string.ok)
            build().request().awaitFirstOrNull()
        }
    }

    /**
     * Adds the record; with pending true, its vipType also becomes pendingProductId, replacing any
     * earlier one.
     */
    @JvmStatic
    fun addPurchaseRecord(u: PendingPurchase, pending: Boolean) {
        VipPurchaseManager.purchaseRecords.add(u)
        if (pending) {
            VipPurchaseManager.pendingProductId = u.vipType
        }
    }

    /**
     * Adds licensingResponseCode (as a string), licensingSignature and licensingSignedData only
     * while licensingData is set, and appUserId only while it is set. Existing keys of the same
     * name are overwritten.
     */
    @JvmStatic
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

    /** The sync a purchase screen starts for the type it shows (tracked in pendingJobs). */
    @JvmStatic
    suspend fun syncPurchaseState(vipType: String) {
        syncPlatformPurchase(vipType)
    }

    /**
     * With z true and a non-empty s, also launches a GlobalScope sync for s, tracked in
     * pendingJobs, and returns at once without waiting for it. A null s returns the oldest record
     * and a non-null s the first record of that type; both give null on an empty set.
     */
    @JvmStatic
    fun findPurchaseRecord(s: String?, z: Boolean): PendingPurchase? {
        if (z && s != null && s.isNotEmpty()) {
            val job = GlobalScope.launch { syncPurchaseState(s) }
            pendingJobs.add(job)
        }

        return if (s == null) {
            VipPurchaseManager.purchaseRecords.firstOrNull()
        } else {
            VipPurchaseManager.purchaseRecords.firstOrNull { it.vipType == s }
        }
    }

    /** The family-validation notice; once confirmed (subscribed), vipType is the pending product. */
    @JvmStatic
    fun buildFamilyDialog(context: Context, w1: FragmentManager, vipType: String): Observable<Boolean> {
        val dialog = RxBasicConfirmDialog.Builder(w1).apply {
            message = context.getString(R.string.vip_validate_family_fmt, VipTypeCompanion.getDisplayName(vipType))
            confirmText = context.getString(R.string.ok)
        }
        // filter lets only a true answer through. pendingProductId is set when the dialog is
        // subscribed, before the user answers, so it is set whatever the answer.
        return dialog.build().request().filter { it == true }
            .doOnSubscribe { pendingProductId = vipType }
    }
}
