package com.zenrimex.cyvabex.purchase

import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import io.reactivex.Observable
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo

/**
 * The store purchase of one product for a screen that buys (a [PurchaseHost]). Body lost; written from
 * its site (secondphone.SecondPhonePurchaseNumberNavFragment) and the files beside it: the host shows
 * its progress while the store is asked and closes it when the purchase ends. No source holds a purchase
 * call of the store manager (org.cyvabex.inapppurchase.IAPManager), as on the vip page
 * (unnamed.ProductPurchaseAction), so the store's answer is a refusal: -156 with no store on the
 * device, -161 (the store's error) with one. Nothing is bought.
 */
object PurchaseHelper {

    @JvmStatic
    fun purchase(manager: IAPManager?, host: PurchaseHost, productInfo: JTIAPProductInfo, from: String): Observable<IAPPurchaseInfo> {
        // defer builds the error for each subscription, so the log line and the host calls run
        // once per subscriber.
        return Observable.defer {
            LogUtils.d("PurchaseHelper", "purchase ${productInfo.productId} from $from")
            // The stream always ends with an error. doOnSubscribe has already told the host the
            // purchase started, and doFinally closes the host after the error or on dispose.
            Observable.error<IAPPurchaseInfo>(
                if (manager == null) MtcException(-156, "no store") else MtcException(-161, "no purchase call")
            )
        }
            .doOnSubscribe { host.onPurchaseStarted() }
            .doFinally { host.close() }
    }
}
