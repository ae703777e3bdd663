/*
 * Declares the contract that each payment platform implements: lifecycle, a capability check,
 * product and purchase queries, purchasing, consuming and acknowledging, all returning RxJava
 * Observables, plus per-type product id tables and H5 payment info. PurchaseManagerExecutor holds
 * an array of these and routes each call to the first one whose getPlatform() matches the
 * requested name, so each implementation's platform name should be distinct.
 */
package com.zenrimex.cyvabex.purchase;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public abstract class BasePurchaseManager {

    /**
     * Placeholder id tables of three and four empty entries. PurchaseManagerExecutor returns these
     * same shared instances when no platform matches, so their contents must stay empty.
     */
    public static final String[] EMPTY_3SKU = new String[]{"", "", ""};
    public static final String[] EMPTY_4SKU = new String[]{"", "", "", ""};

    /******************** Init ********************/
    public abstract String getPlatform();

    public abstract Observable<Boolean> setup(Context context);

    public abstract void destroy();

    /******************** Prepare ********************/
    public abstract Observable<Boolean> isSupport(Context context);

    /******************** Query **********************/
    /**
     * 获取商品详情
     */
    public abstract Observable<Map<String, PurchaseDetails>> queryProductDetail(Context context, boolean isSubscription, @NonNull List<String> skus);

    /**
     * 查询已购商品
     */
    public abstract Observable<Map<String, PurchaseInfo>> queryPurchased(Context context);

    /**
     * 查询已购订阅商品
     */
    public abstract Observable<Map<String, PurchaseInfo>> queryPurchasedSubscription(Context context);

    /**
     * 支付
     */
    public abstract Observable<PurchaseInfo> purchase(Activity activity, @NonNull PurchaseInfo purchaseInfo,
                                                      @Nullable PurchaseInfo oldPurchaseInfo);

    /**
     * 消耗商品
     */
    public abstract Observable<Boolean> consumePurchasedProduct(PurchaseInfo purchaseInfo);

    /**
     * 确认
     */
    public abstract Observable<Boolean> acknowledgePurchase(PurchaseInfo purchaseInfo);

    /**
     * 用于支付的产品Id
     */
    public abstract String transProductId(String productId ,boolean isSubscription);

    /**
     * Source-retention marker with no members, used only to tag the String type parameters below.
     * It is dropped at compile time and enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseType {
    }

    /******************** products **********************/
    /**
     * 订阅产品id
     */
    public abstract @NonNull String[] getSubsProductIdsForPurchase(@PurchaseType String type);

    /**
     * 折扣订阅产品id
     */
    public abstract @NonNull String[] getDiscountSubsProductIdsForPurchase(@PurchaseType String type);

    /**
     * May return null, unlike the other id lookups. PurchaseManagerExecutor marks its wrapper for
     * this method deprecated.
     */
    public abstract @Nullable String[] getSubsProductIdsForVerify(@PurchaseType String type);

    /**
     * 消耗产品id
     */
    public abstract @NonNull String[] getInappProductIds(@PurchaseType String type);

    /**
     * 折扣inapp产品id
     */
    public abstract @NonNull String[] getDiscountInappProductIds(@PurchaseType String type);

    /******************** h5 **********************/
    /**
     * 获取H5支付信息
     */
    public abstract @Nullable H5PayInfo getH5PayInfo(@PurchaseType String type);

    /**
     * 购买枚举转月
     */
    public static String indexToMonths(int index) {
        // Maps a purchase option index to a month count: 0 gives "12", 1 gives "6", and every
        // other value, negatives included, gives "1".
        switch (index) {
            case 0:
                return "12";
            case 1:
                return "6";
            default:
                return "1";
        }
    }

}
