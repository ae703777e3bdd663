package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.internal.functions.Functions;

public final class AdTaskFunction implements RxFunction {
    public final int switching_field;

    public AdTaskFunction(int n) {
        this.switching_field = n;
    }

    @Override
    public final Object apply(Object argument) {
        int sf = this.switching_field;
        ActionHolder emptyAction = Functions.EMPTY_ACTION;
        OnSubscribeConsumer errorHandler = RxDefaults.ON_ERROR;
        switch (sf) {
            case 0:
                return (NativeAdView) argument;
            case 1: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadInterstitial((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 2: {
                ValuePair pair = (ValuePair) argument;
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(3));
            }
            case 3: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                BackgroundActionTask task = new BackgroundActionTask(context, (String) placement.first, (String) placement.second, 0);
                return new DeferredSingle(task, 6);
            }
            case 4: {
                Triple triple = (Triple) argument;
                ZipSource zipped = RxSingle.zip(((AdPlacementLoader) triple.getFirst()).readyState((String) triple.getSecond()), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(13));
                DispatchFunction2 peek = new DispatchFunction2(14);
                return new DeferredTaskAction(zipped, peek, errorHandler, emptyAction).map(new AdTaskFunction(6));
            }
            case 5: {
                Triple triple = (Triple) argument;
                AdapterMatchResult match = ((AdPlacementLoader) triple.getFirst()).checkAdapterMatch((String) triple.getSecond());
                DispatchFunction2 mapper = new DispatchFunction2(8);
                return RxSingle.zip(new ObservableCallable(match, mapper, 3), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(9));
            }
            case 6:
                return (Boolean) ((Triple) argument).getSecond();
            case 7: {
                AdPlacementLoader loader = (AdPlacementLoader) argument;
                ArrayList listeners = PrimaryAdListeners.listeners;
                return Boolean.TRUE;
            }
            case 8: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadRewarded((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 9:
                return RxSingle.fromList((List) argument);
            case 10: {
                ResultEmitter emitter = (ResultEmitter) argument;
                return Boolean.TRUE;
            }
            case 11: {
                Triple triple = (Triple) argument;
                return Boolean.TRUE;
            }
            case 12: {
                Triple triple = (Triple) argument;
                ZipSource zipped = RxSingle.zip(((AdPlacementLoader) triple.getFirst()).readyState((String) triple.getSecond()), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(24));
                DispatchFunction2 peek = new DispatchFunction2(25);
                return new DeferredTaskAction(zipped, peek, errorHandler, emptyAction).map(new AdTaskFunction(6));
            }
            case 13: {
                ValuePair pair = (ValuePair) argument;
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(14));
            }
            case 14: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                BackgroundActionTask task = new BackgroundActionTask(context, (String) placement.first, (String) placement.second, 1);
                return new DeferredSingle(task, 6);
            }
            case 15: {
                Triple triple = (Triple) argument;
                AdapterMatchResult match = ((AdPlacementLoader) triple.getFirst()).checkAdapterMatch((String) triple.getSecond());
                DispatchFunction2 mapper = new DispatchFunction2(26);
                return RxSingle.zip(new ObservableCallable(match, mapper, 3), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(9));
            }
            case 16: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadRewarded((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 17: {
                AdPlacementLoader loader = (AdPlacementLoader) argument;
                ArrayList listeners = SecondaryAdListeners.listeners;
                return Boolean.TRUE;
            }
            case 18: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadInterstitial((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 19: {
                Triple triple = (Triple) argument;
                ZipSource zipped = RxSingle.zip(((AdPlacementLoader) triple.getFirst()).readyState((String) triple.getSecond()), RxSingle.just((AdPlacementLoader) triple.getFirst()), new TaskFunction(3));
                TaskFunction peek = new TaskFunction(4);
                return new DeferredTaskAction(zipped, peek, errorHandler, emptyAction).map(new AdTaskFunction(6));
            }
            case 20: {
                ValuePair pair = (ValuePair) argument;
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(21));
            }
            case 21: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                BackgroundActionTask task = new BackgroundActionTask(context, (String) placement.first, (String) placement.second, 2);
                return new DeferredSingle(task, 6);
            }
            case 22: {
                AdPlacementLoader loader = (AdPlacementLoader) argument;
                ArrayList listeners = TertiaryAdListeners.listeners;
                return Boolean.TRUE;
            }
            case 23: {
                Triple triple = (Triple) argument;
                AdapterMatchResult match = ((AdPlacementLoader) triple.getFirst()).checkAdapterMatch((String) triple.getSecond());
                TaskFunction mapper = new TaskFunction(6);
                return RxSingle.zip(new ObservableCallable(match, mapper, 3), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(9));
            }
            case 24: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadRewarded((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 25: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadInterstitial((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 26: {
                Triple triple = (Triple) argument;
                ZipSource zipped = RxSingle.zip(((AdPlacementLoader) triple.getFirst()).readyState((String) triple.getSecond()), RxSingle.just((AdPlacementLoader) triple.getFirst()), new TaskFunction(13));
                TaskFunction peek = new TaskFunction(14);
                return new DeferredTaskAction(zipped, peek, errorHandler, emptyAction).map(new AdTaskFunction(6));
            }
            case 27: {
                ValuePair pair = (ValuePair) argument;
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(28));
            }
            case 28: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                BackgroundActionTask task = new BackgroundActionTask(context, (String) placement.first, (String) placement.second, 3);
                return new DeferredSingle(task, 6);
            }
            default: {
                Triple triple = (Triple) argument;
                AdapterMatchResult match = ((AdPlacementLoader) triple.getFirst()).checkAdapterMatch((String) triple.getSecond());
                TaskFunction mapper = new TaskFunction(16);
                return RxSingle.zip(new ObservableCallable(match, mapper, 3), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(9));
            }
        }
    }
}
