/*
 * Reports store purchases to the server and keeps local VIP entitlement state in the
 * JTProfileManager singleton and the subscription managers. purchase sends the purchase, checks
 * the server's result and tracks success or failure. It then saves the returned expiry and VIP
 * flag to the store that matches vipType, and finally consumes or acknowledges the purchase with
 * the PurchaseManagerExecutor. restore looks up store purchases that are not yet acknowledged and
 * sends each one through purchase. The getters at the top read that shared profile state back.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context

import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.ServerTracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.OutCallBean
import com.zenrimex.cyvabex.http.model.PurchaseBody
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.vip.kids.KidsVipManager

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import org.json.JSONObject

/**
 * True when at least one out-call entry is active; an empty list gives false.
 */
val isOutCallVip: Boolean get() {
    val jtProfileManager = JTProfileManager.getInstance()
    return jtProfileManager.outCallList.any { it.isActive }
}

val isSecondPhoneVip: Boolean get() {
    val jtProfileManager = JTProfileManager.getInstance()
    return jtProfileManager.secondPhoneList.any { it.isActive }
}

/**
 * Needs both the stored active flag and a due time later than ApiTimestamp's current timestamp, so
 * an active flag with a past due time still gives false.
 */
val isParentOutCallVip: Boolean get() {
    val jtProfileManager = JTProfileManager.getInstance()
    return jtProfileManager.isParentOutCallActive && jtProfileManager.parentOutCallDue > ApiTimestamp.getTimestamp()
}

/**
 * Skips the write when both values already match, so a repeated identical server response leaves
 * the profile untouched; otherwise the due time is written before the flag.
 */
fun saveParentOutCallVipInfo(time: Long, vip: Boolean) {
    val jtProfileManager = JTProfileManager.getInstance()
    if (jtProfileManager.parentOutCallDue == time && jtProfileManager.isParentOutCallActive == vip) {
        return
    }
    jtProfileManager.setParentOutCallDue(time)
    jtProfileManager.setParentOutCallActive(vip)
}

