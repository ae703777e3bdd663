/*
 * Maps one input of a reactive purchase chain to the next source, with the behavior set by the
 * branch field when the object is built. Branch 0 turns an IAPPurchaseInfo into a pending-purchase
 * flow priced from the stored product. Branch 1 wraps a purchase task for that product in a
 * DeferredSingle. The default branch takes a purchase result: for Purchased it records Firebase
 * purchase parameters, logs or queues an analytics "purchase" event, and then picks either direct
 * background handling or a chain of sign-in, validation and success steps. Each branch reads
 * purchase trace or VIP state from the shared fragment, so the input type must match the branch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseItem;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseParams;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Step in the purchase chain; branch 0 builds the pending purchase flow, 1 starts a product
 * purchase, other values handle a purchase result.
 */
public final class PurchaseStep implements Function1 {
    /**
     * Product whose price and currency feed branch 0 and the default branch; branch 1 passes it to
     * the purchase task and action.
     */
    public final JTIAPProductInfo productInfo;
    /**
     * Fixed at construction; any value other than 0 or 1 runs the default result-handling branch.
     */
    public final int branch;
    public final IAPManager iapManager;
    /**
     * Source of the purchase trace and VIP state; it is read at each invoke, so later changes to
     * it are seen.
     */
    public final VipPurchaseSupportFragment viewModel;

    /**
     * This constructor always selects branch 1.
     */
    public PurchaseStep(IAPManager iAPManager, VipPurchaseSupportFragment vipPurchaseSupportFragment, JTIAPProductInfo jTIAPProductInfo) {
        this.branch = 1;
        this.iapManager = iAPManager;
        this.viewModel = vipPurchaseSupportFragment;
        this.productInfo = jTIAPProductInfo;
    }

