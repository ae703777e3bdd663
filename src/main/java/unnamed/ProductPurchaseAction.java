package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseItem;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseParams;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.cyvabex.R;

/**
 * actionType picks the behaviour: 0 starts a purchase of productInfo, 1 logs and tracks a finished
 * purchase, and any other value checks whether a failed native purchase should fall back to
 * Stripe.
 */
public final class ProductPurchaseAction implements Function1 {
    /** R8's StripeProducts.products, the Stripe prices matched to store products. Value lost: in no source. */
    static final List<JTVipStripePurchaseProduct> STRIPE_PRODUCTS = java.util.Collections.emptyList();
    /** R8's FeatureFlags.purchaseEventsEnabled, the switch for the Firebase "purchase" event. Value lost: in no source. */
    static boolean purchaseEventsEnabled;

    /**
     * Body lost (R8's AnalyticsQueue); written from its site: events wait here while analytics is not
     * ready. Firebase starts with the app (its init provider), so analytics counts as ready.
     */
    static final class AnalyticsQueue {
        static final ArrayDeque<kotlin.jvm.functions.Function0> pendingEvents = new ArrayDeque<>();
        static boolean initialized = true;

        static void enqueue(kotlin.jvm.functions.Function0 event) {
            pendingEvents.add(event);
        }
    }
    public final int actionType;
    public final VipPurchaseSupportFragment owner;
    public final JTIAPProductInfo productInfo;

    public ProductPurchaseAction(VipPurchaseSupportFragment vipPurchaseSupportFragment, JTIAPProductInfo jTIAPProductInfo) {
        this.actionType = 0;
        this.owner = vipPurchaseSupportFragment;
        this.productInfo = jTIAPProductInfo;
    }

