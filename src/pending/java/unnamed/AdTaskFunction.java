/*
 * Packs many small reactive steps of an ad and resource loading flow into one function class, with
 * switching_field picking the step that apply runs on its argument. Steps chain by building new
 * instances: the gate steps 2, 13, 20 and 27 flat-map into 3, 14, 21 and 28, and the readiness
 * steps 4, 12, 19 and 26 map their result through step 6. Arguments arrive as Kotlin Triples or
 * ValuePairs whose elements each step casts, so a caller must pair each step number with the shape
 * it expects or a ClassCastException follows. The four private loaders share one pattern: queue
 * the caller's emitter in a static pending list and start a pipeline only for the first one.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.internal.functions.Functions;

public final class AdTaskFunction implements RxFunction {
    /**
     * Chosen once at construction; values 0 to 28 have their own branch, and any other value runs
     * the adapter-match step in the default branch.
     */
    public final int switching_field;

    public AdTaskFunction(int n) {
        this.switching_field = n;
    }

    @Override
    public final Object apply(Object argument) {
        int sf = this.switching_field;
        // The no-op completion action and the default error consumer, passed to each
        // DeferredTaskAction built below.
        ActionHolder emptyAction = Functions.EMPTY_ACTION;
        OnSubscribeConsumer errorHandler = RxDefaults.ON_ERROR;
        switch (sf) {
            case 0:
                // Step 0 only narrows the type and returns the argument unchanged.
                return (NativeAdView) argument;
            case 1: {
                // Steps 1, 18 and 25 expect (Context, AdPlacementLoader, placement id) and return
                // whatever loadInterstitial returns; steps 8, 16 and 24 take the same shape but
                // call loadRewarded.
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadInterstitial((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 2: {
                ValuePair pair = (ValuePair) argument;
                // The argument has the shape ((Context, Boolean flag), (placement id, extra
                // string)). A true flag short-circuits to a single TRUE with no load. Otherwise a
                // null or empty id fails with AdLoadException, and any other id is passed on to
                // step 3. For example, ((ctx, false), ("", x)) errors, while ((ctx, false), ("p1",
                // x)) goes on to load.
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(3));
            }
            case 3: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                // The lambda is only stored here; loadBeautySlot runs when the task is called with
                // an emitter, receiving that emitter with the id and the extra string.
                EmitterSource task = emitter -> loadBeautySlot(emitter, context, (String) placement.first, (String) placement.second);
                return new DeferredSingle(task, 6);
            }
            case 4: {
                Triple triple = (Triple) argument;
                // Steps 4, 12, 19 and 26 take (AdPlacementLoader, placement id, ...) and combine
                // the loader's readyState for that id with the loader itself. They differ only in
                // the combiner and peek functions. Step 6 then reduces the combined value, read as
                // a Triple, to its second element.
                ZipSource zipped = RxSingle.zip(((AdPlacementLoader) triple.getFirst()).readyState((String) triple.getSecond()), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(13));
                DispatchFunction2 peek = new DispatchFunction2(14);
                return new DeferredTaskAction(zipped, peek, errorHandler, emptyAction).map(new AdTaskFunction(6));
            }
            case 5: {
                Triple triple = (Triple) argument;
                // Steps 5, 15, 23 and the default take (AdPlacementLoader, placement id), wrap the
                // adapter-match result with a step-specific mapper and zip it with the loader
                // through DispatchFunction2(9); only the mapper differs between them.
                AdapterMatchResult match = ((AdPlacementLoader) triple.getFirst()).checkAdapterMatch((String) triple.getSecond());
                DispatchFunction2 mapper = new DispatchFunction2(8);
                return RxSingle.zip(new ObservableCallable(match, mapper, 3), RxSingle.just((AdPlacementLoader) triple.getFirst()), new DispatchFunction2(9));
            }
            case 6:
                // The cast to Boolean means the Triple's second element must be a Boolean or null.
                return (Boolean) ((Triple) argument).getSecond();
            case 7: {
                AdPlacementLoader loader = (AdPlacementLoader) argument;
                ArrayList listeners = PrimaryAdListeners.listeners;
                // Steps 7, 17, 22, 10 and 11 return TRUE once the argument passes its cast,
                // whatever its contents.
                return Boolean.TRUE;
            }
            case 8: {
                Triple triple = (Triple) argument;
                return ((AdPlacementLoader) triple.getSecond()).loadRewarded((Context) triple.getFirst(), (String) triple.getThird());
            }
            case 9:
                // Turns the List argument into a stream through fromList.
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
                // Steps 13, 20 and 27 repeat the step 2 gate and continue into steps 14, 21 and 28
                // respectively. Those differ from step 3 only in the loader they call.
                return ((Boolean) ((ValuePair) pair.first).second).booleanValue() ? RxSingle.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first) ? RxSingle.error(new AdLoadException("empty placement id"))
                        : RxSingle.just(pair).flatMap(new AdTaskFunction(14));
            }
            case 14: {
                ValuePair pair = (ValuePair) argument;
                Context context = (Context) ((ValuePair) pair.first).first;
                ValuePair placement = (ValuePair) pair.second;
                EmitterSource task = emitter -> loadModuleSlot(emitter, context, (String) placement.first, (String) placement.second);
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
                EmitterSource task = emitter -> loadThemeSlot(emitter, context, (String) placement.first, (String) placement.second);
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
                EmitterSource task = emitter -> loadFontSlot(emitter, context, (String) placement.first, (String) placement.second);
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

    // BackgroundActionTask's branch 0 (its dispatch), un-merged here.
    private static void loadBeautySlot(ResultEmitter emitter, Context ctx, String value, String data) {
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // This static list is shared by every call, so a non-empty list before the add means an
        // earlier call started a load that has not yet cleared the list. If the list is never
        // emptied, later calls only queue and never start a load.
        ArrayList<ResultEmitter> queue = BeautyLoader.pendingItems;
        queue.add(emitter);
        // only the first waiting emitter starts the load, the others get its result
        if (queue.size() <= 1) {
            // A null id throws NullPointerException here. The request kind is 1 in this loader and
            // in the theme and font loaders, and 2 in the module loader.
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull(value), data, 1);
            // Pairs the load result with its request so the later steps see both.
            ZipSource loaded = AsyncSource.zip(request.load(ctx), AsyncSource.just(request), new LoadFunctions(9));
            // Each loaded result is appended to the beauty cache list as it passes through.
            ListAppender appender = new ListAppender(BeautyLoader.cachedItems, 0);
            // Zipping with the pending list gives the mapping step every waiting emitter, not just
            // the one that started the load.
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            // Across the four loaders, this notify step, the request kind, the pair of static
            // lists and the QueueFunctions index are the only parts that change.
            PeekSource notified = new PeekSource(mapped, new LoadFunctions(17), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(0, queue, null), 1);
            // Building the chain does no work; this subscribe starts the load, and both the final
            // step and the final action receive the same pending list.
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 1 (its dispatch), un-merged here.
    private static void loadModuleSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // Uses the module lists and request kind 2, with LoadFunctions(28) as the notify step and
        // QueueFunctions index 2; the chain otherwise matches loadBeautySlot.
        ArrayList<ResultEmitter> queue = ModuleLoader.pendingItems;
        queue.add(emitter);
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull(value), data, 2);
            ZipSource loaded = AsyncSource.zip(request.load(ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(ModuleLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadFunctions(28), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(2, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 2 (its dispatch), un-merged here.
    private static void loadThemeSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // Uses the theme lists and request kind 1, with LoadHandlers(8) as the notify step and
        // QueueFunctions index 4.
        ArrayList<ResultEmitter> queue = ThemeLoader.pendingItems;
        queue.add(emitter);
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull(value), data, 1);
            ZipSource loaded = AsyncSource.zip(request.load(ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(ThemeLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadHandlers(8), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(4, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 3 (its dispatch), un-merged here.
    private static void loadFontSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // Uses the font lists and request kind 1, with LoadHandlers(18) as the notify step and
        // QueueFunctions index 6.
        ArrayList<ResultEmitter> queue = FontLoader.pendingItems;
        queue.add(emitter);
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull(value), data, 1);
            ZipSource loaded = AsyncSource.zip(request.load(ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(FontLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadHandlers(18), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(6, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }
}
