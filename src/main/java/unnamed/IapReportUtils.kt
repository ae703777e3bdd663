/*
 * Provides purchase helpers and diagnostics: a guard that blocks buying a plan ranked below the
 * signed-in user's unexpired plan, an identifier for reports, and routines that fill a string map
 * with IAP result fields and device, Play Store and Play services state. putDiagnostics calls
 * putResultFields with the prefix "iap", so both write into the same map. Both remove keys whose
 * value is absent, so a reused map keeps no stale entries. queryProductSuspend turns the
 * callback-based product query into a suspend call and puts the diagnostics map back as it was
 * before the query.
 */
package unnamed

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.profile.ProfileManager
import kotlinx.coroutines.suspendCancellableCoroutine
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPProductType
import org.cyvabex.inapppurchase.IAPQueryResults
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode
import kotlin.coroutines.resume
import com.cyvabex.R

object IapReportUtils {

    /** The build flag that turns the downgrade check off (R8 kept it among StringUtils2's fields): off here. */
    private const val upgradeCheckDisabled = false

    /**
     * 检查目标套餐是否低于当前套餐，是则弹窗提示
     *
     * @param sku 目标套餐
     * @return true：不允许降级
     */
    fun checkFamilyPlanUpgrade(activity: Fragment, sku: String): Boolean {
        // The whole check runs only while this flag is false; with it true every SKU is allowed
        // and false is returned.
        if (!upgradeCheckDisabled) {
            // An SKU that matches none of the six plan values yields null and is never blocked.
            val target = when (sku) {
                VipType.PlatinumFamily.value -> VipType.PlatinumFamily
                VipType.Family.value -> VipType.Family
                VipType.Premium.value -> VipType.Premium
                VipType.KidsPremium.value -> VipType.KidsPremium
                VipType.Education.value -> VipType.Education
                VipType.Plus.value -> VipType.Plus
                else -> null
            }
            if (target != null) {
                // The current plan is the first plan, in the order PlatinumFamily, Family,
                // Premium, KidsPremium, Education, Plus, that is both flagged active and due after
                // the server time. A guest has no current plan, so nothing is blocked for a guest.
                val current = if (MtcDelegate.isLogined()) {
                    if (!(ProfileManager.getInstance().isPlatinumFamilyActive()
                                && ProfileManager.getInstance().getPlatinumFamilyDue() > ServerTimeSync.getServerTimeMillis())) {
                        when {
                            ProfileManager.getInstance().isFamilyActive()
                                    && ProfileManager.getInstance().getFamilyDue() > ServerTimeSync.getServerTimeMillis() -> VipType.Family
                            ProfileManager.getInstance().isPremiumActive()
                                    && ProfileManager.getInstance().getPremiumDue() > ServerTimeSync.getServerTimeMillis() -> VipType.Premium
                            ProfileManager.getInstance().isKidsVipActive()
                                    && ProfileManager.getInstance().getKidsVipDue() > ServerTimeSync.getServerTimeMillis() -> VipType.KidsPremium
                            ProfileManager.getInstance().isEducationActive()
                                    && ProfileManager.getInstance().getEducationDue() > ServerTimeSync.getServerTimeMillis() -> VipType.Education
                            // Plus is read from the raw profile JSON, where optBoolean and optLong
                            // give false and 0 for missing keys, so a profile without these keys
                            // never counts as Plus.
                            ProfileManager.getInstance().json.optBoolean("isPlusActive")
                                    && ProfileManager.getInstance().json.optLong("plusDue") > ServerTimeSync.getServerTimeMillis() -> VipType.Plus
                            else -> null
                        }
                    } else {
                        VipType.PlatinumFamily
                    }
                } else {
                    null
                }
                // Only a strictly lower level is blocked; buying the same level or a higher one
                // passes.
                if (current != null && target.level < current.level) {
                    val builder = RxBasicConfirmDialog.Builder(activity)
                    builder.title = activity.getString(R.string.block_purchase_junior_vip_dialog_title)
                    builder.message = activity.getString(
                        R.string.block_purchase_junior_vip_dialog_message,
                        VipTypeCompanion.getDisplayName(current.value),
                        VipTypeCompanion.getDisplayName(target.value)
                    )
                    builder.confirmText = activity.getString(R.string.positive_text_feedback_nav_fragment)
                    // The dialog is shown without waiting for the user, so the caller learns at
                    // once that the purchase must stop.
                    builder.build().request().subscribe()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Signed-in users are reported by uid, and others by the device id prefixed with "deviceId:",
     * which keeps the two kinds of value apart.
     */
    fun getUserIdentifier(): String = if (MtcDelegate.isLogined()) {
        ProfileManager.getInstance().getUid()
    } else {
        "deviceId:${AppInfo.getDeviceId()}"
    }

    /**
     * 把 IAPResult 信息写入到 map。
     *
     * @param prefix 字段前缀，作为键名前缀。
     */
    fun putResultFields(map: MutableMap<String, String?>, result: IAPResult, prefix: String) {
        // With prefix "iap" the keys become iapResultCode, iapSubResultCode and iapDebugMessage.
        map["${prefix}ResultCode"] = result.resultCode.name
        // A null or zero sub code removes the key, so a value from an earlier result written to
        // the same map does not linger.
        result.subResultCode?.toInt()?.takeIf { it != 0 }.let {
            if (it != null) {
                map["${prefix}SubResultCode"] = it.toString()
            } else {
                map.remove("${prefix}SubResultCode")
            }
        }
        // A blank debug message likewise removes its key instead of storing empty text.
        result.debugMessage.takeIf { !it.isBlank() }.let {
            if (it != null) {
                map["${prefix}DebugMessage"] = it
            } else {
                map.remove("${prefix}DebugMessage")
            }
        }
    }

    /**
     * 把 IAP 相关诊断信息加到 map。
     */
    fun putDiagnostics(map: MutableMap<String, String?>, result: IAPResult, stage: String) {
        val context = ActivityThreadHelper.getApplication()
        putResultFields(map, result, "iap")
        map["iapStage"] = stage
        map["iapStripeFallbackEnabled"] = MMKVUtils.getBoolean("stripeFallbackEnabled").toString()
        // The error text is built only for failed results; on success any earlier iapErrorCode is
        // dropped.
        if (result.resultCode != IAPResultCode.Ok) {
            map["iapErrorCode"] = PurchaseUtils.newResult(result, null, null, 3).message
        } else {
            map.remove("iapErrorCode")
        }
        map["hasPlayStore"] = IAPManager.isPackageInstalled(context, "com.android.vending").toString()
        var version: Long
        // Reading the Play Store package throws when it is absent, and any failure is recorded as
        // version -1.
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.android.vending", 0)
            // longVersionCode exists only from API 28; older releases fall back to the int
            // versionCode.
            version = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (ignored: Throwable) {
            version = -1
        }
        map["playStoreVersion"] = version.toString()
        map["gmsStatus"] = try {
            // The Play services availability code is turned into its constant name. An unlisted
            // code is kept as UNKNOWN_ERROR_CODE(n), and a thrown error gives FAIL.
            when (val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) {
                99 -> "UNFINISHED"
                1500 -> "DRIVE_EXTERNAL_STORAGE_REQUIRED"
                -1 -> "UNKNOWN"
                0 -> "SUCCESS"
                1 -> "SERVICE_MISSING"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                9 -> "SERVICE_INVALID"
                10 -> "DEVELOPER_ERROR"
                11 -> "LICENSE_CHECK_FAILED"
                13 -> "CANCELED"
                14 -> "TIMEOUT"
                15 -> "INTERRUPTED"
                16 -> "API_UNAVAILABLE"
                17 -> "SIGN_IN_FAILED"
                18 -> "SERVICE_UPDATING"
                19 -> "SERVICE_MISSING_PERMISSION"
                20 -> "RESTRICTED_PROFILE"
                21 -> "API_VERSION_UPDATE_REQUIRED"
                22 -> "RESOLUTION_ACTIVITY_NOT_FOUND"
                23 -> "API_DISABLED"
                24 -> "API_DISABLED_FOR_CONNECTION"
                25 -> "API_INSTALL_REQUIRED"
                else -> "UNKNOWN_ERROR_CODE($code)"
            }
        } catch (ignored: Throwable) {
            "FAIL"
        }

        // The SIM country is used only when it can be read and is not blank; otherwise the app
        // locale's country stands in.
        val countryCode = try {
            MtcUtils.getSimCountryIso(context)?.takeIf { !it.isBlank() }
        } catch (ignored: Throwable) {
            null
        }
        if (countryCode != null) {
            map["deviceCountryCode"] = countryCode
        } else {
            map["deviceCountryCode"] = ContactLocaleUtils.getAppLocale().country
        }
        map["installer"] = MtcUtils.getInstaller(context)
    }

    suspend fun queryProductSuspend(
        iapManager: IAPManager, productType: IAPProductType, skus: List<String>,
        owner: LifecycleOwner, diagnostics: LinkedHashMap<String, String?>?,
    ): IAPQueryResults {
        // A snapshot is taken before the query so the map can be restored to exactly these entries
        // afterwards, discarding anything written to it in the meantime.
        val diagnosticsCopy = diagnostics?.let { LinkedHashMap(it) }
        val queryResults = suspendCancellableCoroutine<IAPQueryResults> { continuation ->
            if (continuation.isActive) {
                // The coroutine resumes with the results the query callback delivers; cancelling
                // it while it waits ends the wait with a cancellation.
                val onResult: (IAPQueryResults) -> Unit = { continuation.resume(it) }
                iapManager.queryProduct(productType, skus, owner) { results ->
                    onResult(results)
                }
            }
        }
        // The two are non-null together; the second check only satisfies the compiler.
        if (diagnostics != null && diagnosticsCopy != null) {
            diagnostics.clear()
            diagnostics.putAll(diagnosticsCopy)
        }
        return queryResults
    }
}
