/*
 * Turns stream values into ad-loading steps, with the kind given at construction picking one
 * behaviour inside apply. Load kinds unpack a Triple of context, adapter and placement id and call
 * the adapter's rewarded or interstitial load. Signal and match kinds zip an adapter call with the
 * adapter itself so the next stage sees both. Guard kinds (4, 10, 17, 24) check a pair and flatMap
 * into a new instance of the next kind, which wraps one of the four private slot loaders in a
 * DeferredSingle. Each slot loader parks its emitter in a static list, and only the first waiter
 * builds and subscribes the load chain.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Each instance holds one behaviour chosen by kind; apply switches on it, so one class serves as
 * many small RxJava-style mapping functions.
 */
public final class AdLoadMapper implements Function2 {
    /**
     * Fixed at construction and read on every apply call to choose a branch; no range check
     * exists, so 0 to 28 hit their own cases and every other value takes the default branch.
     */
    public final int kind;

    /**
     * Any int is accepted; the guard branches rely on this by creating instances with kind 5, 11,
     * 18 or 25 for their follow-up step.
     */
    public AdLoadMapper(int kind) {
        this.kind = kind;
    }

    /**
     * The expected input depends on the kind: a Triple for the load, signal and match kinds, and a
     * pair whose two elements are themselves pairs for the guard and task kinds. The kinds that
     * return true ignore the input. A value of the wrong shape fails with ClassCastException at
     * the first cast.
     */
    @Override
    public final Object apply(Object it) {
        int i = this.kind;
        // Both defaults are read on every call, but only the signal branches (3, 14, 21 and
        // default) pass them on, into their CallbackResult.
        ActionHolder action = DefaultCallbacks.action;
        OnSubscribeConsumer consumer = DefaultCallbacks.consumer;
        // Kinds not listed in the switch fall to default, so any kind above 28 behaves like the
        // signal-loading branch.
        switch (i) {
            case 0:
                Triple triple = (Triple) it;
                // The triple carries context, adapter and placement id, in that order; a different
                // shape throws ClassCastException.
                return ((AdMobAdapter) triple.getSecond()).loadRewarded((Context) triple.getFirst(), (String) triple.getThird());
            case 1:
                // The field is read only for its side effect of touching the class; the branch
                // always returns true.
                ArrayList arrayList = AdapterRegistryC.entries;
                return true;
            case 2:
                Triple triple2 = (Triple) it;
                // Same element order as kind 0 (context, adapter, placement id), but it calls the
                // interstitial load instead of the rewarded one.
                return ((AdMobAdapter) triple2.getSecond()).loadInterstitial((Context) triple2.getFirst(), (String) triple2.getThird());
            case 3:
                Triple triple3 = (Triple) it;
                // Here the adapter is the first element and the placement id the second, unlike
                // the load branches.
                ZippedResult zipped = AsyncResult.zip(((AdMobAdapter) triple3.getFirst()).loadSignals((String) triple3.getSecond()), AsyncResult.just((AdMobAdapter) triple3.getFirst()), new AdFunction(24));
                // This mapper runs on each zipped result before the shared task transform, so
                // changing its kind changes what the signal branch emits.
                AdFunction mapper = new AdFunction(25);
                // The zipped signals pass through the mapper and shared default callbacks before
                // the common task transform is applied.
                return new CallbackResult(zipped, mapper, consumer, action).compose(new AdTaskFunction(6));
            case 4:
                // By the casts below, pair.first.second must be a Boolean flag and
                // pair.second.first the placement id. Example: flag FALSE with id "" gives an
                // error, while flag FALSE with id "p1" goes on to kind 5. A null flag throws
                // NullPointerException on unboxing.
                ValuePair pair = (ValuePair) it;
                // A true second value in the first pair short-circuits to success, and the
                // placement id is not checked at all.
                if (((Boolean) ((ValuePair) pair.first).second).booleanValue()) {
                    return AsyncResult.just(Boolean.TRUE);
                }
                // An empty or null placement id fails the stream with ApiException instead of
                // starting a background task.
                if (TextUtils.isEmpty((CharSequence) ((ValuePair) pair.second).first)) {
                    return AsyncResult.error(new ApiException("empty placement id"));
                }
                // The pair is re-wrapped and handed to kind 5, so the task is only built after
                // both checks pass.
                return AsyncResult.just(pair).flatMap(new AdLoadMapper(5));
            case 5:
                ValuePair pair2 = (ValuePair) it;
                // placement.first becomes the loader's value argument and placement.second its
                // data argument, while pair2.first.first supplies the Context.
                ValuePair placement = (ValuePair) pair2.second;
                // The final argument (4 here, 5, 6 and 7 in the sibling branches) is the only
                // difference between the four task-building kinds.
                EmitterSource task = emitter -> loadAdapterSlot(emitter, (Context) ((ValuePair) pair2.first).first, (String) placement.first, (String) placement.second);
                // The lambda only captures its arguments; loadAdapterSlot runs only when the
                // DeferredSingle invokes it with an emitter.
                return new DeferredSingle(task, 6);
            case 6:
                // Like kind 1: touches the loader's static list and returns true whatever the
                // input.
                ArrayList arrayList2 = AdapterLoader.entries;
                return true;
            case 7:
                Triple triple4 = (Triple) it;
                return ((AdMobAdapter) triple4.getSecond()).loadRewarded((Context) triple4.getFirst(), (String) triple4.getThird());
            case 8:
                Triple triple5 = (Triple) it;
                // Like the signal branches, the adapter is the first element and the placement id
                // the second. The match result goes through matcher before it is zipped with the
                // adapter.
                CallObservable checkAdapterMatch = ((AdMobAdapter) triple5.getFirst()).checkAdapterMatch((String) triple5.getSecond());
                AdFunction matcher = new AdFunction(26);
                // The match check and the adapter are zipped so the next step receives both.
                return AsyncResult.zip(new ObservableCallable(checkAdapterMatch, matcher, 3), AsyncResult.just((AdMobAdapter) triple5.getFirst()), new DispatchFunction2(9));
            case 9:
                Triple triple6 = (Triple) it;
                // Kinds 9, 16 and 23 repeat kind 2's interstitial load; kinds 7, 12, 19 and 26
                // repeat kind 0's rewarded load.
                return ((AdMobAdapter) triple6.getSecond()).loadInterstitial((Context) triple6.getFirst(), (String) triple6.getThird());
            case 10:
                ValuePair pair3 = (ValuePair) it;
                if (((Boolean) ((ValuePair) pair3.first).second).booleanValue()) {
                    return AsyncResult.just(Boolean.TRUE);
                }
                if (TextUtils.isEmpty((CharSequence) ((ValuePair) pair3.second).first)) {
                    return AsyncResult.error(new ApiException("empty placement id"));
                }
                // Same guard as kind 4, chaining into kind 11.
                return AsyncResult.just(pair3).flatMap(new AdLoadMapper(11));
            case 11:
                // Task step for kind 10's guard; the only difference from kind 5 is that the work
                // goes to loadBoutiqueSlot.
                ValuePair pair4 = (ValuePair) it;
                ValuePair placement2 = (ValuePair) pair4.second;
                EmitterSource task2 = emitter -> loadBoutiqueSlot(emitter, (Context) ((ValuePair) pair4.first).first, (String) placement2.first, (String) placement2.second);
                return new DeferredSingle(task2, 6);
            case 12:
                Triple triple7 = (Triple) it;
                return ((AdMobAdapter) triple7.getSecond()).loadRewarded((Context) triple7.getFirst(), (String) triple7.getThird());
            case 13:
                Triple triple8 = (Triple) it;
                CallObservable checkAdapterMatch2 = ((AdMobAdapter) triple8.getFirst()).checkAdapterMatch((String) triple8.getSecond());
                // Kinds 13, 20 and 27 follow kind 8 exactly, except that the matcher is a
                // SwitchDispatcher (kinds 4, 14 and 24).
                SwitchDispatcher matcher2 = new SwitchDispatcher(4);
                return AsyncResult.zip(new ObservableCallable(checkAdapterMatch2, matcher2, 3), AsyncResult.just((AdMobAdapter) triple8.getFirst()), new DispatchFunction2(9));
            case 14:
                Triple triple9 = (Triple) it;
                // Same pipeline as kind 3, with SwitchDispatcher kinds 5 and 6 in place of the
                // AdFunction zipper and mapper.
                ZippedResult zipped2 = AsyncResult.zip(((AdMobAdapter) triple9.getFirst()).loadSignals((String) triple9.getSecond()), AsyncResult.just((AdMobAdapter) triple9.getFirst()), new SwitchDispatcher(5));
                SwitchDispatcher mapper2 = new SwitchDispatcher(6);
                return new CallbackResult(zipped2, mapper2, consumer, action).compose(new AdTaskFunction(6));
            case 15:
                ArrayList arrayList3 = AdapterCatalog.entries;
                return true;
            case 16:
                Triple triple10 = (Triple) it;
                return ((AdMobAdapter) triple10.getSecond()).loadInterstitial((Context) triple10.getFirst(), (String) triple10.getThird());
            case 17:
                ValuePair pair5 = (ValuePair) it;
                if (((Boolean) ((ValuePair) pair5.first).second).booleanValue()) {
                    return AsyncResult.just(Boolean.TRUE);
                }
                if (TextUtils.isEmpty((CharSequence) ((ValuePair) pair5.second).first)) {
                    return AsyncResult.error(new ApiException("empty placement id"));
                }
                // Same guard as kind 4, chaining into kind 18.
                return AsyncResult.just(pair5).flatMap(new AdLoadMapper(18));
            case 18:
                ValuePair pair6 = (ValuePair) it;
                ValuePair placement3 = (ValuePair) pair6.second;
                // Task step for kind 17's guard, sending the work to loadStickerSlot.
                EmitterSource task3 = emitter -> loadStickerSlot(emitter, (Context) ((ValuePair) pair6.first).first, (String) placement3.first, (String) placement3.second);
                return new DeferredSingle(task3, 6);
            case 19:
                Triple triple11 = (Triple) it;
                return ((AdMobAdapter) triple11.getSecond()).loadRewarded((Context) triple11.getFirst(), (String) triple11.getThird());
            case 20:
                Triple triple12 = (Triple) it;
                CallObservable checkAdapterMatch3 = ((AdMobAdapter) triple12.getFirst()).checkAdapterMatch((String) triple12.getSecond());
                SwitchDispatcher matcher3 = new SwitchDispatcher(14);
                return AsyncResult.zip(new ObservableCallable(checkAdapterMatch3, matcher3, 3), AsyncResult.just((AdMobAdapter) triple12.getFirst()), new DispatchFunction2(9));
            case 21:
                Triple triple13 = (Triple) it;
                // Kind 21 repeats the signal pipeline with SwitchDispatcher kinds 16 and 17.
                ZippedResult zipped3 = AsyncResult.zip(((AdMobAdapter) triple13.getFirst()).loadSignals((String) triple13.getSecond()), AsyncResult.just((AdMobAdapter) triple13.getFirst()), new SwitchDispatcher(16));
                SwitchDispatcher mapper3 = new SwitchDispatcher(17);
                return new CallbackResult(zipped3, mapper3, consumer, action).compose(new AdTaskFunction(6));
            case 22:
                ArrayList arrayList4 = AdapterDirectory.entries;
                return true;
            case 23:
                Triple triple14 = (Triple) it;
                return ((AdMobAdapter) triple14.getSecond()).loadInterstitial((Context) triple14.getFirst(), (String) triple14.getThird());
            case 24:
                ValuePair pair7 = (ValuePair) it;
                if (((Boolean) ((ValuePair) pair7.first).second).booleanValue()) {
                    return AsyncResult.just(Boolean.TRUE);
                }
                if (TextUtils.isEmpty((CharSequence) ((ValuePair) pair7.second).first)) {
                    return AsyncResult.error(new ApiException("empty placement id"));
                }
                // Same guard as kind 4, chaining into kind 25.
                return AsyncResult.just(pair7).flatMap(new AdLoadMapper(25));
            case 25:
                ValuePair pair8 = (ValuePair) it;
                ValuePair placement4 = (ValuePair) pair8.second;
                // Task step for kind 24's guard, sending the work to loadConfigSlot.
                EmitterSource task4 = emitter -> loadConfigSlot(emitter, (Context) ((ValuePair) pair8.first).first, (String) placement4.first, (String) placement4.second);
                return new DeferredSingle(task4, 6);
            case 26:
                Triple triple15 = (Triple) it;
                return ((AdMobAdapter) triple15.getSecond()).loadRewarded((Context) triple15.getFirst(), (String) triple15.getThird());
            case 27:
                Triple triple16 = (Triple) it;
                CallObservable checkAdapterMatch4 = ((AdMobAdapter) triple16.getFirst()).checkAdapterMatch((String) triple16.getSecond());
                SwitchDispatcher matcher4 = new SwitchDispatcher(24);
                return AsyncResult.zip(new ObservableCallable(checkAdapterMatch4, matcher4, 3), AsyncResult.just((AdMobAdapter) triple16.getFirst()), new DispatchFunction2(9));
            case 28:
                ArrayList arrayList5 = AdapterIndex.entries;
                return true;
            // Kind 29 and any unlisted value end up here.
            default:
                Triple triple17 = (Triple) it;
                // The default branch repeats the signal pipeline with SwitchDispatcher kinds 26
                // and 27, so an out-of-range kind still expects a Triple of adapter and placement
                // id.
                ZippedResult zipped4 = AsyncResult.zip(((AdMobAdapter) triple17.getFirst()).loadSignals((String) triple17.getSecond()), AsyncResult.just((AdMobAdapter) triple17.getFirst()), new SwitchDispatcher(26));
                SwitchDispatcher mapper4 = new SwitchDispatcher(27);
                return new CallbackResult(zipped4, mapper4, consumer, action).compose(new AdTaskFunction(6));
        }
    }