    public ProductPurchaseAction(JTIAPProductInfo jTIAPProductInfo, VipPurchaseSupportFragment vipPurchaseSupportFragment, int i) {
        this.actionType = i;
        this.productInfo = jTIAPProductInfo;
        this.owner = vipPurchaseSupportFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.actionType) {
            case 0: {
                // A blocked family-plan upgrade returns the g68.a stream unchanged, and no
                // purchase chain is built.
                boolean checkFamilyPlanUpgrade = IapReportUtils.INSTANCE.checkFamilyPlanUpgrade(owner, productInfo.getType());
                Observable flatMap = Observable.empty();
                if (checkFamilyPlanUpgrade) {
                    LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "block purchase product:" + productInfo);
                } else {
                    LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "purchase product:" + productInfo);
                    final IAPManager manager = IAPHelper.getManager();
                    // RxJava's doOnNext/flatMap/doOnError at R8's a68/q/m (VipCallbackAdapter and
                    // ActionCallback adapted the steps to Consumer and Function).
                    Observable m = Observable.just(productInfo)
                            .doOnNext(new VipPurchaseFunction(owner, 17)::invoke)
                            .flatMap(product -> (ObservableSource) startPurchase(manager, product))
                            .flatMap(info -> (ObservableSource) handlePurchaseResult(manager, (IAPPurchaseInfo) info))
                            .doOnError(new VipPurchaseFunction(owner, 20)::invoke);
                    // Running action 1 on each purchase result keeps the log and analytics in step
                    // with the real outcome.
                    Observable purchased = m.doOnNext((io.reactivex.functions.Consumer<Object>) new ProductPurchaseAction(productInfo, owner, 1)::invoke);
                    // C(flatMap): a failure, already logged, ends in the empty stream.
                    Observable withResult = purchased.doOnError(new PurchaseResultLogger(productInfo)::invoke).onErrorResumeNext(flatMap);
                    Observable withError = withResult.doOnSubscribe(new VipPurchaseFunction(owner, 19)::invoke);
                    // Body lost (VipPurchaseCallback #5), written from its site: the loading dialog
                    // #19 shows on the activity at subscribe is hidden however the chain ends.
                    flatMap = withError.doFinally(() -> com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.hide(owner.requireActivity()));
                }
                return flatMap;
            }
            case 1: {
                IAPPurchaseInfo iAPPurchaseInfo = (IAPPurchaseInfo) p0;
                LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "purchase " + (iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
                // Any state other than Purchased is reported as "deferred", the same split as the
                // log line above.
                String result = iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "ok" : "deferred";
                SignUpAnalytics.trackVipPurchase(owner.getPurchaseTrace().from, result, owner.isFamilyMode());
                return Unit.INSTANCE;
            }
            default: {
                PurchaseResultInfo it2 = (PurchaseResultInfo) p0;
                IAPResult iAPResult = it2.result;
                IAPResult iAPResult2 = it2.secondaryResult;
                // With the flag off, no fallback is ever tried and null is returned.
                if (MMKVUtils.getBoolean("stripeFallbackEnabled")) {
                    List list = STRIPE_PRODUCTS;
                    // Stripe product matching the native product's type, duration, product type and billing kind
                    JTVipStripePurchaseProduct stripeProduct = null;
                    // The first match wins; with no match stripeProduct stays null and there is no
                    // fallback.
                    Iterator iterator = ((Iterable) STRIPE_PRODUCTS).iterator();
                    while (iterator.hasNext()) {
                        JTVipStripePurchaseProduct candidate = (JTVipStripePurchaseProduct) iterator.next();
                        if (Intrinsics.areEqual(candidate.getType(), productInfo.getType())
                                && Intrinsics.areEqual(candidate.getMonths(), String.valueOf(productInfo.getMonths()))
                                && candidate.getProductType() == PurchaseUtils.getProductType(productInfo)
                                && candidate.isSubscription() == productInfo.isSubscription()) {
                            stripeProduct = candidate;
                            break;
                        }
                    }
                    // Fallback is only weighed for results that isAcceptableResult rejects.
                    if (stripeProduct != null && !PurchaseUtils.isAcceptableResult(it2)) {
                        boolean fallback = true;
                        // forceFallback set to TRUE skips the result-code and Play Store checks.
                        // It is the result's last field, set by StoreCountryQuery's store-country
                        // check (PurchaseResultInfo names it inAllowedRegion).
                        if (!Intrinsics.areEqual(it2.inAllowedRegion, Boolean.TRUE)) {
                            // The later lastResult takes priority over result when both are
                            // present.
                            IAPResult failedResult = iAPResult2 == null ? iAPResult : iAPResult2;
                            // Only these codes are read as native billing being unusable; any
                            // other failure code stays on the native path.
                            if (!ArraysKt.toSet(new IAPResultCode[]{IAPResultCode.NoValidProductDetail,
                                    IAPResultCode.BillingUnavailable, IAPResultCode.FeatureNotSupport,
                                    IAPResultCode.ServiceUnavailable, IAPResultCode.ServiceDisconnected,
                                    IAPResultCode.ServiceTimeout, IAPResultCode.NetworkError,
                                    IAPResultCode.DeveloperError, IAPResultCode.Error})
                                    .contains(failedResult.getResultCode())) {
                                fallback = false;
                            } else {
                                Context v = ActivityThreadHelper.getApplication();
                                try {
                                    boolean playStoreInstalled = true;
                                    try {
                                        // A NameNotFoundException here means the Play Store
                                        // package is not installed.
                                        v.getPackageManager().getPackageInfo("com.android.vending", 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        playStoreInstalled = false;
                                    }
                                    // With the Play Store present, fall back only when Play services report 1
                                    if (playStoreInstalled && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(v,
                                            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 1) {
                                        fallback = false;
                                    }
                                } catch (Exception e) {
                                    fallback = false;
                                }
                            }
                        }
                        if (fallback) {
                            // Uses the same result that the code check above used, so the logged
                            // code matches the decision.
                            String name = (iAPResult2 != null ? iAPResult2 : iAPResult).getResultCode().name();
                            LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "StripeFallback native payment unavailable, fallback to Stripe, resultCode:" + name + ", product:" + productInfo.getProductId());
                            // R8's DispatchFunction#5/#6 at their site: the order ends the chain
                            // empty; a failure shows its toast and ends it empty too.
                            Completable stripeOrder = owner.createStripeOrder(stripeProduct, name).flatMapCompletable(
                                    order -> Completable.complete());
                            return stripeOrder.onErrorResumeNext(error -> {
                                com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(R.string.no_network_builder));
                                return Completable.complete();
                            });
                        }
                    }
                }
                // null means this failure gets no Stripe fallback.
                return null;
            }
        }
    }

    /**
     * R8's PurchaseStep#1 at its site: the product's purchase is started (PurchaseTask), a failure
     * weighed for the Stripe fallback by action 2.
     */
    private Object startPurchase(IAPManager iapManager, JTIAPProductInfo iapProductInfo) {
        VipPurchaseSupportFragment viewModel = this.owner;
        JTVipPurchaseTrace vipPurchaseTrace = viewModel.getPurchaseTrace();
        ProductPurchaseAction purchaseAction = new ProductPurchaseAction(productInfo, viewModel, 2);
        Set productIds = PurchaseUtils.PRODUCT_IDS;
        // Body lost (PurchaseTask + DeferredSingle#7), written from its site: the store purchase of
        // productInfo. The store manager (IAPManager) has a purchase call in no source, so the
        // purchase ends refused (the store's BillingUnavailable), weighed first for the Stripe
        // fallback by action 2: a fallback's stream takes the failure's place.
        return Observable.<Object>defer(() -> {
            IAPResult refused = new IAPResult(IAPResultCode.BillingUnavailable, null, "no purchase call");
            PurchaseResultInfo failure = new PurchaseResultInfo(-161, "purchase unavailable", refused);
            Object fallback = purchaseAction.invoke(failure);
            if (fallback != null) {
                return ((Completable) fallback).<Object>toObservable();
            }
            return Observable.<Object>error(failure);
        });
    }

    /**
     * R8's PurchaseStep#2 at its site: a purchased result is logged for analytics, then validated
     * (directly when no activity is open, else after the sign-in step); other states pass through.
     */
    private Object handlePurchaseResult(IAPManager iapManager, IAPPurchaseInfo iapPurchaseInfo) {
        VipPurchaseSupportFragment viewModel = this.owner;
        IAPPurchaseState state = iapPurchaseInfo.getPurchaseState();
        // Anything that is not Purchased is passed through unchanged at the end.
        if (state == IAPPurchaseState.Purchased) {
            if (Intrinsics.areEqual(viewModel.getUiHelper().getVipType(), VipType.Family.getValue())) {
                JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                        iapPurchaseInfo.getOrderId(),
                        PurchaseUtils.getPriceCurrency(productInfo),
                        PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                        CollectionsKt.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                VipPurchaseSupportFragment.propertyCompanion = params;
            }
            logPurchase:
            if (purchaseEventsEnabled) {
                JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                        iapPurchaseInfo.getOrderId(),
                        PurchaseUtils.getPriceCurrency(productInfo),
                        PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                        CollectionsKt.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                String json = JsonHelper.toJson(params);
                Context context = ActivityThreadHelper.getApplication();
                ArrayDeque pendingEvents = AnalyticsQueue.pendingEvents;
                JTFirebasePurchaseParams parsed = JsonHelper.fromJsonClass(json,
                        JTFirebasePurchaseParams.class);
                if (parsed != null) {
                    Iterable<JTFirebasePurchaseItem> items = (Iterable) parsed.getItems();
                    // Initial capacity is the size of items, or 10 when it cannot be
                    // known.
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (JTFirebasePurchaseItem item : items) {
                        String itemId = item.getItemId();
                        list.add(BundleKt.bundleOf(TuplesKt.to("item_id", itemId)));
                    }
                    Parcelable[] parcelables = (Parcelable[]) list.toArray(new Parcelable[0]);
                    kotlin.Pair transactionId = TuplesKt.to("transaction_id", parsed.getTransactionId());
                    kotlin.Pair currency = TuplesKt.to("currency", parsed.getCurrency());
                    Double value = parsed.getValue();
                    Bundle bundle = BundleKt.bundleOf(transactionId, currency, TuplesKt.to("value", value),
                            TuplesKt.to("items", parcelables));
                    Context applicationContext = context.getApplicationContext();
                    // Until analytics is ready the event is queued instead of logged.
                    synchronized (AnalyticsQueue.class) {
                        if (!AnalyticsQueue.initialized) {
                            // R8's DeferredCall #25 at its site: the queued call logs the same event later.
                            kotlin.jvm.functions.Function0 deferredLog = () -> {
                                FirebaseAnalytics.getInstance(applicationContext).logEvent("purchase", bundle);
                                return kotlin.Unit.INSTANCE;
                            };
                            AnalyticsQueue.enqueue(deferredLog);
                            // A queued event leaves the labelled block, so it is not also
                            // logged right away.
                            break logPurchase;
                        }
                    }
                    FirebaseAnalytics.getInstance(applicationContext).logEvent("purchase", bundle);
                }
            }
            // True when the helper reports length zero, despite the variable's name; this
            // picks the direct background handling over the sign-in and validation chain.
            boolean hasActiveActivities = Helpers.currentLength() == 0;
            if (hasActiveActivities) {
                Observable basePurchaseSingle = Observable.just(iapPurchaseInfo);
                // Body lost (ActionCallback2#25 on R8's background scheduler), written from its site and
                // VipPurchaseManager: with no screen open, the purchase is recorded for the next sync,
                // which verifies it with the server.
                io.reactivex.functions.Consumer<Object> asyncWrapper = info -> VipPurchaseManager.addPurchaseRecord(
                        new PendingPurchase((IAPPurchaseInfo) info, viewModel.getPurchaseTrace(), "purchase", null, 8), true);
                return basePurchaseSingle.doOnNext(asyncWrapper).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            } else {
                Observable afterSignIn = Observable.just(Boolean.TRUE);
                // Body lost (ContinuationLambda#15), written from its site: after the sign-in step the
                // purchase itself goes on to validation.
                Observable signInSingle = afterSignIn.flatMap(signIn -> Observable.just(iapPurchaseInfo));
                VipPurchaseFunction purchaseValidator = new VipPurchaseFunction(viewModel, 0);
                Observable validationSingle = signInSingle.flatMap(signedIn -> (ObservableSource) purchaseValidator.invoke(signedIn));
                // R8's ObservableOperator#5 (retryWhen) and ObservableCallable#2 (doFinally) at their
                // site: each failed validation goes through the success handler, which decides the
                // retry; what still fails ends the chain empty, as verifyStripeOrder's chain does.
                // Body lost (PurchaseSuccessHandler#0), written from its site: no retry is decided in any
                // source, so each failure passes on and ends the chain empty.
                io.reactivex.functions.Function<Observable<Throwable>, ObservableSource<?>> purchaseFlowStarter =
                        errors -> errors.flatMap(error -> Observable.<Object>error(error));
                Observable finalCompletable = validationSingle.retryWhen(purchaseFlowStarter)
                        .onErrorResumeNext(Observable.empty());
                // Body lost (R8's PurchaseTracker#0 at doFinally; what it tracked is in no source), written
                // from its site: the fragment's loading indicator is let go however validation ends.
                return finalCompletable.doFinally(() -> viewModel.showLoading(false));
            }
        }
        return Observable.just(iapPurchaseInfo);
    }
}
