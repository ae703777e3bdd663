/*
 * A single Runnable that carries an integer opcode and three untyped object slots, and whose run()
 * switches on the opcode to do one of thirty unrelated jobs. These jobs include draining an
 * operation queue, scheduling and decoding work, stepping a fling, replaying lifecycle callbacks
 * and tearing down store listeners. Others set up an ad viewability session, dispatch consent
 * actions, deliver billing and messaging results, and update measurement upload batches and
 * events. Each constructor fixes the opcode and fills the slots, and the matching case casts them
 * back to the types it expects, so the pairing of opcode and slot contents is the contract between
 * caller and run(). Opcodes 3, 18 and 23 delegate to private helpers. The only field run() itself
 * reassigns is the third slot, in opcode 5.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;

import org.chromium.net.InlineExecutionProhibitedException;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;

/**
 * run() reads the slots fresh on each call, which lets opcode 4 repost this same instance frame
 * after frame.
 */
public final class TaskRunnable2 implements Runnable {
    // Selects which task run() performs; the meaning of the three slots depends on it.
    public final int opcode;
    /**
     * The slots are non-final and untyped; each case casts them to its own types, so a constructor
     * call that fills them with the wrong objects fails with a ClassCastException only when run()
     * reaches that case.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Builds the consent-action task for opcode 19; the slots are filled crosswise, with the
     * action name in second and the JSON argument text in first, which is what case 19 reads back.
     */
    public TaskRunnable2(String actionName, String args, ConsentAction[] actions) {
        opcode = 19;
        this.second = actionName;
        this.first = args;
        this.third = actions;
    }

    /**
     * Runs for opcode 3 with first as the job, second as the worker and third as the continuation.
     * A cancelled job is only released, never resumed; otherwise the decode result, or a
     * FailureResult wrapping anything thrown, is passed to resumeWith, and the worker is released
     * afterwards in both paths.
     */
    private final void decodeAndResume() {
        boolean cancelled = false;
        Object result = null;
        try {
            // Cancellation is sampled once up front; if the flag flips while decoding, the result
            // is still delivered.
            cancelled = ((DecodeJob) first).handle.cancelled.get();
            if (!cancelled) {
                DecoderWorker worker = (DecoderWorker) second;
                DecodeResult decoded = worker.decoder.decodeWithTimings((DecodeJob) first);
                // A null from the timed decode falls back to the plain decode, wrapped with no
                // timing data.
                if (decoded == null) {
                    decoded = new PlainDecodeResult(((DecoderWorker) second).decoder.decode((DecodeJob) first), null);
                }
                // A FLAGGED status marks the worker while holding its lock, so readers that take
                // the same lock see the update.
                if (Equality.areEqual(decoded.status(), DecodeStatus.FLAGGED)) {
                    DecoderWorker flaggedWorker = (DecoderWorker) second;
                    synchronized (flaggedWorker.lock) {
                        flaggedWorker.flagged = true;
                    }
                }
                result = decoded;
            }
        } catch (Throwable e) {
            // Any throwable, including one from the cancellation check itself, becomes the result;
            // cancelled is still false then, so the failure is delivered rather than silently
            // released.
            result = new FailureResult(e);
        }
        if (cancelled) {
            DecoderWorker.release((DecoderWorker) second, ((DecodeJob) first).handle);
            return;
        }
        try {
            ((Resumable) third).resumeWith(result);
        } catch (Throwable e) {
            // errors from resuming are dropped; the worker is released below either way
        }
        DecoderWorker.release((DecoderWorker) second, ((DecodeJob) first).handle);
    }

    /**
     * Opcode 18: looks up the channel registered for the namespace in second and hands it the
     * message string from third; a namespace with no channel is only logged at debug level.
     */
    private final void deliverMessage() {
        Session session = (Session) this.first;
        HashMap map = session.client.channelsByNamespace;
        String namespace = (String) this.second;
        Channel channel;
        // The map is locked only for the lookup, so the channel callback runs without holding it.
        synchronized (map) {
            channel = (Channel) map.get(namespace);
        }
        if (channel != null) {
            String message = (String) this.third;
            CastDevice device = session.client.device;
            channel.onMessageReceived(message);
            return;
        }
        Object[] args = {namespace};
        CastClientImpl.LOGGER.debug("Discarded message for unknown namespace '%s'", args);
    }