    // BackgroundActionTask's branch 4 (its dispatch), un-merged here.
    private static void loadAdapterSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        // The emitter is queued first, and the chain is built only when the queue held nothing
        // before. Example: the first caller makes the size 1 and starts the load; a second caller
        // that arrives while the list still holds the first sees size 2 and returns without
        // loading. The same list object is zipped into the chain and handed to QueueFunctions and
        // QueueActions, so emitters that join later are reachable from those steps.
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // Here the waiting emitters go into the list named loadedSources and results are
        // appended to pendingSources. The names read the other way round from the other
        // loaders, but the code uses them as written.
        ArrayList<ResultEmitter> queue = AdapterLoader.loadedSources;
        queue.add(emitter);
        if (queue.size() <= 1) {
            // A null value throws NullPointerException here, before any load starts; data is
            // passed without a check. This loader passes 3 as the request's last argument, while
            // the other three loaders pass 1.
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 3);
            // The load result is zipped with its own request so later steps have both.
            ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(AdapterLoader.pendingSources, 0);
            // The peek runs the appender as a side step, then the result is zipped with the
            // waiting queue and mapped.
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            // The notify handler is the step that differs between loaders: LoadHandlers 28 here,
            // LoadCallbacks 8, 18 and 28 in the others.
            PeekSource notified = new PeekSource(mapped, new LoadHandlers(28), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            // QueueFunctions gets kind 8 and the same queue; the other loaders use kinds 10, 12
            // and 14.
            StepSource completed = new StepSource(handled, new QueueFunctions(8, queue, null), 1);
            // subscribe() is called once, here, by the first waiter only, and its return value is
            // not kept.
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 5 (its dispatch), un-merged here.
    private static void loadBoutiqueSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        // Same sequence as loadAdapterSlot, using BoutiqueLoader's two lists, request argument 1,
        // LoadCallbacks 8 and QueueFunctions 10.
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        ArrayList<ResultEmitter> queue = BoutiqueLoader.pendingItems;
        queue.add(emitter);
        // Size at most 1 after the add means this emitter is the only one queued, so only that
        // caller builds and subscribes the load.
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
            ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(BoutiqueLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadCallbacks(8), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(10, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 6 (its dispatch), un-merged here.
    private static void loadStickerSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        // Same sequence as loadAdapterSlot, using StickerLoader's two lists, request argument 1,
        // LoadCallbacks 18 and QueueFunctions 12.
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        ArrayList<ResultEmitter> queue = StickerLoader.pendingItems;
        queue.add(emitter);
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
            ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(StickerLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadCallbacks(18), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(12, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }

    // BackgroundActionTask's branch 7 (its dispatch), un-merged here.
    private static void loadConfigSlot(ResultEmitter emitter, Context ctx, String value, String data) {
        // Same sequence as loadAdapterSlot, using ConfigLoader's two lists, request argument 1,
        // LoadCallbacks 28 and QueueFunctions 14.
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        ArrayList<ResultEmitter> queue = ConfigLoader.pendingItems;
        queue.add(emitter);
        if (queue.size() <= 1) {
            ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
            ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
            ListAppender appender = new ListAppender(ConfigLoader.cachedItems, 0);
            AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
            PeekSource notified = new PeekSource(mapped, new LoadCallbacks(28), defaultConsumer, defaultAction);
            StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
            StepSource completed = new StepSource(handled, new QueueFunctions(14, queue, null), 1);
            new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
        }
    }
}
