/*
 * Routes a one-argument call to a bound receiver, choosing the behaviour by the integer kind fixed
 * at construction: the receiver is cast to the type that kind expects and the argument to its
 * parameter type. Most kinds act on the receiver and return Unit, while kind 0 returns a wrapped
 * OkHttp call, kinds 6 to 9 return PCM samples and kind 17 returns a byte buffer. Kind 19 reorders
 * and prunes a capture request queue in place. Any kind without a case passes the argument as a
 * String to FriendChatHelper.onMessage.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class InstallationFunction extends FunctionReferenceAdapter implements Function1 {
    /**
     * Selects the branch taken in invoke; it never changes after construction.
     */
    public final int kind;

    /**
     * General constructor for any kind; note that super receives flags and owner before receiver,
     * in a different order from these parameters.
     */
    public InstallationFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    /**
     * Binds AudioSpool.readPcm with kind 8, so invoke reads samples from the given spool.
     */
    public InstallationFunction(AudioSpool audioSpool) {
        super(1, 0, AudioSpool.class, audioSpool, "readPcm", "readPcm(Lkotlin/ranges/LongRange;)[S");
        this.kind = 8;
    }

    @Override
    public final Object invoke(Object p) {
        Unit unit;
        // Each case casts the receiver to its own type, so pairing a kind with a receiver of
        // another type fails with ClassCastException.
        Object obj = this.receiver;
        switch (this.kind) {
            case 0:
                RequestSpec requestSpec = (RequestSpec) p;
                // Calling getClass on the argument throws NullPointerException for null, so a null
                // request fails before anything is built.
                requestSpec.getClass();
                ((OkHttpApi) obj).getClass();
                OkHttpClient okHttpClient = OkHttpApi.client;
                String body = requestSpec.body;
                String method = requestSpec.method;
                // OkHttp rejects POST, PUT and PATCH without a body, so a missing body becomes an
                // empty string for those methods; other methods keep a null body and send none.
                if (body == null && ByteUtil.toList(new String[]{"POST", "PUT", "PATCH"}).contains(method)) {
                    body = "";
                }
                MediaType mediaType = null;
                if (body != null) {
                    // an unparsable media type leaves the body without a content type
                    try {
                        mediaType = MediaType.Companion.a("application/json; charset=utf-8");
                    } catch (IllegalArgumentException e) {
                    }
                }
                // Without a body no RequestBody is made; with one, the content type is JSON unless
                // parsing it failed above.
                RequestBody requestBody = body != null ? RequestBody.Companion.a(body, mediaType) : null;
                Request.Builder builder = new Request.Builder();
                String path = requestSpec.path;
                // Joins base and path with exactly one slash: baseUrl "b/" with path "p" and
                // baseUrl "b" with path "/p" both give "b/p".
                if (!StringHelpers.startsWith(path, '/')) {
                    path = "/".concat(path);
                }
                // URI.create throws IllegalArgumentException on a malformed string, which
                // propagates out of invoke.
                URI uri = URI.create(StringHelpers.trimEnd(requestSpec.baseUrl, '/') + path);
                uri.getClass();
                String url = uri.toString();
                url.getClass();
                builder.f(url);
                builder.d(method, requestBody);
                Request request = builder.b();
                // The header collection is copied into an array and passed as varargs; withHeaders
                // returns the request actually used for the call.
                String[] headers = (String[]) ((Collection) requestSpec.headers).toArray(new String[0]);
                Request requestWithHeaders = RequestUtils.withHeaders(request, Arrays.copyOf(headers, headers.length));
                okHttpClient.getClass();
                // Creating the RealCall does not send anything; the CallWrapper is returned
                // holding the unstarted call.
                RealCall call = new RealCall(okHttpClient, requestWithHeaders);
                return new CallWrapper(call);
            case 1:
                FrameAction frameAction = (FrameAction) p;
                frameAction.getClass();
                ((FrameProcessorAdapter) obj).process(frameAction);
                unit = Unit.INSTANCE;
                return unit;
            // Kinds 2 to 5 behave the same, each forwarding the state to CoroutineOwner.update.
            case 2:
                QuarantineState state = (QuarantineState) p;
                state.getClass();
                ((CoroutineOwner) obj).update(state);
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                QuarantineState state2 = (QuarantineState) p;
                state2.getClass();
                ((CoroutineOwner) obj).update(state2);
                unit = Unit.INSTANCE;
                return unit;
            case 4:
                QuarantineState state3 = (QuarantineState) p;
                state3.getClass();
                ((CoroutineOwner) obj).update(state3);
                unit = Unit.INSTANCE;
                return unit;
            case 5:
                QuarantineState state4 = (QuarantineState) p;
                state4.getClass();
                ((CoroutineOwner) obj).update(state4);
                unit = Unit.INSTANCE;
                return unit;
            // Kinds 6 to 9 behave the same, returning whatever readPcm produces for the range.
            case 6:
                SampleRange sampleRange = (SampleRange) p;
                sampleRange.getClass();
                return ((AudioSpool) obj).readPcm(sampleRange);
            case 7:
                SampleRange sampleRange2 = (SampleRange) p;
                sampleRange2.getClass();
                return ((AudioSpool) obj).readPcm(sampleRange2);
            case 8:
                SampleRange sampleRange3 = (SampleRange) p;
                sampleRange3.getClass();
                return ((AudioSpool) obj).readPcm(sampleRange3);
            case 9:
                SampleRange sampleRange4 = (SampleRange) p;
                sampleRange4.getClass();
                return ((AudioSpool) obj).readPcm(sampleRange4);
            case 10:
                List actions = (List) p;
                actions.getClass();
                ActionDispatcher actionDispatcher = (ActionDispatcher) obj;
                actionDispatcher.getClass();
                // Actions are handled in list order: SimpleAction payloads are dispatched
                // directly, LaunchAction starts a coroutine in the dispatcher's scope, and any
                // other Action type is skipped.
                for (Action action : (List<? extends Action>) actions) {
                    if (action instanceof SimpleAction) {
                        actionDispatcher.dispatch(((SimpleAction) action).payload);
                    } else if (action instanceof LaunchAction) {
                        // UNDISPATCHED runs the coroutine on the calling thread up to its first
                        // suspension, so a launched action starts before the next list entry is
                        // handled.
                        BuildersKt.launch(actionDispatcher.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new ActionSuspendLambda((LaunchAction) action, null, 13));
                    }
                }
                unit = Unit.INSTANCE;
                return unit;
            case 11:
                ((Set) p).getClass();
                ThreadSafeRegistry threadSafeRegistry = (ThreadSafeRegistry) obj;
                // Entries are copied while the registry lock is held, so the loop below works on a
                // snapshot without holding the lock.
                ReentrantLock reentrantLock = threadSafeRegistry.lock;
                reentrantLock.lock();
                List resources;
                try {
                    resources = CollectionUtils.toList((Iterable) threadSafeRegistry.entries.values());
                } finally {
                    reentrantLock.unlock();
                }
                for (Resource resource : (List<Resource>) resources) {
                    resource.getClass();
                    throw null;
                }
                unit = Unit.INSTANCE;
                return unit;
            case 12:
                Notification2 notification2 = (Notification2) p;
                notification2.getClass();
                ((RetryAttempt) obj).deliverOrStore(notification2);
                unit = Unit.INSTANCE;
                return unit;
            case 13:
                androidx.recyclerview.widget.q item = (androidx.recyclerview.widget.q) p;
                item.getClass();
                ((RecyclerHandler) obj).handle(item);
                unit = Unit.INSTANCE;
                return unit;
            case 14:
                StyleAttributes styleAttributes = (StyleAttributes) p;
                styleAttributes.getClass();
                ThemeFragment themeFragment = (ThemeFragment) obj;
                // Only a style different from the current one is stored, followed by an options
                // menu refresh; choosing the current style changes nothing.
                if (themeFragment.currentStyle().id != styleAttributes.id) {
                    MutableState mutableState = themeFragment.checkedThemeState;
                    // checkedThemeState must be set before this kind is invoked, otherwise an
                    // uninitialised property exception is thrown.
                    if (mutableState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("checkedThemeState");
                        throw null;
                    }
                    ((SnapshotMutableState) mutableState).setValue(styleAttributes);
                    themeFragment.invalidateOptionsMenuSupport();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 15:
                ChangeEvent video = (ChangeEvent) p;
                video.getClass();
                VideoEffectsFragment videoEffectsFragment = (VideoEffectsFragment) obj;
                Context applicationContext = videoEffectsFragment.requireContext().getApplicationContext();
                AeStateCallback mediaInfoViewModel = videoEffectsFragment.viewModel;
                // An earlier collection job is cancelled before the new one starts, so only the
                // latest ChangeEvent is collected and the new job replaces it in viewModel.
                if (mediaInfoViewModel != null) {
                    mediaInfoViewModel.cancel(null);
                }
                videoEffectsFragment.viewModel = BuildersKt.launch(ActivityScopes.lifecycleScope(videoEffectsFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VideoEffectsCollectKt.collectVideoEffects(videoEffectsFragment, applicationContext, video, continuation));
                unit = Unit.INSTANCE;
                return unit;
            case 16:
                Throwable error = (Throwable) p;
                ((ErrorHandler2) obj).handleError(error);
                unit = Unit.INSTANCE;
                return unit;
            case 17:
                // Returns a pooled array of exactly the requested length, taking it out of the
                // pool, or a fresh one if none fits. Example: with pooled lengths 1024 and 4096, a
                // request for 4096 gets that array and leaves only 1024; a request for 2048 gets a
                // new array.
                int length = ((Number) p).intValue();
                BufferPool bufferPool = (BufferPool) obj;
                byte[] buffer = null;
                synchronized (bufferPool.lock) {
                    // reuse the first pooled buffer of the requested size
                    Iterator bufferIterator = bufferPool.buffers.iterator();
                    while (bufferIterator.hasNext()) {
                        byte[] candidate = (byte[]) bufferIterator.next();
                        if (candidate.length == length) {
                            buffer = candidate;
                            break;
                        }
                    }
                    if (buffer != null) {
                        // Removing under the same lock that found it stops two callers from
                        // receiving the same array.
                        bufferPool.buffers.remove(buffer);
                    }
                }
                // Allocation of a new array happens outside the lock; a negative length throws
                // NegativeArraySizeException.
                return buffer == null ? new byte[length] : buffer;
            case 18:
                ((Number) p).intValue();
                MultiTouchViewPager multiTouchViewPager = (MultiTouchViewPager) obj;
                int i = MultiTouchViewPager.l0;
                multiTouchViewPager.getClass();
                unit = Unit.INSTANCE;
                return unit;
            // Works on the list in place in four passes: discard items go to the front, everything
            // before the last close-all request is dropped, items superseded by a later one are
            // marked, then the marked items are removed.
            case 19:
                List queue = (List) p;
                queue.getClass();
                ((ReorderProcessor) obj).getClass();
                Iterable iterable = (Iterable) queue;
                // Discard items keep their relative order at the front: they are removed, then
                // reinserted at index 0 from last to first. Example: [A, D1, B, D2] becomes [D1,
                // D2, A, B].
                ArrayList discarded = new ArrayList();
                for (Object element : iterable) {
                    if (((QueueItem) element) instanceof DiscardItem) {
                        discarded.add(element);
                    }
                }
                queue.removeAll(discarded);
                Iterator discardIterator = CollectionUtils.reversed(discarded).iterator();
                while (discardIterator.hasNext()) {
                    queue.add(0, (QueueItem) discardIterator.next());
                }
                // Scans backwards for the last RequestCloseAll; after previous(), nextIndex is
                // that element's own index, and -1 means there is none.
                ListIterator listIterator = queue.listIterator(queue.size());
                int closeIndex;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        closeIndex = -1;
                        break;
                    } else if (listIterator.previous() instanceof RequestCloseAll) {
                        closeIndex = listIterator.nextIndex();
                        break;
                    }
                }
                // A close-all at index 0 has nothing before it to drop. Otherwise each earlier
                // item, including the discards just moved to the front, is removed from the head.
                // Example: [D1, P1, C, P2] drops D1 and P1, leaving [C, P2].
                if (closeIndex > 0) {
                    Object closeItem = queue.get(closeIndex);
                    closeItem.getClass();
                    RequestCloseAll requestCloseAll = (RequestCloseAll) closeItem;
                    for (int index = 0; index < closeIndex; index++) {
                        QueueItem dropped = (QueueItem) queue.remove(0);
                        // A dropped pending item contributes its job and a dropped close-all its
                        // event; a completion handler wrapping that job is attached to the
                        // surviving close-all's event.
                        CaptureController captureControllerJob = dropped instanceof PendingItem ? ((PendingItem) dropped).job : dropped instanceof RequestCloseAll ? ((RequestCloseAll) dropped).closeAllEvent : null;
                        if (captureControllerJob != null) {
                            requestCloseAll.closeAllEvent.invokeOnCompletion(new SwitchFunction1(captureControllerJob, 26));
                        }
                        // Dropped registered requests are completed with null so whoever waits on
                        // them is released.
                        if (dropped instanceof RegisteredItem) {
                            ((RegisteredItem) dropped).request.complete(null);
                        }
                    }
                }
                // Only records positions here; the list is iterated directly, so it must not
                // change until the removal pass below.
                LinkedHashSet prunedIndices = new LinkedHashSet();
                Iterator itemIterator = iterable.iterator();
                int position = 0;
                while (itemIterator.hasNext()) {
                    int next = position + 1;
                    QueueItem item2 = (QueueItem) itemIterator.next();
                    // index of a later item that makes this one obsolete
                    Integer prunerIndex = null;
                    // A registered item is pruned by the first later item that is either a pending
                    // item whose key is among its own id and dependencies, or a registered item
                    // with the same id or with a different set of id plus dependencies. Ids are
                    // wrapped in StringUtils4 so set membership uses that type's equality.
                    if (item2 instanceof RegisteredItem) {
                        RegisteredItem registered = (RegisteredItem) item2;
                        String requestId = registered.request.id;
                        Set ids = CollectionUtils.toSet(CollectionUtils.plus((Collection) registered.dependencies, new StringUtils4(requestId)));
                        int size = queue.size();
                        for (int later = next; later < size; later++) {
                            QueueItem laterItem = (QueueItem) queue.get(later);
                            boolean prunes;
                            if (laterItem instanceof PendingItem) {
                                prunes = ids.contains(new StringUtils4(((PendingItem) laterItem).key));
                            } else if (laterItem instanceof RegisteredItem) {
                                RegisteredItem laterRegistered = (RegisteredItem) laterItem;
                                String laterId = laterRegistered.request.id;
                                Set laterIds = CollectionUtils.toSet(CollectionUtils.plus((Collection) laterRegistered.dependencies, new StringUtils4(laterId)));
                                prunes = Intrinsics.areEqual(requestId, laterId) || !ids.equals(laterIds);
                            } else {
                                prunes = false;
                            }
                            if (prunes) {
                                prunerIndex = later;
                                break;
                            }
                        }
                    } else if (item2 instanceof PendingItem) {
                        // A pending item is pruned by the first later pending item with the same
                        // key.
                        int size2 = queue.size();
                        for (int later = next; later < size2; later++) {
                            QueueItem laterPending = (QueueItem) queue.get(later);
                            if (laterPending instanceof PendingItem && Intrinsics.areEqual(((PendingItem) laterPending).key, ((PendingItem) item2).key)) {
                                prunerIndex = later;
                                break;
                            }
                        }
                    }
                    if (prunerIndex != null) {
                        QueueItem pruner = (QueueItem) queue.get(prunerIndex);
                        Log.d("CXCP", item2 + " is pruned by " + pruner);
                        prunedIndices.add(Integer.valueOf(position));
                        // When both are pending items, a completion handler holding the pruned
                        // item is attached to the pruner's job.
                        if ((item2 instanceof PendingItem) && (pruner instanceof PendingItem)) {
                            ((PendingItem) pruner).job.invokeOnCompletion(new SwitchFunction1((PendingItem) item2, 27));
                        }
                    }
                    position = next;
                }
                ArrayList prunedItems = new ArrayList();
                // Indices are removed in ascending order, and each earlier removal shifts later
                // items left by one, so the index is reduced by the count already removed.
                // Example: pruned positions {1, 3} remove index 1, then index 3 - 1 = 2.
                for (Number number : (List<Number>) CollectionUtils.sorted(prunedIndices)) {
                    prunedItems.add(queue.remove(number.intValue() - prunedItems.size()));
                }
                // Pruned registered requests are completed with null once out of the queue, as
                // dropped ones are above.
                for (Object removedItem : prunedItems) {
                    QueueItem prunedItem = (QueueItem) removedItem;
                    if (prunedItem instanceof RegisteredItem) {
                        ((RegisteredItem) prunedItem).request.complete(null);
                    }
                }
                unit = Unit.INSTANCE;
                return unit;
            // Every kind without its own case, including negative values, lands here and needs a
            // non-null String argument.
            default:
                String message = (String) p;
                message.getClass();
                FriendChatHelper.onMessage(message);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
