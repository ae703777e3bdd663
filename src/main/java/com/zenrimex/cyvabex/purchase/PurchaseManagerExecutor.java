/*
 * Routes purchase operations to one of several platform-specific BasePurchaseManager instances,
 * chosen by platform name. The manager array comes from JusHelper once, at construction, and its
 * order matters: lookups take the first manager whose getPlatform() equals the name, and index 0
 * serves both as the default and as the fallback in getRxPurchaseManager. The reactive operations
 * first resolve the manager through getRxPurchaseManager, zip it with their arguments into a pair
 * and flatMap into the manager's own Observable, so nothing runs until subscription. The
 * synchronous lookups handle an unknown platform in different ways: some throw, and others return
 * empty placeholders, null or the input unchanged.
 */
package com.zenrimex.cyvabex.purchase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PurchaseManagerExecutor {

    /**
     * Public and returned as-is by getPlatforms(), so outside code shares this array; replacing or
     * reordering its entries changes routing and the default platform.
     */
    public BasePurchaseManager[] mBasePurchaseManagers;

    public PurchaseManagerExecutor() {
        // Every method iterates this array and several read index 0, so it must be non-null.
        mBasePurchaseManagers = JusHelper.getInstance().getPurchaseManager();
    }

    public Observable<Boolean> setup(Context context) {
        // flatMap starts every manager's setup; toList waits until all have completed, then a
        // single true is emitted whatever the individual Boolean results were. If any setup
        // errors, the whole Observable errors.
        return Observable.fromArray(mBasePurchaseManagers)
                .flatMap(basePurchaseManager -> basePurchaseManager.setup(context))
                .toList()
                .map(code -> true)
                .toObservable();
    }

    public Observable<Boolean> setup(Context context, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            // equals is called on the manager's name, so a null platform argument simply matches
            // nothing.
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.setup(context);
            }
        }
        // An unknown platform is reported through the stream as an MtcException with code -128,
        // not thrown.
        return Observable.error(new MtcException(-128));
    }

    public void destroy() {
        // Subscribing here runs each manager's destroy() synchronously, in array order, on the
        // calling thread.
        Observable.fromArray(mBasePurchaseManagers)
                .doOnNext(BasePurchaseManager::destroy)
                .subscribe();
    }

    public Observable<Boolean> isSupport(Context context, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.isSupport(context);
            }
        }
        return Observable.error(new MtcException(-128));
    }

    public Observable<Map<String, PurchaseDetails>> queryProductDetail(Context context, boolean isSubscription, @NonNull List<String> skus, String platform) {
        // The zip pairs the one resolved manager with one packed argument object. paramX is the
        // manager and paramY nests (context, (isSubscription, skus)), which the flatMap unpacks in
        // that order.
        return getRxPurchaseManager(platform).zipWith(Observable.just(new RxParameter<>(context,
                        new RxParameter<>(isSubscription, skus))), RxParameter::new)
                .flatMap(rx -> rx.getParamX().queryProductDetail(rx.getParamY().getParamX(),
                        rx.getParamY().getParamY().getParamX(),
                        rx.getParamY().getParamY().getParamY()));
    }

    public Observable<Map<String, PurchaseInfo>> queryPurchased(Context context, String platform) {
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(context), (manager, ctx) -> new RxParameter<>(ctx, manager))
                .flatMap(rx -> rx.getParamY().queryPurchased(rx.getParamX()));
    }

    public Observable<Map<String, PurchaseInfo>> queryPurchasedSubscription(Context context, String platform) {
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(context), (manager, ctx) -> new RxParameter<>(ctx, manager))
                .flatMap(rx -> rx.getParamY().queryPurchasedSubscription(rx.getParamX()));
    }

    public Observable<PurchaseInfo> purchase(Activity activity, PurchaseInfo purchaseInfo, String platform) {
        // Always passes null as the previous purchase, so this entry point never supplies an old
        // purchase to the manager.
        return getRxPurchaseManager(platform).zipWith(Observable.just(new RxParameter<>(activity, purchaseInfo)),
                RxParameter::new)
                .flatMap(rx -> rx.getParamX().purchase(rx.getParamY().getParamX(),
                        rx.getParamY().getParamY(), null));
    }

    public Observable<Boolean> consumePurchasedProduct(PurchaseInfo purchaseInfo, String platform) {
        // The pair is built with RxSource::new instead of RxParameter. The flatMap reads the
        // manager from getParamX() and the purchase from getParamY().
        return getRxPurchaseManager(platform).zipWith(Observable.just(purchaseInfo), RxSource::new)
                .flatMap(rx -> rx.getParamX().consumePurchasedProduct(rx.getParamY()));
    }

    public Observable<Boolean> acknowledgePurchase(PurchaseInfo purchaseInfo, String platform) {
        return getRxPurchaseManager(platform).zipWith(Observable.just(purchaseInfo), RxParameter::new)
                .flatMap(rx -> rx.getParamX().acknowledgePurchase(rx.getParamY()));
    }

    public @NonNull String[] getSubsProductIdsForPurchase(@BasePurchaseManager.PurchaseType String type, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            // An unknown platform throws IllegalArgumentException here, unlike the discount lookup
            // below, which returns placeholders.
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getSubsProductIdsForPurchase(type);
            }
        }
        throw new IllegalArgumentException("Invalid platform - " + platform);
    }

    public @NonNull String[] getDiscountSubsProductIdsForPurchase(@BasePurchaseManager.PurchaseType String type, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getDiscountSubsProductIdsForPurchase(type);
            }
        }
        // The fallback is the shared three-entry empty table, whatever the type.
        return BasePurchaseManager.EMPTY_3SKU;
    }

    /**
     * @deprecated use {@link #getDiscountSubsProductIdsForPurchase(String, String)} instead
     */
    @Deprecated
    public @Nullable String[] getSubsProductIdsForVerify(@BasePurchaseManager.PurchaseType String type, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getSubsProductIdsForVerify(type);
            }
        }
        // Returns null both when no platform matches and when the matched manager itself returns
        // null.
        return null;
    }

    public @NonNull String[] getInappProductIds(@BasePurchaseManager.PurchaseType String type, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getInappProductIds(type);
            }
        }
        throw new IllegalArgumentException("Invalid platform - " + platform);
    }

    public @NonNull String[] getDiscountInappProductIds(@BasePurchaseManager.PurchaseType String type, String platform) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getDiscountInappProductIds(type);
            }
        }
        // The fallback size depends on the type: "kidsPremium" gets the four-entry empty table,
        // and any other type gets the three-entry one.
        return "kidsPremium".equals(type) ? BasePurchaseManager.EMPTY_4SKU : BasePurchaseManager.EMPTY_3SKU;
    }

    public String getDefaultPlatform() {
        // Needs at least one configured manager; with an empty array this index throws
        // ArrayIndexOutOfBoundsException.
        return mBasePurchaseManagers[0].getPlatform();
    }

    public BasePurchaseManager[] getPlatforms() {
        // Returns the internal array itself, not a copy.
        return mBasePurchaseManagers;
    }

    public List<String> getPlatformList() {
        // Returns platform names in array order, with duplicates kept, in a new list on each call.
        List<String> list = Lists.newArrayList();
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            list.add(purchaseManager.getPlatform());
        }
        return list;
    }

    public String transProductIdForPurchase(String productId, String originPlatform, String destPlatform, String type) {
        // The same platform, or an empty or null id, needs no translation, so the id comes back
        // unchanged.
        if (originPlatform.equals(destPlatform) || TextUtils.isEmpty(productId)) {
            return productId;
        }
        BasePurchaseManager originManager = null;
        BasePurchaseManager destManager = null;
        // Both managers are found in one pass. Unlike the other lookups, a later entry with the
        // same name overwrites an earlier one, so the last match wins.
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(originPlatform)) {
                originManager = purchaseManager;
            }
            if (purchaseManager.getPlatform().equals(destPlatform)) {
                destManager = purchaseManager;
            }
        }

        if (originManager == null || destManager == null) {
            return null;
        }

        // Translation is by position: the id's index in the origin manager's table selects the
        // same index in the destination's tables. For example, if productId is origin in-app entry
        // 2, the result is destination in-app entry 2, or destination subscription entry 2 if that
        // slot is empty.
        int index = Arrays.asList(originManager.getInappProductIds(type)).indexOf(productId);
        if (index >= 0) {
            // The destination tables for this type must be at least as long as the origin's;
            // indexing past their end throws.
            String[] inappProductIds = destManager.getInappProductIds(type);
            if (!TextUtils.isEmpty(inappProductIds[index])) {
                return inappProductIds[index];
            }
            String[] subsProductIds = destManager.getSubsProductIdsForPurchase(type);
            if (!TextUtils.isEmpty(subsProductIds[index])) {
                return subsProductIds[index];
            }
        }

        // This is also reached when the in-app search found the id but both destination slots were
        // empty. A subscription id prefers the destination subscription slot, then falls back to
        // the in-app slot at the same index.
        index = Arrays.asList(originManager.getSubsProductIdsForPurchase(type)).indexOf(productId);
        if (index >= 0) {
            String[] subsProductIds = destManager.getSubsProductIdsForPurchase(type);
            if (!TextUtils.isEmpty(subsProductIds[index])) {
                return subsProductIds[index];
            }
            String[] inappProductIds = destManager.getInappProductIds(type);
            if (!TextUtils.isEmpty(inappProductIds[index])) {
                return inappProductIds[index];
            }
        }
        // null means the id is in neither origin table, or every matching destination slot is
        // empty.
        return null;
    }

    public String transProductId(String platform, String productId, boolean isSubscription) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.transProductId(productId, isSubscription);
            }
        }
        // An unknown platform leaves the id untranslated.
        return productId;
    }

    public @Nullable H5PayInfo getH5PayInfo(String platform, @BasePurchaseManager.PurchaseType String type) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.getH5PayInfo(type);
            }
        }
        return null;
    }

    public final Observable<BasePurchaseManager> getRxPurchaseManager(String platform) {
        // The search runs inside map, so it happens at each subscription, not when this method is
        // called.
        return Observable.just(platform)
                .map(pf -> {
                    for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
                        if (purchaseManager.getPlatform().equals(pf)) {
                            return purchaseManager;
                        }
                    }
                    LogUtils.e("PurchaseManagerExecutor", "getRxPurchaseManager fail, not support platform:" + pf);
                    // An unknown platform is logged and then served by the first manager, so the
                    // Rx methods never report a platform error from here.
                    return mBasePurchaseManagers[0];
                });
    }
}
