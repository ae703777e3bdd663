/*
 * Wraps a Play BillingClient in RxJava Observables for connecting, querying product details and
 * owned purchases, launching a purchase and consuming a token. Connection results travel over
 * RxBus: the setup and disconnect callbacks post a ConnectServiceEvent tagged with this helper's
 * id, and the connect methods wait for it. A purchase finds its stream through mActionItemList:
 * launchBillingFlow stores its emitter under the purchase type and onPurchasesUpdated takes it
 * back out to emit the result. The other Observables call the client directly and rely on
 * connectServiceTransformer for a ready connection; destroy drops pending items and ends the
 * connection.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.purchase.ResultInfo;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BillingClientHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built with this helper as the purchase listener, so every purchase update from the client
     * arrives in onPurchasesUpdated; pending purchases are enabled at build time.
     */
    public final BillingClient mBillingClient = BillingClient.newBuilder(JApplication.instance)
            .setListener(this)
            .enablePendingPurchases()
            .build();
    /**
     * Emitters waiting for a billing callback, tagged by action type; launchBillingFlow appends,
     * getActionItem removes the match, destroy clears all.
     */
    public final List<ActionItem> mActionItemList = new ArrayList<>();
    /**
     * True from startConnection until this helper's first ConnectServiceEvent arrives, so
     * connectToPlayBillingService won't start a second attempt meanwhile.
     */
    public volatile boolean isConnecting = false;
    /**
     * Tags every ConnectServiceEvent this helper posts; all listeners here filter on it, so events
     * from other helper instances are ignored.
     */
    public final int id = GlobalManager.getInstance().getNewId();

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Takes and removes the first pending purchase item; if several are pending, the earliest
        // added one gets this update.
        ActionItem actionItem = getActionItem(ActionType.PURCHASE);
        if (actionItem != null) {
            LogUtils.d("JusPurchase.Google", "onPurchasesUpdated, code:" + transResponseCode(billingResult.getResponseCode())
                    + ", msg:" + billingResult.getDebugMessage() + ", purchases:"
                    + (purchases != null ? Arrays.toString(purchases.toArray()) : ""));
            // Exactly one PurchaseResult then completion, whatever the response code, so the
            // launchBillingFlow Observable ends after the first update and a cancel or error
            // arrives as a value.
            actionItem.getEmitter().onNext(new PurchaseResult(billingResult, purchases));
            actionItem.getEmitter().onComplete();
        } else {
            LogUtils.d("JusPurchase.Google", "onPurchasesUpdated, item not found: responseCode:" + transResponseCode(billingResult.getResponseCode())
                    + ", debugMessage:" + billingResult.getDebugMessage()
                    + ", purchases:" + (purchases != null ? Arrays.toString(purchases.toArray()) : ""));
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        LogUtils.d("JusPurchase.Google", "onBillingSetupFinished, id:" + id
                + ", code:" + transResponseCode(billingResult.getResponseCode())
                + ", msg:" + billingResult.getDebugMessage());
        // Posting on RxBus lets every waiter for this id see the setup result and end its wait.
        RxBus.getInstance().post(new ConnectServiceEvent(id, new ResultInfo(billingResult)));
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d("JusPurchase.Google", "onBillingServiceDisconnected, id:" + id);
        // Posts an event under this id carrying a SERVICE_DISCONNECTED message, so a connection
        // wait that is still open ends with that result instead of running to the timeout.
        RxBus.getInstance().post(new ConnectServiceEvent(id, new ResultInfo(1, "SERVICE_DISCONNECTED: onDisconnected")));
    }

    /**
     * Emits true at once without touching the client; the connection is started on demand by
     * connectServiceTransformer.
     */
    public Observable<Boolean> setup() {
        return Observable.just(true);
    }

    /**
     * Pending purchase emitters are dropped without onNext or onComplete, then the client
     * connection is ended.
     */
    public void destroy() {
        LogUtils.d("JusPurchase.Google", "destroy, id:" + id + ", isReady:" + mBillingClient.isReady());
        mActionItemList.clear();
        mBillingClient.endConnection();
    }

    /**
     * Nothing runs until subscription; then the params are built from the type and ids and the
     * client's asynchronous query is wrapped so the Observable emits one QuerySkuDetailsResult and
     * completes.
     */
    public Observable<QuerySkuDetailsResult> querySkuDetailsAsync(final String skuType, @NonNull final List<String> productIds) {
        return Observable.just(new RxSource<>(skuType, productIds))
                .doOnNext(o -> LogUtils.d("JusPurchase.Google", "queryProduct start, skuType:" + o.getParamX() + ", productIds:" + Arrays.toString(o.getParamY().toArray())))
                .map(o -> SkuDetailsParams.newBuilder().setType(o.getParamX()).setSkusList(o.getParamY()).build())
                .flatMap(o -> Observable.create(new RxObservableOnSubscribe<QuerySkuDetailsResult, SkuDetailsParams, Void>(o) {
                    @Override
                    public void subscribe(ObservableEmitter<QuerySkuDetailsResult> emitter) {
                        // The callback result is emitted whatever its code, so a failed query
                        // reaches the subscriber as a value, not an error; skuDetailsList may be
                        // null.
                        mBillingClient.querySkuDetailsAsync(getParamX(), (billingResult, skuDetailsList) -> {
                            LogUtils.d("JusPurchase.Google", "queryProduct end, code:" + transResponseCode(billingResult.getResponseCode())
                                    + ", msg:" + billingResult.getDebugMessage() + ", products:" + (skuDetailsList == null ? "" : Arrays.toString(skuDetailsList.toArray())));
                            emitter.onNext(new QuerySkuDetailsResult(billingResult, skuDetailsList));
                            emitter.onComplete();
                        });
                    }
                }));
    }

    /**
     * Unlike the other queries this runs synchronously inside map on the subscribing thread, and
     * it always emits one list that is never null.
     */
    public Observable<List<Purchase>> queryPurchases(final String skuType) {
        return Observable.just(skuType)
                .doOnNext(s -> LogUtils.d("JusPurchase.Google", "queryPurchases start, skuType:" + s))
                .map(s -> {
                    List<Purchase> result = Lists.newArrayList();
                    // INAPP is always queried, SUBS only when the device reports subscription
                    // support, and any other type gives an empty list without a client call.
                    if (BillingClient.SkuType.INAPP.equals(s)
                            || (BillingClient.SkuType.SUBS.equals(s) && isSubscriptionSupported())) {
                        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(s);
                        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
                        LogUtils.d("JusPurchase.Google", "queryPurchases end, skuType:" + s
                                + ", code:" + transResponseCode(purchasesResult.getBillingResult().getResponseCode())
                                + ", msg:" + purchasesResult.getBillingResult().getDebugMessage()
                                + ", purchases:" + (purchaseList == null ? "" : Arrays.toString(purchaseList.toArray())));
                        // The response code is only logged; whatever list comes back is copied,
                        // and a null or empty one leaves the result empty, so an empty emission
                        // can mean failure or no purchases.
                        if (purchaseList != null && !purchaseList.isEmpty()) {
                            result.addAll(purchaseList);
                        }
                    } else {
                        LogUtils.d("JusPurchase.Google", "queryPurchases end, skuType not support:" + s);
                    }
                    return result;
                });
    }

    /**
     * Plain purchase with no old subscription token and proration mode 0.
     */
    public Observable<PurchaseResult> launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        return launchBillingFlow(activity, skuDetails, null, null, 0);
    }

    /**
     * Emits one PurchaseResult that comes from onPurchasesUpdated, not from the launch call, then
     * completes.
     */
    public Observable<PurchaseResult> launchBillingFlow(Activity activity, SkuDetails skuDetails,
                                                        String oldSku, String purchaseToken, int prorationMode) {
        // The old token and proration mode ride in a nested RxSource as the third slot, so one
        // value carries every argument into the subscribe callback.
        return Observable.just(new RxSource<>(activity, skuDetails, new RxSource<>(oldSku, purchaseToken, prorationMode)))
                .doOnNext(o -> LogUtils.d("JusPurchase.Google", "purchase start, skuDetails:" + o.getParamY() + ", oldSku:" + o.getParamZ().getParamX()
                        + ", oldToken:" + o.getParamZ().getParamY() + ", prorationMode:" + o.getParamZ().getParamZ()))
                .flatMap(o -> Observable.create(new RxObservableOnSubscribe<PurchaseResult, RxSource<Activity, SkuDetails, RxSource<String, String, Integer>>, Void>(o) {
                    @Override
                    public void subscribe(ObservableEmitter<PurchaseResult> emitter) {
                        // Registered before the flow is launched, because onPurchasesUpdated looks
                        // the emitter up in this list and would otherwise log the update and drop
                        // it.
                        mActionItemList.add(new ActionItem(ActionType.PURCHASE, emitter));
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(getParamX().getParamY())
                                // Billing 4 replaces the old subscription by its purchase token alone.
                                .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldSkuPurchaseToken(getParamX().getParamZ().getParamY())
                                        .setReplaceSkusProrationMode(getParamX().getParamZ().getParamZ())
                                        .build())
                                .build();
                        mBillingClient.launchBillingFlow(getParamX().getParamX(), flowParams);
                    }
                }))
                .doOnNext(purchaseResult -> LogUtils.d("JusPurchase.Google", "purchase end, code:" + transResponseCode(purchaseResult.getBillingResult().getResponseCode())
                        + ", msg:" + purchaseResult.getBillingResult().getDebugMessage()
                        + ", purchases:" + (purchaseResult.getPurchaseList() == null ? "" : Arrays.toString(purchaseResult.getPurchaseList().toArray()))));
    }

    /**
     * Emits one ConsumeResult and completes when the consume callback fires; a failed response
     * also arrives as a value, with the token the client reports back.
     */
    public Observable<ConsumeResult> consumeAsync(@NonNull String purchaseToken) {
        return Observable.just(purchaseToken)
                .doOnNext(s -> LogUtils.d("JusPurchase.Google", "consume start, token:" + s))
                .flatMap(s -> Observable.create(new RxObservableOnSubscribe<ConsumeResult, String, Void>(s, null) {
                    @Override
                    public void subscribe(ObservableEmitter<ConsumeResult> emitter) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(getParamX())
                                .build();
                        mBillingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
                            LogUtils.d("JusPurchase.Google", "consume end, code:" + transResponseCode(billingResult.getResponseCode())
                                    + ", msg:" + billingResult.getDebugMessage() + ", token:" + purchaseToken);
                            emitter.onNext(new ConsumeResult(billingResult, purchaseToken));
                            emitter.onComplete();
                        });
                    }
                }));
    }

    /**
     * Per upstream item: pass it through if the client is ready, otherwise start a connection,
     * wait up to 30 seconds for this helper's ConnectServiceEvent, then re-emit the item on
     * success or fail with MtcException holding the result's code and message; output moves to the
     * main thread either way.
     */
    public <T> ObservableTransformer<T, T> connectServiceTransformer() {
        return upstream -> upstream.flatMap(o -> {
            if (mBillingClient.isReady()) {
                return Observable.just(o);
            } else {
                // zip subscribes its sources in order, so the RxBus listener is live before
                // connectToPlayBillingService runs and a quick setup callback can't be missed; a
                // timeout turns into a ResultInfo with a SERVICE_TIMEOUT message and goes through
                // the same isSuccess check.
                return Observable.zip(RxBus.getInstance().toObservable(ConnectServiceEvent.class).filter(event -> event.getId() == id),
                        Observable.just(true).doOnNext(aVoid -> BillingClientHelper.this.connectToPlayBillingService()), (event, aBoolean) -> event.getResultInfo())
                        .timeout(30, TimeUnit.SECONDS).onErrorReturnItem(new ResultInfo(2, "SERVICE_TIMEOUT:"))
                        .map(resultInfo -> {
                            // On success the boolean is zipped with the held item, so the original
                            // item, not true, flows on.
                            if (resultInfo.isSuccess()) { // 成功
                                return true;
                            } else { // 失败
                                // Exceptions.propagate lets the lambda throw MtcException; the
                                // item is dropped and the stream ends with onError.
                                throw Exceptions.propagate(new MtcException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                            }
                        }).zipWith(Observable.just(o), (aBoolean, o1) -> o1);
            }
        }).observeOn(RxSchedulers.Companion.mainThread());
    }

    /**
     * Starts one connection attempt only when the client is not ready and none is under way, and
     * returns at once; a caller that finds an attempt under way still gets that attempt's RxBus
     * event if it subscribed first, as connectServiceTransformer does.
     */
    public final void connectToPlayBillingService() {
        Observable.just(mBillingClient.isReady())
                .doOnNext(isReady -> LogUtils.d("JusPurchase.Google", "connectToPlayBillingService, id:" + id + ", isReady:" + isReady + ", isConnecting:" + isConnecting))
                .filter(isReady -> !isReady && !isConnecting)
                .flatMap(v -> Observable.zip(RxBus.getInstance().toObservable(ConnectServiceEvent.class).filter(event -> event.getId() == id)
                                .doOnNext(onBillingSetupFinished -> isConnecting = false)
                                .doOnNext(onBillingSetupFinished -> LogUtils.d("JusPurchase.Google", "connectToPlayBillingService end, id:" + id)),
                        Observable.just(true).doOnNext(aBoolean -> {
                            // Set before startConnection so an overlapping call hits the filter
                            // above instead of starting another attempt.
                            isConnecting = true;
                            LogUtils.d("JusPurchase.Google", "connectToPlayBillingService start, id:" + id);
                            mBillingClient.startConnection(BillingClientHelper.this);
                        }),
                        (onBillingSetupFinished, aBoolean) -> true))
                .subscribe();
    }

    public final boolean isSubscriptionSupported() {
        boolean result;
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // Only an OK response counts as support; any other code is logged as an error and yields
        // false, which makes queryPurchases skip SUBS.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            result = true;
        } else {
            result = false;
            LogUtils.e("JusPurchase.Google", "isSubscriptionSupported error, responseCode:" + transResponseCode(billingResult.getResponseCode())
                    + ", debugMessage:" + billingResult.getDebugMessage());
        }
        return result;
    }

    /**
     * Returns and removes the first item whose type equals actionType, or null; removing it means
     * each emitter serves one callback at most.
     */
    public final ActionItem getActionItem(@NonNull String actionType) {
        ActionItem actionItem = null;
        for (ActionItem item : mActionItemList) {
            if (actionType.equals(item.getActionType())) {
                actionItem = item;
                break;
            }
        }
        if (actionItem != null) {
            mActionItemList.remove(actionItem);
        }
        return actionItem;
    }

    /**
     * Formats a code for logs as number, dash, constant name; a code with no case, such as 99,
     * gives 99-UNKNOWN.
     */
    public final String transResponseCode(int responseCode) {
        String msg = responseCode + "-";
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                msg += "OK";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                msg += "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                msg += "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                msg += "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                msg += "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                msg += "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                msg += "ERROR";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                msg += "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                msg += "ITEM_NOT_OWNED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                msg += "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                msg += "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                msg += "SERVICE_TIMEOUT";
                break;
            default:
                msg += "UNKNOWN";
                break;
        }
        return msg;
    }

    /**
     * Purchase is the only tracked action; this string is the key stored in and looked up from
     * mActionItemList.
     */
    private static class ActionType {
        private static final String PURCHASE = "purchase";
    }

    /**
     * RxBus message carrying one connection outcome; id ties it to the helper that posted it,
     * since each listener filters on its own id.
     */
    public static class ConnectServiceEvent {
        public final int id;
        public final ResultInfo resultInfo;

        public ConnectServiceEvent(int id, ResultInfo resultInfo) {
            this.id = id;
            this.resultInfo = resultInfo;
        }

        public int getId() {
            return id;
        }

        public ResultInfo getResultInfo() {
            return resultInfo;
        }
    }
}