    /**
     * Lets the caller choose the branch; with 0 or any value other than 1, invoke must receive an
     * IAPPurchaseInfo.
     */
    public PurchaseStep(VipPurchaseSupportFragment vipPurchaseSupportFragment, JTIAPProductInfo jTIAPProductInfo, IAPManager iAPManager, int branch) {
        this.branch = branch;
        this.viewModel = vipPurchaseSupportFragment;
        this.productInfo = jTIAPProductInfo;
        this.iapManager = iAPManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj to its own expected type, so a wrong input type throws
        // ClassCastException at that cast.
        switch (branch) {
            case 0:
                Companion companion = VipPurchaseSupportFragment.propertyCompanion;
                IAPPurchaseInfo it = (IAPPurchaseInfo) obj;
                PendingPurchase pending = new PendingPurchase(it, viewModel.getPurchaseTrace(), "purchase", null, 24);
                // Price and currency are set after construction and come from the stored product,
                // not from the purchase info.
                pending.priceMicros = PurchaseUtils.getPriceMicros(productInfo);
                pending.currency = PurchaseUtils.getPriceCurrency(productInfo);
                return PurchaseFlowFactory.buildPurchaseFlow(pending, iapManager);
            case 1:
                JTIAPProductInfo iapProductInfo = (JTIAPProductInfo) obj;
                Companion companion2 = VipPurchaseSupportFragment.propertyCompanion;
                JTVipPurchaseTrace vipPurchaseTrace = viewModel.getPurchaseTrace();
                ProductPurchaseAction purchaseAction = new ProductPurchaseAction(productInfo, viewModel, 2);
                Set productIds = PurchaseUtils.productIds;
                PurchaseTask purchaseTask = new PurchaseTask(iapManager, viewModel, productInfo, true, vipPurchaseTrace,
                        purchaseAction);
                // Nothing here runs the purchase task itself; it is only wrapped and returned.
                return new DeferredSingle(purchaseTask, 7);
            default:
                Companion companion3 = VipPurchaseSupportFragment.propertyCompanion;
                IAPPurchaseInfo iapPurchaseInfo = (IAPPurchaseInfo) obj;
                IAPPurchaseState state = iapPurchaseInfo.getPurchaseState();
                // Anything that is not Purchased is passed through unchanged at the end.
                if (state == IAPPurchaseState.Purchased) {
                    // Only for the Family VIP type are the params stored in a static field, which
                    // replaces any earlier value for every instance.
                    if (Intrinsics.areEqual(viewModel.getVipState().getVipType(), VipType.Family.getValue())) {
                        // Value is micros over one million, so 4990000 micros gives 4.99 in the
                        // product's currency.
                        JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                                iapPurchaseInfo.getOrderId(),
                                PurchaseUtils.getPriceCurrency(productInfo),
                                PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                                CollectionUtils.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                        VipPurchaseSupportFragment.firebasePurchaseParams = params;
                    }
                    logPurchase:
                    if (FeatureFlags.purchaseEventsEnabled) {
                        // Built again from the same inputs as the Family params, so both carry the
                        // same order, currency, value and item.
                        JTFirebasePurchaseParams params = new JTFirebasePurchaseParams(
                                iapPurchaseInfo.getOrderId(),
                                PurchaseUtils.getPriceCurrency(productInfo),
                                PurchaseUtils.getPriceMicros(productInfo) / 1E06,
                                CollectionUtils.listOf(new JTFirebasePurchaseItem(iapPurchaseInfo.getProductId())));
                        String json = JsonHelper.toJson(params);
                        Context context = ActivityThreadHelper.getApplication();
                        boolean analyticsFlag = AnalyticsFlags.enabled;
                        ArrayDeque pendingEvents = AnalyticsQueue.pendingEvents;
                        // The params go through JSON and back before bundling; if parsing gives
                        // null, no event is logged or queued and control moves on to the handling
                        // choice below.
                        JTFirebasePurchaseParams parsed = (JTFirebasePurchaseParams) JsonHelper.fromJsonClass(json,
                                JTFirebasePurchaseParams.class);
                        if (parsed != null) {
                            Iterable<JTFirebasePurchaseItem> items = (Iterable) parsed.getItems();
                            // Initial capacity is the size of items, or 10 when it cannot be
                            // known.
                            ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
                            // Each purchase item becomes its own Bundle holding only its item_id.
                            for (JTFirebasePurchaseItem item : items) {
                                String itemId = item.getItemId();
                                list.add(BundleUtils.bundleOf(new NamedValue("item_id", itemId)));
                            }
                            // Passing a zero-length array lets toArray allocate one of the right
                            // size.
                            Parcelable[] parcelables = (Parcelable[]) list.toArray(new Parcelable[0]);
                            NamedValue transactionId = new NamedValue("transaction_id", parsed.getTransactionId());
                            NamedValue currency = new NamedValue("currency", parsed.getCurrency());
                            Double value = parsed.getValue();
                            Bundle bundle = BundleUtils.bundleOf(transactionId, currency, new NamedValue("value", value),
                                    new NamedValue("items", parcelables));
                            // The application context is used both for the queued call and for
                            // getting the FirebaseAnalytics instance.
                            Context applicationContext = context.getApplicationContext();
                            // Until analytics is ready the event is queued instead of logged.
                            synchronized (AnalyticsQueue.class) {
                                // The initialized check and the enqueue both run while holding the
                                // lock on AnalyticsQueue.class.
                                if (!AnalyticsQueue.initialized) {
                                    AnalyticsQueue.enqueue(new DeferredCall(25, applicationContext, bundle));
                                    // A queued event leaves the labelled block, so it is not also
                                    // logged right away.
                                    break logPurchase;
                                }
                            }
                            MeasurementClient client = FirebaseAnalytics.getInstance(applicationContext).a;
                            // Reached only once the queue reports initialized, so the event is
                            // handed to the client at once.
                            client.execute(new LogEventTask(client, null, null, "purchase", bundle, false, true));
                        }
                    }
                    // True when the helper reports length zero, despite the variable's name; this
                    // picks the direct background handling over the sign-in and validation chain.
                    boolean hasActiveActivities = Helpers.currentLength() == 0;
                    if (hasActiveActivities) {
                        JustSource basePurchaseSingle = AsyncSource.just(iapPurchaseInfo);
                        ActionCallback2 actionCallback = new ActionCallback2(viewModel, iapPurchaseInfo, productInfo, 25);
                        io.reactivex.functions.Consumer<Object> asyncWrapper = value -> actionCallback.invoke(value);
                        WorkScheduler scheduler = WorkSchedulers.background;
                        // Combines the just source, the consumer wrapping the callback, and the
                        // background scheduler into the returned subscription.
                        return new ReactiveSourceSubscription(basePurchaseSingle, asyncWrapper, scheduler, 2);
                    } else {
                        // The chain starts from TRUE so the flatMaps run in order: sign-in
                        // preparation, then validation, then the success handler.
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
                        // The tracker built on the same view model wraps the finished completable
                        // that is returned.
                        return new ObservableCallable(finalCompletable, trackOpen, 2);
                    }
                }
                // Reached only when the state is not Purchased, since both Purchased paths return
                // earlier.
                return AsyncSource.just(iapPurchaseInfo);
        }
    }
}