fun purchase(
        purchaseManager: PurchaseManagerExecutor, platform: String, httpPurchaseBody: HttpPurchaseBody
): Observable<PurchaseResponse> {
    val sku = httpPurchaseBody.purchaseInfo.sku
    val purchaseToken = httpPurchaseBody.purchaseInfo.purchaseToken
    val orderId = httpPurchaseBody.purchaseInfo.orderId
    val extra = httpPurchaseBody.extra
    val from = httpPurchaseBody.eventFrom
    val purchaseBody = PurchaseBody(sku, purchaseToken, orderId, extra, from, null, null)
    // amountMicros is in millionths of a unit, so 4990000 becomes 4.99. A zero or negative amount
    // leaves revenue and currency unset.
    if (httpPurchaseBody.amountMicros > 0L) {
        purchaseBody.revenue = (httpPurchaseBody.amountMicros / 1000000.0)
        purchaseBody.currency = (httpPurchaseBody.currencyCode)
    }

    return Observable.just(purchaseBody)
            .doOnNext {
                // Runs when the body is emitted, before the request is made, so every attempt is
                // tracked even if the request later fails.
                ServerTracker.payServer(
                        httpPurchaseBody.eventType,
                        httpPurchaseBody.eventAction, httpPurchaseBody.eventFrom, httpPurchaseBody.purchaseInfo.sku
                )
            }
            .flatMap { ApiClientHelper.INSTANCE.purchase(it).compose(ioTransformer()) }
            .doOnNext {
                // 请求失败直接退出
                if (it.result != 1) {
                        // Any result other than 1 becomes an MtcException carrying the server's
                        // result and reason. This skips the success tracking and every later step
                        // and goes to doOnError.
                        throw Exceptions.propagate(MtcException(it.result, it.reason))
                }
            }
            .doOnNext {
                        // Reached only when the server returned result 1.
                        ServerTracker.payServerSuccess(
                                httpPurchaseBody.eventType,
                                httpPurchaseBody.eventAction,
                                httpPurchaseBody.eventFrom,
                                httpPurchaseBody.purchaseInfo.sku
                        )
                    }
            .doOnError {
                // Sees only errors from the request and the result check above; errors from the
                // saving, consume or acknowledge steps below are not tracked as failures here.
                ServerTracker.payServerFail(
                        httpPurchaseBody.eventType,
                        httpPurchaseBody.eventAction,
                        httpPurchaseBody.eventFrom,
                        httpPurchaseBody.purchaseInfo.sku,
                        it.message
                )
            }
            .flatMap {
                // vipType picks which store receives expireTime and isVip; in every branch the
                // same response object travels on.
                when (it.data.vipType) {
                    "plus" -> {
                        Observable.just(it)
                                .doOnNext { r ->
                                    PlusManager.saveSubscription(
                                            r.data.expireTime, r.data.isVip
                                    )
                                }
                    }
                    "premium" -> {
                        Observable.just(it)
                                .doOnNext { r ->
                                    PremiumManager.saveSubscription(
                                            r.data.expireTime, r.data.isVip
                                    )
                                }
                    }
                    "kidsPremium" -> {
                        Observable.just(it)
                            .doOnNext { r ->
                                KidsVipManager.saveSubscription(
                                    r.data.expireTime, r.data.isVip
                                )
                            }
                    }
                    "parentOutCall" ->  {
                        Observable.just(it)
                            .doOnNext { r ->
                                saveParentOutCallVipInfo(r.data.expireTime, r.data.isVip)
                            }
                    }
                    else -> {
                        if (it.data.vipType.startsWith("cyvabexNumber_")) {
                            // 添加次手机号到本地
                            Observable.just(it)
                                    .doOnNext { r ->
                                        val jtProfileManager = JTProfileManager.getInstance()
                                        // extra must be non-null JSON for this prefix; otherwise
                                        // the !! or the JSONObject parse throws and the whole
                                        // purchase ends in an error.
                                        val json = JSONObject(httpPurchaseBody.extra!!)
                                        val countryCodePrefix = json.optString("country")
                                        val secondPhoneBean = SecondPhoneBean(null, countryCodePrefix,
                                            r.data.expireTime, r.data.isVip, r.data.vipType)
                                        jtProfileManager.addOrUpdateSecondPhone(secondPhoneBean)
                                    }
                        } else if (it.data.vipType.startsWith("outCall")) {
                            // 更新次手机号列表
                            VipManager.getSecondPhone()
                                    .compose(ioTransformer())
                                    .map { res ->
                                        if (!res) throw Exceptions.propagate(MtcException())
                                        // A false refresh result is turned into an error so it
                                        // takes the same local fallback as a failed request. In
                                        // both cases the original response is emitted, not the
                                        // refresh result.
                                        return@map true
                                    }
                                    .map { _ -> it }
                                    .onErrorResumeNext { _: Throwable ->
                                        // 更新失败, 添加到本地
                                        Observable.just(it)
                                                .doOnNext { r ->
                                                    val jtProfileManager = JTProfileManager.getInstance()
                                                    val outCallBean = OutCallBean(r.data.isVip, r.data.expireTime,
                                                            r.data.vipType)
                                                    jtProfileManager.addOrUpdateOutCall(outCallBean)
                                                }
                                    }
                        } else {
                            // Any other vipType is passed through without saving anything locally.
                            Observable.just(it)
                        }
                    }
                }
            }
            .flatMap {
                    // Runs only after the server has confirmed the purchase and local state is
                    // saved. purchaseType "product" is consumed, anything else is acknowledged. A
                    // failure there is replaced by false and then mapped back to the server
                    // response, so the caller still sees success.
                    Observable.just(it)
                            .flatMap { r ->
                                if (r.data.purchaseType == "product") {
                                    purchaseManager.consumePurchasedProduct(httpPurchaseBody.purchaseInfo, platform)
                                } else {
                                    purchaseManager.acknowledgePurchase(httpPurchaseBody.purchaseInfo, platform)
                                }
                            }
                            // 消耗或确认失败时仍返回原响应
                            .onErrorReturnItem(false)
                            .map { _ -> it }
            }
}

/**
 * isSupport's emitted value is ignored; only an error from it matters, and that error reaches the
 * final onErrorReturnItem as false. Only purchases not yet acknowledged are sent again, using
 * "others"/"restore" as event type and action. Each purchase failure is logged and turned into
 * false, so one bad purchase does not stop the others. lastOrError gives false when nothing was
 * pending. Otherwise it gives the value that completed last under flatMap, which need not be the
 * last purchase in the map. For example, two pending purchases that return true and then false
 * give false.
 */
fun restore(
        context: Context, purchaseManager: PurchaseManagerExecutor, platform: String
): Observable<Boolean> {
    // 查询本地商品对象
    return Observable.just(true)
            .flatMap { purchaseManager.isSupport(context, platform) }
            .flatMap { purchaseManager.queryPurchased(context, platform) }
            .map { it.values.toList() }
            .flatMap { Observable.fromIterable(it) }
            .filter { !it.isAcknowledged }
            // acknowledge
            .flatMap { purchaseInfo ->
                purchase(
                        purchaseManager,
                        platform,
                        HttpPurchaseBody(
                                purchaseInfo, "others", "restore", PurchaseTracker.formatFrom("restore", "launch")
                        )
                ).map { _ -> true }
                        .doOnError { throwable -> LogUtils.e("JusVip", "restore fail:${MtcException.getErrorMsg(throwable)}") }
                        // 服务器请求失败, 不退出
                        .onErrorReturnItem(false)
                        .doOnSubscribe{LogUtils.d("JusVip", "restore:${purchaseInfo.sku}")}
            }
            // 取最后一个结果, 无结果时返回false
            .lastOrError()
            .toObservable()
            .onErrorReturnItem(false)
}