    private final void acknowledgeMessage() {
        CloudMessage message = (CloudMessage) this.second;
        Intent intent = message.f;
        String messageId = intent.getStringExtra("google.message_id");
        // The id comes from google.message_id, falling back to message_id when that extra is
        // absent; an empty or missing id sends no request and uses an already-completed task with
        // a null result.
        boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
        Integer productId = null;
        Task task;
        if (empty) {
            task = Tasks.forResult(null);
        } else {
            Bundle bundle = new Bundle();
            Intent idIntent = message.f;
            String googleMessageId = idIntent.getStringExtra("google.message_id");
            // Same fallback as above, so the bundle carries whichever id was found non-empty.
            bundle.putString("google.message_id", googleMessageId == null ? idIntent.getStringExtra("message_id") : googleMessageId);
            Intent productIntent = message.f;
            // The product id is copied only when the extra exists, so a missing extra is left out
            // rather than sent as the default 0.
            if (productIntent.hasExtra("google.product_id")) {
                productId = productIntent.getIntExtra("google.product_id", 0);
            }
            if (productId != null) {
                bundle.putInt("google.product_id", productId);
            }
            Context context = (Context) this.first;
            bundle.putBoolean("supports_message_handled", true);
            ResourceHolder2 holder = ResourceHolder2.getInstance(context);
            int requestId;
            // Request ids come from a counter on the shared holder, incremented under its lock so
            // concurrent senders get distinct ids; e.g. nextId 7 gives this request 7 and leaves
            // 8.
            synchronized (holder) {
                requestId = holder.nextId++;
            }
            task = holder.sendRequest(new QueueRequest(requestId, 2, bundle, 0));
        }
        // The latch listener is attached in both branches, so the completed null task and a sent
        // request reach the same completion path.
        CountDownLatch latch = (CountDownLatch) this.third;
        task.addOnCompleteListener(Executors2.DIRECT_EXECUTOR, new CallbackHolder(latch, 18));
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // Opcode 0 drains the manager's operation queue until its running flag turns
                // false.
                while (((ConnectionManager) third).running) {
                    try {
                        // take() blocks until a call is queued; an interrupt while waiting lands
                        // in the catch below.
                        QueuedCall call = (QueuedCall) ((PriorityBlockingQueue) ((ConnectionManager) third).operationQueue.transport).take();
                        ImageRequest request = call.request;
                        long startMillis = System.currentTimeMillis();
                        int mode = UuidHelper.mode;
                        // The STARTED line is formatted only when level 3 logging is enabled.
                        if (DebugLog.isLoggable(3)) {
                            DebugLog.debug("STARTED  %s(%d)", request.getClass().getSimpleName(), System.identityHashCode(request));
                        }
                        DebugLog.verbose("RUNNING  %s", request);
                        ImageTarget target = new ImageTarget(19);
                        call.execute(target, (Scheduler) first);
                        target.complete();
                        // Timing is taken after complete(), so the logged span covers both execute
                        // and completion.
                        UuidHelper.logTiming(request, startMillis, System.currentTimeMillis());
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop only if the manager has stopped running,
                        // checked under its lock; an interrupt while still running is logged as an
                        // error and the loop goes back to waiting.
                        ConnectionManager manager = (ConnectionManager) third;
                        synchronized (manager) {
                            if (!((ConnectionManager) third).running) {
                                break;
                            }
                        }
                        DebugLog.error(e, "Error while processing connection operation queue");
                    }
                }
                ((ConnectionManager) third).onTerminated();
                // Reached once the loop exits, either because running turned false or after an
                // interrupt during shutdown; onTerminated runs before the name in second is
                // logged.
                DebugLog.info("Terminated (%s)", UuidHelper.describe((String) second));
                return;
            case 1:
                // Opcode 1: schedules the runnable in second on the scheduler in third and stores
                // the returned handle in the slot from first through replace.
                DisposableRefs.replace((DisposableSlot) first, ((TaskScheduler) third).schedule((Runnable) second));
                return;
            case 2:
                {
                    ImageRequest request = ((QueuedCall) third).request;
                    ImageTarget target = (ImageTarget) second;
                    MultiTypeHolder holder = new MultiTypeHolder(request, target, false, 13);
                    // Wraps request and target in a deferred single run on the scheduler from
                    // first; the observer is built around this same instance.
                    new DeferredSingle(holder, 6).scheduleOn((Scheduler) first).subscribe(new QueuedCallObserver(this, 0));
                    return;
                }
            case 3:
                decodeAndResume();
                return;
            case 4:
                {
                    // Opcode 4 steps a fling: while the scroller still yields an offset, the
                    // header is scrolled to its current Y and this runnable is reposted for the
                    // next animation frame. Once the scroller is done, the behavior's and layout's
                    // own finishing calls run instead. A null child or scroller ends the animation
                    // without reposting.
                    CoordinatorLayout parent = (CoordinatorLayout) first;
                    ScrollingHeaderBehavior behavior = (ScrollingHeaderBehavior) third;
                    View child = (View) second;
                    if (child != null) {
                        OverScroller scroller = behavior.scroller;
                        if (scroller != null) {
                            if (scroller.computeScrollOffset()) {
                                behavior.scrollTo(parent, child, behavior.scroller.getCurrY());
                                child.postOnAnimation(this);
                            } else {
                                AppBarLayout.BaseBehavior appBarBehavior = (AppBarLayout.BaseBehavior) behavior;
                                AppBarLayout layout = (AppBarLayout) child;
                                appBarBehavior.J(parent, layout);
                                if (layout.l) {
                                    layout.f(layout.g(AppBarLayout.BaseBehavior.G(parent)));
                                }
                            }
                        }
                    }
                    return;
                }
            case 5:
                // Opcode 5 refuses to run inline: on the thread stored in second, the wrapped
                // runnable is not executed and an InlineExecutionProhibitedException is left in
                // third for the caller to inspect; on any other thread the runnable runs directly.
                if (Thread.currentThread() == (Thread) second) {
                    third = new InlineExecutionProhibitedException();
                } else {
                    ((Runnable) first).run();
                }
                return;
            case 6:
                {
                    // Opcodes 6 to 9 share one teardown: the listener is detached and the store
                    // closed only while the store is still open, so a repeated teardown does not
                    // close twice; the record is released through the observer provider either
                    // way.
                    Realm instance = (Realm) third;
                    StoreRecord record = (StoreRecord) instance.record;
                    StoreBase store = (TypedStore) first;
                    if (!store.isClosed()) {
                        StoreObjects.removeChangeListener(record, (RecordChangeListener) second);
                        store.close();
                    }
                    ((RecordObserver) ((ObserverHolder) instance.observerHolder).observerProvider.get()).release(record);
                    return;
                }
            case 7:
                {
                    // Same teardown as opcode 6, but for an object listener on the typed record
                    // held by the loader.
                    AssetLoader loader = (AssetLoader) third;
                    StoreRecord record = (StoreRecord) loader.record;
                    StoreBase store = (TypedStore) first;
                    if (!store.isClosed()) {
                        StoreObjects.removeChangeListener(record, (RecordObjectListener) second);
                        store.close();
                    }
                    ((RecordObserver) ((ObserverHolder) loader.observerHolder).observerProvider.get()).release(record);
                    return;
                }
            case 8:
                {
                    // Same teardown for a change listener on a dynamic record held by the
                    // instance.
                    Realm instance = (Realm) third;
                    DynamicRecord record = (DynamicRecord) instance.record;
                    StoreBase store = (DynamicStore) first;
                    if (!store.isClosed()) {
                        StoreObjects.removeChangeListener(record, (RecordChangeListener) second);
                        store.close();
                    }
                    ((RecordObserver) ((ObserverHolder) instance.observerHolder).observerProvider.get()).release(record);
                    return;
                }
            case 9:
                {
                    // Same teardown for an object listener on the dynamic record held by the
                    // session.
                    AdSessionBase session = (AdSessionBase) third;
                    DynamicRecord record = (DynamicRecord) session.record;
                    StoreBase store = (DynamicStore) first;
                    if (!store.isClosed()) {
                        StoreObjects.removeChangeListener(record, (RecordObjectListener) second);
                        store.close();
                    }
                    ((RecordObserver) ((ObserverHolder) session.observerHolder).observerProvider.get()).release(record);
                    return;
                }
            case 10:
                {
                    // Opcode 10 calls the task on the current thread and posts the outcome to the
                    // handler in third, so the callback runs on that handler's thread; an
                    // exception gives a null result rather than skipping the post.
                    Object result = null;
                    try {
                        result = ((ContextTask) first).call();
                    } catch (Exception e) {
                        // a failed call posts a null result
                    }
                    CallableCallback callback = (CallableCallback) second;
                    ((Handler) third).post(new ToastRunnable(14, callback, result));
                    return;
                }
            case 11:
                {
                    // Opcode 11 clears the container's animation and detaches the child from it,
                    // then the container from its parent; any exception stops the remaining steps
                    // without being reported.
                    AnimatedContainer container = (AnimatedContainer) first;
                    try {
                        container.clearAnimation();
                        container.removeViewInLayout((View) second);
                        ((ViewGroup) third).removeViewInLayout(container);
                    } catch (Exception e) {
                        // failures while detaching the views are ignored
                    }
                    return;
                }
            case 12:
                {
                    // Opcode 12 writes the bundle through the store's locked runner; only a write
                    // reporting true posts the listener notification to the client's handler and
                    // then fires the change notifier, so a write reporting false notifies nobody.
                    BundleSyncClient client = (BundleSyncClient) first;
                    Bundle bundle = (Bundle) second;
                    BundleListener listener = (BundleListener) third;
                    BundleStore store = client.store;
                    if ((Boolean) store.runLocked(new BundleWriteTask(store, bundle, 1))) {
                        client.handler.post(new ToastRunnable(19, client, listener));
                        ((ChangeNotifier) client.notifierProvider.get()).notifyChanged();
                    }
                    return;
                }
            case 13:
                {
                    // Opcode 13 sets up a viewability session for the ad container, only when a
                    // config is present; any throwable during setup is logged and can leave the
                    // holder partly filled.
                    ViewGroup container = (ViewGroup) second;
                    VastVideoConfig config = (VastVideoConfig) first;
                    AdSessionHolder holder = (AdSessionHolder) third;
                    if (config != null) {
                        try {
                            // An empty disk media URL selects native display, a non-empty one
                            // selects video; e.g. a config with a cached file path is set up as
                            // VIDEO and later reports its skip offset.
                            boolean noVideo = TextUtils.isEmpty(config.getDiskMediaFileUrl());
                            ViewabilitySession nativeAdSession = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance()
                                    .getContext(), config.getViewabilityVendors(), null,
                                    !noVideo ? CreativeKind.VIDEO : CreativeKind.NATIVE_DISPLAY);
                            holder.adSession = nativeAdSession;
                            // A null session leaves the events unset and skips every later step,
                            // including start().
                            if (nativeAdSession != null) {
                                holder.adEvents = ViewabilityEvents.create(nativeAdSession);
                                ViewabilityMediaEvents mediaEvents = holder.mediaEvents = ViewabilityMediaEvents.create(holder.adSession);
                                if (!noVideo) {
                                    TPInnerMediaView mediaView = holder.mediaView;
                                    if (mediaView != null) {
                                        mediaView.setMediaEvent(holder.adSession, mediaEvents);
                                    }
                                }
                                // The container is registered before obstructions are added and
                                // before start() is called.
                                holder.adSession.registerAdView(container);
                                if (holder.adSession != null) {
                                    ArrayList views = holder.obstructionViews;
                                    if (views != null) {
                                        int size = views.size();
                                        int index = 0;
                                        while (index < size) {
                                            Object item = views.get(index);
                                            index++;
                                            View view = (View) item;
                                            // Each non-null extra view is added as an obstruction,
                                            // except the holder's media view, which is skipped.
                                            if (view != null && view != holder.mediaView) {
                                                holder.adSession.addObstruction(view, ObstructionPurpose.OTHER);
                                            }
                                        }
                                    }
                                }
                                // The loaded event is sent only after start(): video reports a
                                // standalone position with the holder's skip offset, and display
                                // sends a plain loaded event.
                                holder.adSession.start();
                                ViewabilityEvents adEvents = holder.adEvents;
                                if (adEvents != null) {
                                    if (!noVideo) {
                                        float skipOffset = holder.skipOffset;
                                        VideoPosition position = VideoPosition.STANDALONE;
                                        AppLogger.requireNonNull(position, "Position is null");
                                        PendingSlot properties = new PendingSlot(true, Float.valueOf(skipOffset), position);
                                        holder.adEvents.reportLoadedWith(properties);
                                    } else {
                                        adEvents.reportLoaded();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Log.d("InnerInterSplash", "setupAdSession failed", e);
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Opcode 14 follows the same write-then-notify pattern as opcode 12, but the
                    // listener notification goes as a DispatchRunnable posted on the dispatcher's
                    // handler.
                    BundleSyncService service = (BundleSyncService) first;
                    Bundle bundle = (Bundle) second;
                    BundleListener listener = (BundleListener) third;
                    BundleStore store = service.store;
                    if ((Boolean) store.runLocked(new BundleWriteTask(store, bundle, 1))) {
                        BundleDispatcher dispatcher = service.dispatcher;
                        DispatchRunnable dispatch = new DispatchRunnable(18, dispatcher, listener);
                        dispatcher.handler.post(dispatch);
                        ((ChangeNotifier) service.notifierProvider.get()).notifyChanged();
                    }
                    return;
                }
            case 15:
                {
                    // Opcode 15 hands the wrapper's payload and the completion source in third to
                    // the executor in second.
                    RequestWrapper wrapper = (RequestWrapper) first;
                    ((RequestExecutor) second).execute((TaskCompletionSource) third, (RequestPayload) wrapper.payload);
                    return;
                }
            case 16:
                {
                    // Opcode 16 replays lifecycle callbacks on the target up to the initializer's
                    // recorded state: state 1 gives onCreate only, 3 gives create, start and
                    // resume, and 5 gives all five in order. onCreate receives the sub-bundle
                    // keyed by the string in second, or null when there is no saved state.
                    LifecycleTarget target = (LifecycleTarget) first;
                    LazyInitializer initializer = (LazyInitializer) third;
                    if (initializer.state > 0) {
                        Bundle savedState = (Bundle) initializer.savedState;
                        target.onCreate(savedState != null ? savedState.getBundle((String) second) : null);
                    }
                    if (initializer.state >= 2) {
                        target.onStart();
                    }
                    if (initializer.state >= 3) {
                        target.onResume();
                    }
                    if (initializer.state >= 4) {
                        target.onStop();
                    }
                    if (initializer.state >= 5) {
                        target.onDestroy();
                    }
                    return;
                }
            case 17:
                {
                    // Opcode 17 reports a timed-out asynchronous request: w on the client is
                    // called with 4, the service-timeout outcome and the async-timeout reason,
                    // then the listener receives the same outcome with the request's payload.
                    com.android.billingclient.api.a client = (com.android.billingclient.api.a) first;
                    BillingListener listener = (BillingListener) second;
                    BillingRequest request = (BillingRequest) third;
                    BillingFailureReason reason = BillingFailureReason.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome timeout = BillingOutcomes.SERVICE_TIMEOUT;
                    client.w(4, timeout, reason);
                    listener.onResult(timeout, request.payload);
                    return;
                }
            case 18:
                deliverMessage();
                return;
            case 19:
                {
                    String actionName = (String) second;
                    // An empty or missing action name is logged and nothing runs.
                    if (TextUtils.isEmpty(actionName)) {
                        Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    } else {
                        String argsJson = (String) first;
                        // The action name is lowercased before dispatch, e.g. "Dismiss" reaches
                        // the handlers as "dismiss".
                        String action = actionName.toLowerCase();
                        JSONObject args;
                        // Missing or empty argument text becomes an empty JSON object; text that
                        // fails to parse aborts the whole action after logging.
                        if (TextUtils.isEmpty(argsJson)) {
                            args = new JSONObject();
                        } else {
                            try {
                                args = new JSONObject(argsJson);
                            } catch (JSONException e) {
                                Log.d("UserMessagingPlatform", "Action[" + action + "]: failed to parse args: " + argsJson);
                                return;
                            }
                        }
                        ConsentAction[] actions = (ConsentAction[]) third;
                        Log.d("UserMessagingPlatform", "Action[" + action + "]: " + args.toString());
                        // Handlers are tried in array order, each on its own executor, and this
                        // thread blocks on get() until that handler answers. The first handler
                        // returning true ends the search; failures and interrupts are logged and
                        // the next handler is tried.
                        for (int index = 0; index < actions.length; index++) {
                            ConsentAction consentAction = actions[index];
                            FutureTask task = new FutureTask<>(new ActionCallable(consentAction, action, args, 5));
                            consentAction.getExecutor().execute(task);
                            try {
                                if ((Boolean) task.get()) {
                                    return;
                                }
                            } catch (ExecutionException e) {
                                Log.d("UserMessagingPlatform", StringUtils3.concat("Failed to run Action[", action, "]: "),
                                        e.getCause());
                            } catch (InterruptedException e) {
                                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e);
                            }
                        }
                    }
                    return;
                }
            case 20:
                // Opcodes 20 to 22 forward their three slots unchanged to the matching static
                // delivery method.
                BillingDispatcher.deliverQueryResult((BillingDispatcher) first, (QueryParams) second, (QueryListener) third);
                return;
            case 21:
                BillingDispatcher.deliverPrimaryResult((BillingDispatcher) first, (BillingRequest) second, (BillingListener) third);
                return;
            case 22:
                BillingDispatcher.deliverSecondaryResult((BillingDispatcher) first, (BillingRequest) second, (BillingListener) third);
                return;
            case 23:
                acknowledgeMessage();
                return;
            case 24:
                {
                    MeasurementService service = (MeasurementService) first;
                    zzr app = (zzr) second;
                    zzag status = (zzag) third;
                    MeasurementRunner runner = service.runner;
                    // Must run on the worker thread, and the app id must be non-empty before any
                    // store access.
                    runner.checkOnWorker();
                    String appId = app.f;
                    Checks.notEmpty(appId);
                    HashMap backoffs = runner.backoffByDestination;
                    MeasurementConfig config = runner.config();
                    ConfigFlag uploadFlag = ConfigFlags.SGTM_CLIENT_UPLOAD;
                    // Nothing happens unless client upload is enabled in the runner's config; the
                    // store checks the same flag again against its host config before querying.
                    if (config.isEnabled(null, uploadFlag)) {
                        runner.scheduler().checkOnThread();
                        runner.checkInitialized();
                        MeasurementStore store = runner.store;
                        MeasurementRunner.requireInitialized(store);
                        long rowId = status.f;
                        long signalRowId = status.h;
                        int result = status.g;
                        MeasurementHost host = (MeasurementHost) store.host;
                        QueuedBatch batch = null;
                        if (host.config.isEnabled(null, uploadFlag)) {
                            store.checkOnThread();
                            store.checkActive();
                            Cursor cursor = null;
                            try {
                                // Reads at most one upload_queue row whose rowId matches the
                                // status; column indexes follow the projection, so 1 is app_id, 2
                                // the batch bytes and 9 the last upload timestamp.
                                cursor = store.database()
                                        .query("upload_queue",
                                        new String[]{"rowId", "app_id", "measurement_batch",
                                        "upload_uri", "upload_headers", "upload_type",
                                        "retry_count", "creation_timestamp",
                                        "associated_row_id", "last_upload_timestamp"},
                                        "rowId=?", new String[]{String.valueOf(rowId)}, null, null,
                                        null, "1");
                                if (cursor.moveToFirst()) {
                                    String batchAppId = cursor.getString(1);
                                    Checks.notEmpty(batchAppId);
                                    byte[] blob = cursor.getBlob(2);
                                    String uploadUri = cursor.getString(3);
                                    String uploadHeaders = cursor.getString(4);
                                    int uploadType = cursor.getInt(5);
                                    int retryCount = cursor.getInt(6);
                                    cursor.getLong(7);
                                    batch = store.newQueuedBatch(batchAppId, rowId, blob, uploadUri, uploadHeaders, uploadType, retryCount,
                                            cursor.getLong(8), cursor.getLong(9));
                                }
                            } catch (SQLiteException e) {
                                // A query error is logged and leaves batch null, which the next
                                // step reports as a missing batch.
                                MeasurementLog log = host.log;
                                MeasurementHost.requireInitialized(log);
                                log.error.logArgs(rowId,
                                        "Error to querying MeasurementBatch from upload_queue. rowId",
                                        e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        if (batch == null) {
                            runner.log().warning.logArgs(appId, "[sgtm] Queued batch doesn't exist. appId, rowId", rowId);
                        } else {
                            String destination = batch.destination;
                            // A successful upload clears any backoff kept for the batch's
                            // destination and deletes the batch row.
                            if (result == UploadResult.SUCCESS.code()) {
                                if (backoffs.containsKey(destination)) {
                                    backoffs.remove(destination);
                                }
                                MeasurementStore successStore = runner.store;
                                MeasurementRunner.requireInitialized(successStore);
                                Long boxedRowId = rowId;
                                successStore.deleteQueuedBatch(boxedRowId);
                                runner.log().verbose.logArgs(appId,
                                        "[sgtm] queued batch deleted after successful client upload. appId, rowId",
                                        boxedRowId);
                                // A positive signal row id means a companion row is waiting: it is
                                // switched from the pending type to the signal type with a fresh
                                // creation time, and the pending uploads for the app are then
                                // started.
                                if (signalRowId > 0L) {
                                    MeasurementStore signalStore = runner.store;
                                    MeasurementRunner.requireInitialized(signalStore);
                                    MeasurementHost signalHost = (MeasurementHost) signalStore.host;
                                    MeasurementConfig signalConfig = signalHost.config;
                                    MeasurementLog signalLog = signalHost.log;
                                    if (signalConfig.isEnabled(null, uploadFlag)) {
                                        signalStore.checkOnThread();
                                        signalStore.checkActive();
                                        Long boxedSignalRowId = signalRowId;
                                        ContentValues values = new ContentValues();
                                        values.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.code()));
                                        values.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                        try {
                                            // The update matches row id, app id and the pending
                                            // type together, so a row already switched or owned by
                                            // another app is left alone; any count other than
                                            // exactly one is logged as a warning.
                                            if (signalStore.database()
                                                    .update("upload_queue", values,
                                                    "rowid=? AND app_id=? AND upload_type=?",
                                                    new String[]{String.valueOf(signalRowId), appId,
                                                    String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.code())}) != 1) {
                                                MeasurementHost.requireInitialized(signalLog);
                                                signalLog.warning.logArgs(appId, "Google Signal pending batch not updated. appId, rowId",
                                                        boxedSignalRowId);
                                            }
                                        } catch (SQLiteException e) {
                                            MeasurementHost.requireInitialized(signalLog);
                                            signalLog.error.logThreeArgs("Failed to update google Signal pending batch. appid, rowId", appId,
                                                    signalRowId, e);
                                            // A database error is logged and then rethrown, ending
                                            // this task before the pending uploads start.
                                            throw e;
                                        }
                                    }
                                    runner.log().verbose.logArgs(appId, "[sgtm] queued Google Signal batch updated. appId, signalRowId",
                                            signalRowId);
                                    runner.uploadPending(appId);
                                }
                            } else {
                                // Backoff state is kept per destination: the first backoff creates
                                // it, and each later one increments attempts and recomputes the
                                // retry time.
                                if (result == UploadResult.BACKOFF.code()) {
                                    BackoffState backoff = (BackoffState) backoffs.get(destination);
                                    if (backoff == null) {
                                        backoff = new BackoffState(runner);
                                        backoffs.put(destination, backoff);
                                    } else {
                                        backoff.attempts++;
                                        backoff.nextRetryAt = backoff.computeNextRetryAt();
                                    }
                                    long nextRetryAt = backoff.nextRetryAt;
                                    runner.clock();
                                    // The logged delay uses integer division to whole seconds,
                                    // e.g. a retry 45,500 ms ahead logs 45.
                                    long delayMillis = nextRetryAt - System.currentTimeMillis();
                                    runner.log().verbose.logThreeArgs("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                            appId, destination, delayMillis / 1000L);
                                }
                                // Every non-success result, backoff included, increments the
                                // batch's retry count.
                                MeasurementStore failureStore = runner.store;
                                MeasurementRunner.requireInitialized(failureStore);
                                Long boxedRowId = status.f;
                                failureStore.incrementRetryCount(boxedRowId);
                                runner.log().verbose.logArgs(appId,
                                        "[sgtm] increased batch retry count after failed client upload. appId, rowId",
                                        boxedRowId);
                            }
                        }
                    }
                    return;
                }
            case 25:
                {
                    // Opcode 25 runs on the worker thread: a conditional property whose value
                    // reads back null is cleared for the app, and any other value is stored.
                    MeasurementRunner runner = ((MeasurementService) third).runner;
                    runner.checkOnWorker();
                    zzai property = (zzai) first;
                    Object value = property.h.zza();
                    zzr app = (zzr) second;
                    if (value == null) {
                        runner.clearConditional(property, app);
                    } else {
                        runner.storeConditional(property, app);
                    }
                    return;
                }
            case 26:
                {
                    zzbh event = (zzbh) first;
                    zzr app = (zzr) second;
                    MeasurementService service = (MeasurementService) third;
                    MeasurementRunner runner = service.runner;
                    // A _cmp event whose _cis parameter is referrer broadcast or referrer API is
                    // logged as filtered and replaced by a _cmpx event carrying the same
                    // parameters and other fields.
                    if ("_cmp".equals(event.f)) {
                        zzbf params = event.g;
                        if (params != null) {
                            BaseBundle bundle = params.f;
                            if (bundle.size() != 0) {
                                String source = bundle.getString("_cis");
                                if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                    runner.log().debug.logArg(event.toString(), "Event has been filtered ");
                                    event = new zzbh("_cmpx", params, event.h, event.i);
                                }
                            }
                        }
                    }
                    String name = event.f;
                    // Unless the always-on flag is set, events bypass the engine when the app id
                    // is empty or the app has no config or one with zero rules.
                    if (!(Boolean) ConfigFlags.EES_ALWAYS_ON.get(null)) {
                        RemoteConfigStore configStore = runner.remoteConfig;
                        MeasurementRunner.requireInitialized(configStore);
                        String appId = app.f;
                        if (TextUtils.isEmpty(appId)) {
                            service.handleEvent(event, app);
                            return;
                        }
                        EventConfig eventConfig = (EventConfig) configStore.configs.get(appId);
                        if (eventConfig == null || eventConfig.ruleCount() == 0) {
                            service.handleEvent(event, app);
                            return;
                        }
                        runner.log().verbose.logArg(appId, "EES config found for");
                    }
                    RemoteConfigStore configStore = runner.remoteConfig;
                    EventConverter converter = runner.converter;
                    MeasurementRunner.requireInitialized(configStore);
                    String appId = app.f;
                    EventEngine engine = null;
                    // An empty app id leaves engine null, which falls to the not-loaded branch.
                    if (!TextUtils.isEmpty(appId)) {
                        engine = (EventEngine) configStore.engines.lookup(appId);
                    }
                    if (engine != null) {
                        EngineState state = null;
                        boolean applied = false;
                        try {
                            state = engine.state;
                            MeasurementRunner.requireInitialized(converter);
                            HashMap params = EventConverter.toParamMap(event.g.A(), true);
                            // The name goes through the two parallel name tables before reaching
                            // the engine; a name with no mapping is used as is.
                            String mapped = NameMapper.map(name, EventNames.FROM_NAMES, EventNames.TO_NAMES);
                            String engineName = mapped == null ? name : mapped;
                            applied = engine.apply(new EngineEvent(engineName, event.i, params));
                        } catch (EngineException e) {
                            runner.log().error.logArgs(app.g, "EES error. appId, eventName", name);
                        }
                        if (!applied) {
                            runner.log().verbose.logArg(name, "EES was not applied to event");
                            service.handleEvent(event, app);
                            return;
                        }
                        // When the engine changed the event, the converted current version is
                        // handled in place of the original; otherwise the original passes through.
                        if (!((EngineEvent) state.current).equals((EngineEvent) state.original)) {
                            runner.log().verbose.logArg(name, "EES edited event");
                            MeasurementRunner.requireInitialized(converter);
                            service.handleEvent(EventConverter.toEvent((EngineEvent) state.current), app);
                        } else {
                            service.handleEvent(event, app);
                        }
                        // Events the engine created are handled after the main event, in the order
                        // they were added.
                        if (!((ArrayList) state.created).isEmpty()) {
                            ArrayList created = (ArrayList) state.created;
                            int size = created.size();
                            int index = 0;
                            while (index < size) {
                                Object item = created.get(index);
                                index++;
                                EngineEvent createdEvent = (EngineEvent) item;
                                runner.log().verbose.logArg(createdEvent.name, "EES logging created event");
                                MeasurementRunner.requireInitialized(converter);
                                service.handleEvent(EventConverter.toEvent(createdEvent), app);
                            }
                        }
                    } else {
                        runner.log().verbose.logArg(app.f, "EES not loaded for");
                        service.handleEvent(event, app);
                    }
                    return;
                }
            case 27:
                {
                    // Opcode 27 logs the event in first on the worker thread, with the string in
                    // second.
                    MeasurementRunner runner = ((MeasurementService) third).runner;
                    runner.checkOnWorker();
                    runner.logEvent((zzbh) first, (String) second);
                    return;
                }
            case 28:
                {
                    // Opcode 28 runs on the worker thread: a user property whose value reads back
                    // null is cleared for the app, and any other value is stored.
                    MeasurementRunner runner = ((MeasurementService) third).runner;
                    runner.checkOnWorker();
                    zzqb property = (zzqb) first;
                    Object value = property.zza();
                    zzr app = (zzr) second;
                    if (value == null) {
                        runner.clearUserProperty(property.g, app);
                    } else {
                        runner.storeUserProperty(property, app);
                    }
                    return;
                }
            default:
                {
                    // Any opcode not listed above, such as 29, sends a batch upload status to the
                    // remote service. With no service bound, the data is dropped with an error
                    // log; a RemoteException is logged and onServiceCallDone is then skipped.
                    RemoteServiceClient client = (RemoteServiceClient) first;
                    zzr app = (zzr) second;
                    zzag status = (zzag) third;
                    MeasurementServiceInterface remote = client.service;
                    MeasurementHost host = (MeasurementHost) client.host;
                    if (remote == null) {
                        MeasurementLog log = host.log;
                        MeasurementHost.requireInitialized(log);
                        log.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    } else {
                        try {
                            remote.updateBatchStatus(app, status);
                            client.onServiceCallDone();
                        } catch (RemoteException e) {
                            MeasurementLog log = host.log;
                            MeasurementHost.requireInitialized(log);
                            log.error.logArgs(status.f, "[sgtm] Failed to update batch upload status, rowId, exception", e);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * General constructor: the opcode and all three slots are stored exactly as given.
     */
    public TaskRunnable2(int opcode, Object first, Object second, Object third, boolean flag) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The argument order here puts third first and the opcode last, unlike the constructor above;
     * a call written in the other order would leave run() casting the wrong slot.
     */
    public TaskRunnable2(Object third, Object first, Object second, int opcode) {
        this.opcode = opcode;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Only the opcode is set; all three slots stay null until assigned, so they must be filled
     * before run() reaches a case that reads them.
     */
    public TaskRunnable2(int opcode) {
        this.opcode = opcode;
    }

    /**
     * Opcode 2 form: call in third, target in second and scheduler in first, matching the casts in
     * case 2.
     */
    public TaskRunnable2(QueuedCall call, ImageTarget target, Scheduler scheduler) {
        opcode = 2;
        this.third = call;
        this.second = target;
        this.first = scheduler;
    }

    /**
     * Opcode 5 form: the runnable goes into first and the forbidden thread into second; third
     * stays null unless run() is called on that thread and stores the exception there.
     */
    public TaskRunnable2(Thread thread, Runnable runnable) {
        opcode = 5;
        this.first = runnable;
        this.second = thread;
    }
}
