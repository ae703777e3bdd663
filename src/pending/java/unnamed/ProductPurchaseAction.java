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

/**
 * actionType picks the behaviour: 0 starts a purchase of productInfo, 1 logs and tracks a finished
 * purchase, and any other value checks whether a failed native purchase should fall back to
 * Stripe.
 */
public final class ProductPurchaseAction implements Function1 {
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
                boolean checkFamilyPlanUpgrade = IapReportUtils.checkFamilyPlanUpgrade(owner, productInfo.getType());
                s48 flatMap = g68.a;
                if (checkFamilyPlanUpgrade) {
                    LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "block purchase product:" + productInfo);
                } else {
                    LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "purchase product:" + productInfo);
                    final IAPManager manager = ProductCatalogHolder.getIapManager();
                    tqf emptyConsumer = hhd.d;
                    b14 emptyAction = hhd.c;
                    a68 m = new a68(s48.v(productInfo), new VipCallbackAdapter(27, new VipPurchaseFunction(owner, 17)), emptyConsumer, emptyAction)
                            .q(new ActionCallback(20, (Function1<Object, Object>) product -> startPurchase(manager, (JTIAPProductInfo) product)))
                            .q(new ActionCallback(21, (Function1<Object, Object>) info -> handlePurchaseResult(manager, (IAPPurchaseInfo) info)))
                            .m(new VipCallbackAdapter(28, new VipPurchaseFunction(owner, 20)));
                    // Running action 1 on each purchase result keeps the log and analytics in step
                    // with the real outcome.
                    s48 purchased = new a68(m, (io.reactivex.functions.Consumer<Object>) new ProductPurchaseAction(productInfo, owner, 1)::invoke,
                            emptyConsumer, emptyAction);
                    // C(flatMap) swaps in the g68.a stream when the chain yields no result.
                    z68 withResult = purchased.m(new VipCallbackAdapter(25, new PurchaseResultCallback2(productInfo))).C(flatMap);
                    d58 withError = new d58(withResult, new VipCallbackAdapter(26, new VipPurchaseFunction(owner, 19)), emptyAction, 2);
                    flatMap = new v48(withError, new VipPurchaseCallback(owner, 5), 2);
                }
                return flatMap;
            }
            case 1: {
                IAPPurchaseInfo iAPPurchaseInfo = (IAPPurchaseInfo) p0;
                CyvaBexLogGuard.noop();
                LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "purchase " + (iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
                // Any state other than Purchased is reported as "deferred", the same split as the
                // log line above.
                String result = iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "ok" : "deferred";
                SignUpAnalytics.trackVipPurchase(owner.getPurchaseTrace().source, result, owner.isFamilyMode());
                return nhb.a;
            }
            default: {
                PurchaseResultInfo it2 = (PurchaseResultInfo) p0;
                IAPResult iAPResult = it2.result;
                IAPResult iAPResult2 = it2.lastResult;
                // With the flag off, no fallback is ever tried and null is returned.
                if (ConfigReader.getBoolean("stripeFallbackEnabled", false)) {
                    List list = StripeProducts.products;
                    // Stripe product matching the native product's type, duration, product type and billing kind
                    JTVipStripePurchaseProduct stripeProduct = null;
                    // The first match wins; with no match stripeProduct stays null and there is no
                    // fallback.
                    Iterator iterator = ((Iterable) StripeProducts.products).iterator();
                    while (iterator.hasNext()) {
                        JTVipStripePurchaseProduct candidate = (JTVipStripePurchaseProduct) iterator.next();
                        if (py4.a(candidate.getType(), productInfo.getType())
                                && py4.a(candidate.getMonths(), String.valueOf(productInfo.getMonths()))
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
                        if (!py4.a(it2.forceFallback, Boolean.TRUE)) {
                            // The later lastResult takes priority over result when both are
                            // present.
                            IAPResult failedResult = iAPResult2 == null ? iAPResult : iAPResult2;
                            // Only these codes are read as native billing being unusable; any
                            // other failure code stays on the native path.
                            if (!pv.Q(new IAPResultCode[]{IAPResultCode.NoValidProductDetail,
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
                                    if (playStoreInstalled && com.google.android.gms.common.a.e.d(v,
                                            com.google.android.gms.common.b.a) != 1) {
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
                            s48 stripeOrder = owner.createStripeOrder(stripeProduct, name).q(new ActionCallback(5,
                                    (Function1<Object, Object>) order -> EmptyCompletable.INSTANCE));
                            return new z68(stripeOrder, new ActionCallback(6, (Function1<Object, Object>) error -> {
                                com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(2132017876));
                                return EmptyCompletable.INSTANCE;
                            }), 1);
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
        Set productIds = PurchaseUtils.productIds;
        PurchaseTask purchaseTask = new PurchaseTask(iapManager, viewModel, productInfo, true, vipPurchaseTrace,
                purchaseAction);
        return new DeferredSingle(purchaseTask, 7);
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
            if (Intrinsics.areEqual(viewModel.getVipState().getVipType(), VipType.Family.getValue())) {
                JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                        iapPurchaseInfo.getOrderId(),
                        PurchaseUtils.getPriceCurrency(productInfo),
                        PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                        CollectionUtils.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                VipPurchaseSupportFragment.firebasePurchaseParams = params;
            }
            logPurchase:
            if (FeatureFlags.purchaseEventsEnabled) {
                JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                        iapPurchaseInfo.getOrderId(),
                        PurchaseUtils.getPriceCurrency(productInfo),
                        PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                        CollectionUtils.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                String json = JsonHelper.toJson(params);
                Context context = ActivityThreadHelper.getApplication();
                boolean analyticsFlag = AnalyticsFlags.enabled;
                ArrayDeque pendingEvents = AnalyticsQueue.pendingEvents;
                JTFirebasePurchaseParams parsed = (JTFirebasePurchaseParams) JsonHelper.fromJsonClass(json,
                        JTFirebasePurchaseParams.class);
                if (parsed != null) {
                    Iterable<JTFirebasePurchaseItem> items = (Iterable) parsed.getItems();
                    // Initial capacity is the size of items, or 10 when it cannot be
                    // known.
                    ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
                    for (JTFirebasePurchaseItem item : items) {
                        String itemId = item.getItemId();
                        list.add(BundleUtils.bundleOf(new NamedValue("item_id", itemId)));
                    }
                    Parcelable[] parcelables = (Parcelable[]) list.toArray(new Parcelable[0]);
                    NamedValue transactionId = new NamedValue("transaction_id", parsed.getTransactionId());
                    NamedValue currency = new NamedValue("currency", parsed.getCurrency());
                    Double value = parsed.getValue();
                    Bundle bundle = BundleUtils.bundleOf(transactionId, currency, new NamedValue("value", value),
                            new NamedValue("items", parcelables));
                    Context applicationContext = context.getApplicationContext();
                    // Until analytics is ready the event is queued instead of logged.
                    synchronized (AnalyticsQueue.class) {
                        if (!AnalyticsQueue.initialized) {
                            AnalyticsQueue.enqueue(new DeferredCall(25, applicationContext, bundle));
                            // A queued event leaves the labelled block, so it is not also
                            // logged right away.
                            break logPurchase;
                        }
                    }
                    MeasurementClient client = FirebaseAnalytics.getInstance(applicationContext).a;
                    client.execute(new LogEventTask(client, null, null, "purchase", bundle, false, true));
                }
            }
            // True when the helper reports length zero, despite the variable's name; this
            // picks the direct background handling over the sign-in and validation chain.
            boolean hasActiveActivities = Helpers.currentLength() == 0;
            if (hasActiveActivities) {
                JustSource basePurchaseSingle = AsyncSource.just(iapPurchaseInfo);
                ActionCallback2 actionCallback = new ActionCallback2(viewModel, iapPurchaseInfo, productInfo, 25);
                // R8's CallbackAdapter2#1: the callback takes each value.
                io.reactivex.functions.Consumer<Object> asyncWrapper = actionCallback::invoke;
                WorkScheduler scheduler = WorkSchedulers.background;
                return new ReactiveSourceSubscription(basePurchaseSingle, asyncWrapper, scheduler, 2);
            } else {
                AsyncSource afterSignIn = AsyncSource.just(Boolean.TRUE);
                ContinuationLambda purchaseSignInPrepare = new ContinuationLambda(viewModel, iapManager, iapPurchaseInfo, productInfo, 15);
                AsyncSource signInSingle = afterSignIn.flatMap(new FunctionAdapter(29, purchaseSignInPrepare));
                VipPurchaseFunction purchaseValidator = new VipPurchaseFunction(viewModel, 0);
                AsyncSource validationSingle = signInSingle.flatMap(new ActionCallback(0, purchaseValidator));
                PurchaseSuccessHandler successHandler = new PurchaseSuccessHandler(viewModel, iapManager, iapPurchaseInfo, 0);
                ActionCallback purchaseFlowStarter = new ActionCallback(1, successHandler);
                ObservableOperator finalCompletable = new ObservableOperator(validationSingle, purchaseFlowStarter, 5)
                        .fallbackTo(EmptyCompletable.INSTANCE);
                PurchaseTracker trackOpen = new PurchaseTracker(viewModel, 0);
                return new ObservableCallable(finalCompletable, trackOpen, 2);
            }
        }
        return AsyncSource.just(iapPurchaseInfo);
    }
}
