/*
 * Wraps the Google Play Billing library behind the app's purchase-manager contract and exposes
 * each operation as an RxJava Observable. Calls go through a single BillingClientHelper, which
 * setup creates and which every query, purchase and consume composes with
 * connectServiceTransformer before doing its work. queryProductDetail fills the shared mSkuDetails
 * cache, and purchase later reads from it, so product details must be queried before a SKU can be
 * bought. Billing results are checked through ResultInfo, and any failure is rethrown as an
 * MtcException. The switch-based lookups map a product-type string to SKU arrays from per-product
 * constant holders, and getH5PayInfo maps a SKU back to its type and period.
 */
package com.zenrimex.cyvabex.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.purchase.BasePurchaseManager;
import com.zenrimex.cyvabex.purchase.H5PayInfo;
import com.zenrimex.cyvabex.purchase.H5PayProduct;
import com.zenrimex.cyvabex.purchase.Product;
import com.zenrimex.cyvabex.purchase.ProductInfo;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.ResultInfo;
import com.zenrimex.cyvabex.purchase.billinglib.BillingClientHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.ChannelHelper;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the product constant interfaces so that their SKU arrays, such as PLUS_SKUS or
 * KIDS_VIP_INAPP_SKUS, can be used here without qualification.
 */
public class BillingClientManager extends BasePurchaseManager implements GoogleKidsVipConstants,
        GooglePlusConstants, GooglePremiumConstants, GoogleFamilyConstants, GooglePlayParentOutCallConstants {

    /**
     * Stays null until setup runs, and the Observable methods dereference it while building their
     * chains, so setup must be called before any query, purchase or consume.
     */
    public BillingClientHelper mBillingClientHelper;
    /**
     * Cache of SKU string to SkuDetails, filled by queryProductDetail and read by purchase.
     * Entries are only added or overwritten, never removed, so details from earlier queries remain
     * usable.
     */
    public final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    @Override
    public Observable<Boolean> setup(Context context) {
        // Reuses an existing helper. destroy does not clear the field, so a setup after destroy
        // calls setup again on the same instance.
        if (mBillingClientHelper == null) {
            mBillingClientHelper = new BillingClientHelper();
        }
        return mBillingClientHelper.setup();
    }

    @Override
    public void destroy() {
        if (mBillingClientHelper != null) {
            mBillingClientHelper.destroy();
        }
    }

    /**
     * Reports support only when the Play Store package is installed. getApplicationInfo throws
     * NameNotFoundException when it is absent, and that exception becomes the MtcException error.
     */
    @Override
    public Observable<Boolean> isSupport(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return Observable.just(true);
        } catch (Exception e) {
            return Observable.error(new MtcException(-128));
        }
    }

    /**
     * Emits a map from SKU to PurchaseDetails only when the billing call succeeds and every
     * requested id comes back. Otherwise the stream errors with an MtcException.
     */
    @Override
    public Observable<Map<String, PurchaseDetails>> queryProductDetail(
            Context context, boolean isSubscription, @NonNull List<String> ids) {
        // The boolean and id list travel as an RxSource pair through the connection step, and then
        // the boolean is swapped for the library's SUBS or INAPP type string.
        return Observable.just(new RxSource<>(isSubscription, ids))
                .compose(mBillingClientHelper.connectServiceTransformer())
                .map(prams -> new RxSource<>(prams.getParamX() ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, prams.getParamY()))
                .flatMap(params -> mBillingClientHelper.querySkuDetailsAsync(params.getParamX(), params.getParamY()))
                .map(querySkuDetailsResult -> {
                    ResultInfo resultInfo = new ResultInfo(querySkuDetailsResult.getBillingResult());
                    // A non-OK billing response is turned into an MtcException that carries the
                    // library's code and message, which ends the stream.
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new MtcException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    List<SkuDetails> skuDetailsList = querySkuDetailsResult.getSkuDetailsList();
                    // An empty or null list means that none of the requested products exist for
                    // this SKU type, so the query fails with code 9.
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                    }
                    // Each requested id must appear in the response. For ids [a, b] and a response
                    // containing only a, the stream fails with "RESULT_NO_VALID_PRODUCT_DETAIL:b",
                    // and nothing is cached because the loop below is never reached.
                    for (String productId : ids) {
                        boolean find = false;
                        for (SkuDetails details : skuDetailsList) {
                            if (TextUtils.equals(productId, details.getSku())) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            throw Exceptions.propagate(new MtcException(9, "RESULT_NO_VALID_PRODUCT_DETAIL:" + productId));
                        }
                    }
                    // The result and the cache are keyed by the returned SKUs, not the requested
                    // ids. Any extra returned details are included as well, and a repeated SKU
                    // keeps the last entry.
                    Map<String, PurchaseDetails> res = new HashMap<>(skuDetailsList.size());
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Caching here is what later lets purchase find the SkuDetails that
                        // launchBillingFlow needs.
                        mSkuDetails.put(skuDetails.getSku(), skuDetails);
                        res.put(skuDetails.getSku(), new PurchaseDetails()
                                .setSku(skuDetails.getSku())
                                .setPrice(skuDetails.getPrice())
                                .setPriceAmountMicros(skuDetails.getPriceAmountMicros())
                                .setPriceCurrencyCode(skuDetails.getPriceCurrencyCode())
                                .setIntroductoryPrice(skuDetails.getIntroductoryPrice()));
                    }
                    return res;
                });
    }

    /**
     * Combines subscription and one-time purchases. It fails only when neither query yields
     * anything.
     */
    @Override
    public Observable<Map<String, PurchaseInfo>> queryPurchased(Context context) {
        return queryPurchasedInfo();
    }

    /**
     * Limited to subscriptions, so a failed or empty SUBS query errors directly instead of being
     * masked as it is in the merged variant.
     */
    @Override
    public Observable<Map<String, PurchaseInfo>> queryPurchasedSubscription(Context context) {
        return queryPurchasedInfo(BillingClient.SkuType.SUBS);
    }

    /**
     * Emits the PurchaseInfo of the purchase that matches infoNew's SKU. infoOld is optional and,
     * when it is given, turns the flow into a subscription replacement.
     */
    @Override
    public Observable<PurchaseInfo> purchase(Activity activity, @NonNull PurchaseInfo infoNew, @Nullable PurchaseInfo infoOld) {
        return Observable.just(new RxSource<>(infoNew, infoOld))
                .compose(mBillingClientHelper.connectServiceTransformer())
                .flatMap(params -> {
                    // 有旧订单时,新旧订单都必须为订阅类型,禁止永久升级为订阅
                    if (params.getParamY() != null && !(params.getParamY().isSubscription() && params.getParamX().isSubscription())) {
                        // Code 7 is raised when an old purchase exists and either the old or the
                        // new purchase is not a subscription.
                        throw Exceptions.propagate(new MtcException(7, "RESULT_CHANGE_GRADE_ERROR"));
                    }

                    // 查询需要购买的sku对应的skuDetail
                    // skuDetail信息在queryProductDetail读取可用商品时保存
                    String sku = params.getParamX().getSku();
                    // Returns null for any SKU that queryProductDetail has not loaded during this
                    // manager's lifetime, and that case ends in the code 9 error below.
                    SkuDetails skuDetails = mSkuDetails.get(sku);
                    if (skuDetails != null) {
                        // A missing old purchase becomes empty strings, so the isEmpty check below
                        // routes it to a plain purchase. An old purchase with a blank SKU or token
                        // is treated the same way.
                        String oldSku = params.getParamY() == null ? "" : params.getParamY().getSku();
                        String oldPurchaseToken = params.getParamY() == null ? "" : params.getParamY().getPurchaseToken();
                        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(oldPurchaseToken)) {  // 有旧订单
                            // 使用DEFERRED方式替换旧订阅
                            return mBillingClientHelper.launchBillingFlow(
                                    activity, skuDetails, oldSku, oldPurchaseToken, BillingFlowParams.ProrationMode.DEFERRED);
                        } else { // 没有旧订单
                            // New purchase without proration, used both when infoOld is null and
                            // when it lacks a SKU or token.
                            return mBillingClientHelper.launchBillingFlow(activity, skuDetails);
                        }
                    } else {
                        throw Exceptions.propagate(new MtcException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                    }
                })
                .zipWith(Observable.just(infoNew), (launchBillingFlowResult, purchaseInfo) -> {
                    // zipWith pairs the single launch result with infoNew, so purchaseInfo below
                    // is always the requested new purchase.
                    ResultInfo resultInfo = new ResultInfo(launchBillingFlowResult.getBillingResult());
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new MtcException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    List<Purchase> purchaseList = launchBillingFlowResult.getPurchaseList();
                    // A successful response that still carries no purchases is reported as code 8.
                    if (purchaseList == null || purchaseList.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    PurchaseInfo purchaseInfoResult = null;
                    // Only the first SKU of each Purchase is compared. The first purchase whose
                    // first SKU equals the requested SKU wins, and later matches are ignored.
                    for (Purchase purchase : purchaseList) {
                        if (purchaseInfo.getSku().equals(purchase.getSkus().get(0))) {
                            purchaseInfoResult = new PurchaseInfo()
                                    .setSku(purchase.getSkus().get(0))
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .setOrderId(purchase.getOrderId())
                                    .setPurchaseTime(purchase.getPurchaseTime())
                                    .setAutoRenewing(purchase.isAutoRenewing())
                                    .setAcknowledged(purchase.isAcknowledged());
                            break;
                        }
                    }
                    // Reached when the returned purchases all belong to other SKUs, which is also
                    // reported as code 8.
                    if (purchaseInfoResult == null) {
                        throw Exceptions.propagate(new MtcException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    return purchaseInfoResult;
                });
    }

    /**
     * Consumes by purchase token alone. Emits true on success, while a non-OK response becomes an
     * MtcException.
     */
    @Override
    public Observable<Boolean> consumePurchasedProduct(PurchaseInfo purchaseInfo) {
        return Observable.just(purchaseInfo)
                .compose(mBillingClientHelper.connectServiceTransformer())
                .flatMap(params -> mBillingClientHelper.consumeAsync(params.getPurchaseToken()))
                .map(consumeResult -> {
                    ResultInfo resultInfo = new ResultInfo(consumeResult.getBillingResult());
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new MtcException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    return true;
                });
    }

    @Override
    public Observable<Boolean> acknowledgePurchase(PurchaseInfo purchaseInfo) {
        return Observable.just(true);
    }

    /**
     * Returns every SKU array for a product type that is used for verification. An unrecognised
     * type returns null, unlike the purchase lookups below, so callers must handle null. A null
     * type would make the string switch throw NullPointerException.
     */
    @Override
    public String[] getSubsProductIdsForVerify(String type) {
        // Each case string must match the type names used by getSubsProductIdsForPurchase and
        // getH5PayInfo for lookups to agree across methods.
        switch (type) {
            case "kidsPremium": {
                return GoogleKidsVipConstants.KIDS_VIP_SKUS_ALL;
            }
            case "premium": {
                return GooglePremiumConstants.PREMIUM_SKUS_ALL;
            }
            case "family": {
                return GoogleFamilyConstants.FAMILY_SKUS_ALL;
            }
            case "plus": {
                return PLUS_SKUS;
            }
            case "outCall500": {
                return GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SKUS_ALL;
            }
            case "outCall1000": {
                return GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SKUS_ALL;
            }
            case "parentOutCall": {
                return GooglePlayParentOutCallConstants.PARENT_OUT_CALL_SKUS_ALL;
            }
            case "outCall500_us": {
                return GooglePlayOutCallUSConstantsKt.OUT_CALL_US_SKUS_ALL;
            }
            case "outCall400_in": {
                return GooglePlayOutCallIndiaConstantsKt.OUT_CALL_INDIA_SKUS_ALL;
            }
            case "outCall30_ss": {
                return GooglePlayOutCallSSConstantsKt.OUT_CALL_SS_SKUS_ALL;
            }
            case "outCall60_ma": {
                return GooglePlayOutCallMAConstantsKt.OUT_CALL_MA_SKUS_ALL;
            }
            case "outCall30_eg": {
                return GooglePlayOutCallEGConstantsKt.OUT_CALL_EG_SKUS_ALL;
            }
            case "outCall30_es": {
                return GooglePlayOutCallESConstantsKt.OUT_CALL_ES_SKUS_ALL;
            }
            case "outCall60_ru": {
                return GooglePlayOutCallRUConstantsKt.OUT_CALL_RU_SKUS_ALL;
            }
            case "outCall60_sy": {
                return GooglePlayOutCallSYConstantsKt.OUT_CALL_SY_SKUS_ALL;
            }
            case "outCall60_ae": {
                return GooglePlayOutCallAEConstantsKt.OUT_CALL_AE_SKUS_ALL;
            }
            case "outCall60_np": {
                return GooglePlayOutCallNPConstantsKt.OUT_CALL_NP_SKUS_ALL;
            }
            case "outCall30_ye": {
                return GooglePlayOutCallYEConstantsKt.OUT_CALL_YE_SKUS_ALL;
            }
            case "outCall100_sa": {
                return GooglePlayOutCallSAConstantsKt.OUT_CALL_SA_SKUS_ALL;
            }
            case "outCall60_ph": {
                return GooglePlayOutCallPHConstantsKt.OUT_CALL_PH_SKUS_ALL;
            }
            case "outCall200_gb": {
                return GooglePlayOutCallGBConstantsKt.OUT_CALL_GB_SKUS_ALL;
            }
            case "cyvabexNumber_us": {
                return GoogleCyvaBexNumberUSConstantsKt.CYVABEX_NUMBER_US_SKUS_ALL;
            }
            case "cyvabexNumber_ca": {
                return GoogleCyvaBexNumberCAConstantsKt.CYVABEX_NUMBER_CA_SKUS_ALL;
            }
            case "cyvabexNumber_fr": {
                return GoogleCyvaBexNumberFRConstantsKt.CYVABEX_NUMBER_FR_SKUS_ALL;
            }
            case "cyvabexNumber_be": {
                return GoogleCyvaBexNumberBEConstantsKt.CYVABEX_NUMBER_BE_SKUS_ALL;
            }
            case "cyvabexNumber_nl": {
                return GoogleCyvaBexNumberNLConstantsKt.CYVABEX_NUMBER_NL_SKUS_ALL;
            }
            case "cyvabexNumber_gb": {
                return GoogleCyvaBexNumberGBConstantsKt.CYVABEX_NUMBER_GB_SKUS_ALL;
            }
            case "cyvabexNumber_au": {
                return GoogleCyvaBexNumberAUConstantsKt.CYVABEX_NUMBER_AU_SKUS_ALL;
            }
            case "cyvabexNumber_de": {
                return GoogleCyvaBexNumberDEConstantsKt.CYVABEX_NUMBER_DE_SKUS_ALL;
            }
            case "cyvabexNumber_fi": {
                return GoogleCyvaBexNumberFIConstantsKt.CYVABEX_NUMBER_FI_SKUS_ALL;
            }
            case "cyvabexNumber_mx": {
                return GoogleCyvaBexNumberMXConstantsKt.CYVABEX_NUMBER_MX_SKUS_ALL;
            }
            case "cyvabexNumber_pr": {
                return GoogleCyvaBexNumberPRConstantsKt.CYVABEX_NUMBER_PR_SKUS_ALL;
            }
            case "cyvabexNumber_za": {
                return GoogleCyvaBexNumberZAConstantsKt.CYVABEX_NUMBER_ZA_SKUS_ALL;
            }
        }
        // Null signals an unknown type to the caller, since no array is available.
        return null;
    }

    /**
     * Returns the subscription SKUs offered for purchase for a type. This set may be narrower than
     * the verification arrays that the method above returns for the same type.
     */
    @NonNull
    @Override
    public String[] getSubsProductIdsForPurchase(String type) {
        switch (type) {
            case "kidsPremium": {
                return GoogleKidsVipConstants.KIDS_VIP_SUBS_SKUS;
            }
            case "premium": {
                return GooglePremiumConstants.PREMIUM_SKUS;
            }
            case "family": {
                return GoogleFamilyConstants.FAMILY_SKUS;
            }
            case "plus": {
                return PLUS_SKUS;
            }
            case "outCall500": {
                return GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS;
            }
            case "outCall1000": {
                return GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS;
            }
            case "parentOutCall": {
                return GooglePlayParentOutCallConstants.PARENT_OUT_CALL_SUBS_SKUS;
            }
            case "outCall500_us": {
                return GooglePlayOutCallUSConstantsKt.OUT_CALL_US_SUBS_SKUS;
            }
            case "outCall400_in": {
                return GooglePlayOutCallIndiaConstantsKt.OUT_CALL_INDIA_SUBS_SKUS;
            }
            case "outCall30_ss": {
                return GooglePlayOutCallSSConstantsKt.OUT_CALL_SS_SUBS_SKUS;
            }
            case "outCall60_ma": {
                return GooglePlayOutCallMAConstantsKt.OUT_CALL_MA_SUBS_SKUS;
            }
            case "outCall30_eg": {
                return GooglePlayOutCallEGConstantsKt.OUT_CALL_EG_SUBS_SKUS;
            }
            case "outCall30_es": {
                return GooglePlayOutCallESConstantsKt.OUT_CALL_ES_SUBS_SKUS;
            }
            case "outCall60_ru": {
                return GooglePlayOutCallRUConstantsKt.OUT_CALL_RU_SUBS_SKUS;
            }
            case "outCall60_sy": {
                return GooglePlayOutCallSYConstantsKt.OUT_CALL_SY_SUBS_SKUS;
            }
            case "outCall60_ae": {
                return GooglePlayOutCallAEConstantsKt.OUT_CALL_AE_SUBS_SKUS;
            }
            case "outCall60_np": {
                return GooglePlayOutCallNPConstantsKt.OUT_CALL_NP_SUBS_SKUS;
            }
            case "outCall30_ye": {
                return GooglePlayOutCallYEConstantsKt.OUT_CALL_YE_SUBS_SKUS;
            }
            case "outCall100_sa": {
                return GooglePlayOutCallSAConstantsKt.OUT_CALL_SA_SUBS_SKUS;
            }
            case "outCall60_ph": {
                return GooglePlayOutCallPHConstantsKt.OUT_CALL_PH_SUBS_SKUS;
            }
            case "outCall200_gb": {
                return GooglePlayOutCallGBConstantsKt.OUT_CALL_GB_SUBS_SKUS;
            }
            case "cyvabexNumber_us": {
                return GoogleCyvaBexNumberUSConstantsKt.CYVABEX_NUMBER_US_SUBS_SKUS;
            }
            case "cyvabexNumber_ca": {
                return GoogleCyvaBexNumberCAConstantsKt.CYVABEX_NUMBER_CA_SUBS_SKUS;
            }
            case "cyvabexNumber_fr": {
                return GoogleCyvaBexNumberFRConstantsKt.CYVABEX_NUMBER_FR_SUBS_SKUS;
            }
            case "cyvabexNumber_be": {
                return GoogleCyvaBexNumberBEConstantsKt.CYVABEX_NUMBER_BE_SUBS_SKUS;
            }
            case "cyvabexNumber_nl": {
                return GoogleCyvaBexNumberNLConstantsKt.CYVABEX_NUMBER_NL_SUBS_SKUS;
            }
            case "cyvabexNumber_gb": {
                return GoogleCyvaBexNumberGBConstantsKt.CYVABEX_NUMBER_GB_SUBS_SKUS;
            }
            case "cyvabexNumber_au": {
                return GoogleCyvaBexNumberAUConstantsKt.CYVABEX_NUMBER_AU_SUBS_SKUS;
            }
            case "cyvabexNumber_de": {
                return GoogleCyvaBexNumberDEConstantsKt.CYVABEX_NUMBER_DE_SUBS_SKUS;
            }
            case "cyvabexNumber_fi": {
                return GoogleCyvaBexNumberFIConstantsKt.CYVABEX_NUMBER_FI_SUBS_SKUS;
            }
            case "cyvabexNumber_mx": {
                return GoogleCyvaBexNumberMXConstantsKt.CYVABEX_NUMBER_MX_SUBS_SKUS;
            }
            case "cyvabexNumber_pr": {
                return GoogleCyvaBexNumberPRConstantsKt.CYVABEX_NUMBER_PR_SUBS_SKUS;
            }
            case "cyvabexNumber_za": {
                return GoogleCyvaBexNumberZAConstantsKt.CYVABEX_NUMBER_ZA_SUBS_SKUS;
            }
        }
        // Unknown types fall back to EMPTY_3SKU instead of null, which keeps the @NonNull
        // contract.
        return EMPTY_3SKU;
    }

    /**
     * Only five types have discount SKUs. Every other type, including "plus" and the regional
     * ones, gets EMPTY_3SKU.
     */
    @NonNull
    @Override
    public String[] getDiscountSubsProductIdsForPurchase(String type) {
        switch (type) {
            case "kidsPremium": {
                return GoogleKidsVipConstants.KIDS_VIP_SUBS_SKUS_DISCOUNT;
            }
            case "premium": {
                return GooglePremiumConstants.PREMIUM_SKUS_DISCOUNT;
            }
            case "family": {
                return GoogleFamilyConstants.FAMILY_SKUS_DISCOUNT;
            }
            case "outCall500": {
                return GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS_DISCOUNT;
            }
            case "outCall1000": {
                return GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS_DISCOUNT;
            }
        }
        return EMPTY_3SKU;
    }

    /**
     * Only "kidsPremium" has one-time products. Because the comparison is constant-first, a null
     * type safely returns EMPTY_3SKU.
     */
    @NonNull
    @Override
    public String[] getInappProductIds(String type) {
        if ("kidsPremium".equals(type)) {
            return KIDS_VIP_INAPP_SKUS;
        }
        return EMPTY_3SKU;
    }

    /**
     * Same rule as getInappProductIds, but for the discounted one-time SKUs.
     */
    @NonNull
    @Override
    public String[] getDiscountInappProductIds(String type) {
        if ("kidsPremium".equals(type)) {
            return KIDS_VIP_INAPP_SKUS_DISCOUNT;
        }
        return EMPTY_3SKU;
    }

    /**
     * Looks up a SKU and returns its product type, a period derived from its index in the array,
     * and its subscription and discount flags. Returns null for an empty id or a SKU that is not
     * in the channel's table.
     */
    @Nullable
    @Override
    public H5PayInfo getH5PayInfo(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        List<ProductInfo> productInfos;
        // The kids channel only searches kids and parent out-call products, so an id from the
        // other table resolves to null there, and the reverse also holds.
        if (ChannelHelper.isKids()) {
            productInfos = Lists.newArrayList(
                    new ProductInfo(KIDS_VIP_SUBS_SKUS, "kidsPremium", "true", "false"),
                    new ProductInfo(KIDS_VIP_INAPP_SKUS, "kidsPremium", "false", "false"),
                    new ProductInfo(KIDS_VIP_SUBS_SKUS_DISCOUNT, "kidsPremium", "true", "true", 1),
                    new ProductInfo(KIDS_VIP_INAPP_SKUS_DISCOUNT, "kidsPremium", "false", "true", 1),
                    new ProductInfo(PARENT_OUT_CALL_SUBS_SKUS, "parentOutCall", "true", "false")
            );
        } else {
            // The table order matters: the search stops at the first match, so a SKU listed in two
            // arrays takes the type and flags of the earlier entry.
            productInfos = Lists.newArrayList(
                    new ProductInfo(FAMILY_SKUS, "family", "true", "false"),
                    new ProductInfo(FAMILY_SKUS_DISCOUNT, "family", "true", "true", 1),
                    new ProductInfo(PREMIUM_SKUS, "premium", "true", "false"),
                    new ProductInfo(PREMIUM_SKUS_DISCOUNT, "premium", "true", "true", 1),
                    new ProductInfo(PLUS_SKUS, "plus", "true", "false"),
                    new ProductInfo(GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS, "outCall500", "true", "false"),
                    new ProductInfo(GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS_DISCOUNT, "outCall500", "true", "true", 1),
                    new ProductInfo(GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS, "outCall1000", "true", "false"),
                    new ProductInfo(GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS_DISCOUNT, "outCall1000", "true", "true", 1),
                    new ProductInfo(GooglePlayOutCallUSConstantsKt.OUT_CALL_US_SUBS_SKUS, "outCall500_us", "true", "false"),
                    new ProductInfo(GooglePlayOutCallIndiaConstantsKt.OUT_CALL_INDIA_SUBS_SKUS, "outCall400_in", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberUSConstantsKt.CYVABEX_NUMBER_US_SUBS_SKUS, "cyvabexNumber_us", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberCAConstantsKt.CYVABEX_NUMBER_CA_SUBS_SKUS, "cyvabexNumber_ca", "true", "false"),
                    new ProductInfo(GooglePlayOutCallYEConstantsKt.OUT_CALL_YE_SUBS_SKUS, "outCall30_ye", "true", "false"),
                    new ProductInfo(GooglePlayOutCallEGConstantsKt.OUT_CALL_EG_SUBS_SKUS, "outCall30_eg", "true", "false"),
                    new ProductInfo(GooglePlayOutCallSAConstantsKt.OUT_CALL_SA_SUBS_SKUS, "outCall100_sa", "true", "false"),
                    new ProductInfo(GooglePlayOutCallSSConstantsKt.OUT_CALL_SS_SUBS_SKUS, "outCall30_ss", "true", "false"),
                    new ProductInfo(GooglePlayOutCallGBConstantsKt.OUT_CALL_GB_SUBS_SKUS, "outCall200_gb", "true", "false"),
                    new ProductInfo(GooglePlayOutCallMAConstantsKt.OUT_CALL_MA_SUBS_SKUS, "outCall60_ma", "true", "false"),
                    new ProductInfo(GooglePlayOutCallNPConstantsKt.OUT_CALL_NP_SUBS_SKUS, "outCall60_np", "true", "false"),
                    new ProductInfo(GooglePlayOutCallPHConstantsKt.OUT_CALL_PH_SUBS_SKUS, "outCall60_ph", "true", "false"),
                    new ProductInfo(GooglePlayOutCallSYConstantsKt.OUT_CALL_SY_SUBS_SKUS, "outCall60_sy", "true", "false"),
                    new ProductInfo(GooglePlayOutCallAEConstantsKt.OUT_CALL_AE_SUBS_SKUS, "outCall60_ae", "true", "false"),
                    new ProductInfo(GooglePlayOutCallRUConstantsKt.OUT_CALL_RU_SUBS_SKUS, "outCall60_ru", "true", "false"),
                    new ProductInfo(GooglePlayOutCallESConstantsKt.OUT_CALL_ES_SUBS_SKUS, "outCall30_es", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberFRConstantsKt.CYVABEX_NUMBER_FR_SUBS_SKUS, "cyvabexNumber_fr", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberBEConstantsKt.CYVABEX_NUMBER_BE_SUBS_SKUS, "cyvabexNumber_be", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberNLConstantsKt.CYVABEX_NUMBER_NL_SUBS_SKUS, "cyvabexNumber_nl", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberGBConstantsKt.CYVABEX_NUMBER_GB_SUBS_SKUS, "cyvabexNumber_gb", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberAUConstantsKt.CYVABEX_NUMBER_AU_SUBS_SKUS, "cyvabexNumber_au", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberDEConstantsKt.CYVABEX_NUMBER_DE_SUBS_SKUS, "cyvabexNumber_de", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberFIConstantsKt.CYVABEX_NUMBER_FI_SUBS_SKUS, "cyvabexNumber_fi", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberMXConstantsKt.CYVABEX_NUMBER_MX_SUBS_SKUS, "cyvabexNumber_mx", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberPRConstantsKt.CYVABEX_NUMBER_PR_SUBS_SKUS, "cyvabexNumber_pr", "true", "false"),
                    new ProductInfo(GoogleCyvaBexNumberZAConstantsKt.CYVABEX_NUMBER_ZA_SUBS_SKUS, "cyvabexNumber_za", "true", "false")
            );
        }
        for (ProductInfo productInfo : productInfos) {
            // The position i within an array is passed to indexToMonths. For example, a SKU stored
            // at index 0 of FAMILY_SKUS yields indexToMonths(0) with type "family".
            for (int i = 0; i < productInfo.getProductIds().length; i++) {
                if (id.equals(productInfo.getProductIds()[i])) {
                    // The discount cycle comes from the ProductInfo: entries built with the
                    // trailing 1 supply it, and the others use the shorter constructor.
                    H5PayInfo h5PayInfo = new H5PayInfo(new H5PayProduct(productInfo.getType(), indexToMonths(i),
                            productInfo.isSubscription(), productInfo.isDiscount(), productInfo.getDiscountCycle()));
                    return h5PayInfo;
                }
            }
        }
        return null;
    }

    /**
     * Google Play SKUs are used as they are, so the id is returned unchanged whether or not it is
     * a subscription.
     */
    @Override
    public String transProductId(String productId, boolean isSubscription) {
        return productId;
    }

    @Override
    public String getPlatform() {
        return "googleplay";
    }

    /**
     * Fetches purchases of one SKU type and maps them by first SKU, marking each as a subscription
     * only when skuType equals SUBS. Any other string, including INAPP, yields false.
     */
    public final Observable<Map<String, PurchaseInfo>> queryPurchasedInfo(String skuType) {
        return Observable.just(skuType)
                .compose(mBillingClientHelper.connectServiceTransformer())
                .flatMap(type -> mBillingClientHelper.queryPurchases(type))
                .map(purchases -> {
                    // No purchases of this type is reported as code 8 rather than as an empty map.
                    // The merged variant depends on this error being turned into an empty map.
                    if (purchases.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    Map<String, PurchaseInfo> res = new HashMap<>(purchases.size());
                    for (Purchase purchase : purchases) {
                        // Keyed by the purchase's first SKU, so two purchases that share it leave
                        // only the last one in the map.
                        res.put(purchase.getSkus().get(0), new PurchaseInfo()
                                .setSku(purchase.getSkus().get(0))
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .setOrderId(purchase.getOrderId())
                                .setPurchaseTime(purchase.getPurchaseTime())
                                .setAutoRenewing(purchase.isAutoRenewing())
                                .setAcknowledged(purchase.isAcknowledged())
                                .setSubscription(BillingClient.SkuType.SUBS.equals(skuType)));
                    }
                    return res;
                });
    }

    /**
     * Runs the SUBS and INAPP queries and combines their maps. Each error, including the code 8
     * for no purchases, is replaced by an empty map, so one failing type does not hide the other.
     */
    public final Observable<Map<String, PurchaseInfo>> queryPurchasedInfo() {
        // merge emits each map as its query completes, and toList waits until both have finished
        // before the combining step runs once.
        return Observable.merge(
                queryPurchasedInfo(BillingClient.SkuType.SUBS).onErrorReturnItem(Maps.newHashMap()),
                queryPurchasedInfo(BillingClient.SkuType.INAPP).onErrorReturnItem(Maps.newHashMap())
        )
                .toList()
                .toObservable()
                .map(maps -> {
                    // putAll runs in arrival order, so a SKU present in both maps keeps the entry
                    // from whichever query finished last.
                    Map<String, PurchaseInfo> res = Maps.newHashMap();
                    for (Map<String, PurchaseInfo> item : maps) {
                        res.putAll(item);
                    }
                    // Code 8 is raised only when both types yielded nothing, for example when both
                    // failed or both had no purchases.
                    if (res.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    return res;
                });
    }

}
