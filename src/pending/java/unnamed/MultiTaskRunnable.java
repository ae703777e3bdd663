/*
 * Bundles many unrelated small jobs into one Runnable type: a constructor records an integer kind
 * plus two untyped payload slots, and run switches on kind, casts first and second to the types
 * that branch expects, and performs the job. Whoever builds an instance must pair each kind with
 * matching payload objects; a mismatch only fails with a ClassCastException when run executes.
 * Values 0 through 28 select a named case, and any other value falls to the binder-connection
 * branch. Every throwable escaping a branch, checked or not, is rethrown unchanged through
 * rethrow. toString gives special output only for kind 0.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import io.reactivex.disposables.Disposable;
import io.realm.BaseRealm;

/**
 * Runnable that performs one of several unrelated tasks, selected by {@code kind}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Fixed at construction and read by both run and toString; it never changes, so one instance
     * always performs the same job.
     */
    public final int kind;
    /**
     * Untyped payload slot; each branch of run casts it to its own type, and several branches read
     * nested state from it.
     */
    public Object first;
    /**
     * Second untyped payload slot, cast per branch like first; the four-argument constructor takes
     * it before first.
     */
    public Object second;

    /**
     * Builds the event-posting job for kind 2: second is the bus and first is a fresh LazyHolder
     * from which case 2 polls one pending post per run.
     */
    public MultiTaskRunnable(EventBus eventBus) {
        this.kind = 2;
        this.second = eventBus;
        this.first = new LazyHolder(4, false);
    }

    /**
     * General form: stores kind and both payloads exactly as given, with no checks against what
     * the chosen branch will cast them to.
     */
    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves both payload slots null; since the fields are public, they must be assigned before
     * run, because case 28 casts first and calls handle on it.
     */
    public MultiTaskRunnable() {
        this.kind = 28;
    }

    /**
     * Same effect as the three-argument form, but second comes before first; the boolean parameter
     * is never read.
     */
    public MultiTaskRunnable(Object second, Object first, boolean unused, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fetches one font, builds a Typeface and memory-maps the font file, then passes both to the
     * callback taken from first. Any failure, including a non-zero status, reaches the owner's
     * LoadCallback.onFailed instead, and holder.finish runs on both paths.
     */
    private final void applyFonts() {
        FontLoader holder = (FontLoader) this.second;
        // Stored on the holder before fetching so the catch block can reach the callback even when
        // fetchFont itself throws.
        holder.callback = (TypedHolder) this.first;
        try {
            FontInfo result = holder.fetchFont();
            int status = result.resultCode;
            // For status 2 the empty synchronized block only waits until any other thread holding
            // holder.lock releases it; execution then still meets the non-zero check below.
            if (status == 2) {
                synchronized (holder.lock) {
                }
            }

            // Every status except 0, including 2, becomes an exception here so the single catch
            // block reports it; for example status 1 yields the message ending in "(1)".
            if (status != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }

            LogTag logTag = (LogTag) holder.helper;
            Context context = (Context) holder.context;
            logTag.getClass();
            // The typeface is built from a one-element array holding just this result, with 0 as
            // the last argument.
            Typeface typeface = TypefaceCreator.create(context, new FontInfo[]{result}, 0);
            MappedByteBuffer buffer = FontFiles.map((Context) holder.context, result.uri);
            // A null mapping is treated as a failure and goes to onFailed like any other error, so
            // onLoaded is never called without a buffer.
            if (buffer == null) {
                throw new RuntimeException("Unable to open file.");
            } else {
                ((TypedHolder) holder.callback).onLoaded(ComponentContainer.of(typeface, buffer));
                holder.finish();
            }
        } catch (Throwable e) {
            ((LoadCallback) ((CallbackOwner) ((TypedHolder) holder.callback).owner).callback).onFailed(e);
            holder.finish();
        }
    }

    /**
     * Runs the Runnable in second, then releases the TaskReleaser in first while holding its lock.
     * Release happens whether run returns or throws, and on failure the original throwable is
     * rethrown after the release so callers still see it.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.second).run();
        } catch (Throwable e) {
            synchronized (((TaskReleaser) this.first).lock) {
                ((TaskReleaser) this.first).release();
            }
            throw e;
        }
        synchronized (((TaskReleaser) this.first).lock) {
            ((TaskReleaser) this.first).release();
        }
    }

    @Override
    public final void run() {
        // The outer catch hands every throwable to rethrow, so checked exceptions thrown inside a
        // branch leave run unchanged even though run declares none.
        try {
            int kind = this.kind;
            // Shared by cases 0 and 16 to remember an interrupt that arrived while blocking in
            // Future.get, so the flag can be restored afterwards.
            boolean interrupted = false;
            switch (kind) {
                // Reads a billing override from an already-completed future: a positive value is
                // logged and delivered as an override result, zero or a negative value runs the
                // no-override path, and any failure goes to resourceHolder.fail.
                case 0 : {
                    ResourceHolder2 resourceHolder = (ResourceHolder2) this.second;
                    Future future = (ObservableFuture) this.first;
                    // A FailureAwareFuture that already knows its failure reports it directly, and
                    // get is never called.
                    if (future instanceof FailureAwareFuture) {
                        Throwable e = ((FailureAwareFuture) future).getFailure();
                        if (e != null) {
                            resourceHolder.fail(e);
                            return;
                        }
                    }

                    Object obj;
                    try {
                        // The future must already be complete; a pending one produces an
                        // IllegalStateException that the Throwable catch below turns into
                        // resourceHolder.fail.
                        if (!future.isDone()) {
                            throw new IllegalStateException(TextFormat.format("Future was expected to be done: %s", future));
                        }

                        // keep waiting through interrupts and restore the flag afterwards
                        while (true) {
                            try {
                                obj = future.get();
                                break;
                            } catch (InterruptedException e) {
                                interrupted = true;
                            } catch (Throwable e) {
                                Throwable e1 = e;
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }

                                throw e1;
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    } catch (ExecutionException e) {
                        resourceHolder.fail(e.getCause());
                        return;
                    } catch (Throwable e) {
                        resourceHolder.fail(e);
                        return;
                    }

                    Integer integer = (Integer) obj;
                    int intValue = integer;
                    BillingLogger logger = (BillingLogger) resourceHolder.logger;
                    // Example: a value of 3 builds an outcome from 3 with the license-tester
                    // message, logs it under requestId and sends it to resultListener; a value of
                    // 0 runs onNoOverride and logs nothing.
                    if (intValue > 0) {
                        int requestId = resourceHolder.requestId;
                        int overrideValue = integer;
                        logger.getClass();
                        BillingOutcome outcome = BillingResults.of(overrideValue, "Billing override value was set by a license tester.");
                        logger.log(requestId, outcome, BillingEvent.LICENSE_TESTER_BILLING_OVERRIDE);
                        ((ResultConsumer) resourceHolder.resultListener).accept(outcome);
                    } else {
                        ((Runnable) resourceHolder.onNoOverride).run();
                    }
                    return;
                }
                // Publishes second as the holder's value; nothing else happens.
                case 1 :
                    ((ValueHolder) this.first).value = this.second;
                    return;
                // Delivers at most one queued post per run; an empty queue is reported through
                // illegalState instead of being silently skipped.
                case 2 : {
                    PendingPost pendingPost;
                    pendingPost = ((LazyHolder) this.first).poll();
                    if (pendingPost != null) {
                        ((EventBus) this.second).invokeSubscriber(pendingPost);
                    } else {
                        CoroutineStateErrors.illegalState("No pending post available");
                    }

                    return;
                }
                // Consumer loop that never returns: take blocks until an operation is queued,
                // operations leave in the priority queue's order, and each runs against the client
                // context in first, then its start and end times are recorded. An
                // InterruptedException is only logged and the outer loop resumes, so interrupting
                // this thread does not stop it.
                case 3 : {
                    while (true) {
                        try {
                            while (true) {
                                QueuedOperation queued = (QueuedOperation) ((PriorityBlockingQueue) ((OperationQueueHolder) this.second).queues.pending).take();
                                ClientOperation operation = queued.operation;
                                long currentTimeMillis = System.currentTimeMillis();
                                int trackerMode = OperationTracker.mode;
                                if (DebugLog.isLoggable(3)) {
                                    DebugLog.debug("STARTED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
                                }

                                DebugLog.verbose("RUNNING  %s", operation);
                                // A new completion object is made for each operation and finished
                                // right after execute returns, before the timing is recorded.
                                OperationCompletion completion = new OperationCompletion(19);
                                queued.execute(completion, (ClientContext) this.first);
                                completion.finish();
                                OperationTracker.recordTiming(operation, currentTimeMillis, System.currentTimeMillis());
                            }

                        } catch (InterruptedException e) {
                            DebugLog.error(e, "Error while processing client operation queue");
                        }
                    }
                }
                // Forwards the Bundle in first to the warmup callback held by the notifier in
                // second.
                case 4 :
                    ((WarmupNotifier) this.second).callback.onWarmupCompleted((Bundle) this.first);
                    return;
                // Starts change animations for a batch of ChangeInfo records, all using
                // changeDuration. The view taken from oldHolder (named newView here) moves by the
                // position delta and fades to 0; the view taken from newHolder (named oldView)
                // returns to zero translation and fades to 1. Each animated holder is added to
                // changeAnimations, and the listener is tagged 0 or 1 to tell the two sides apart.
                case 5 : {
                    ChangeAnimator holder = (ChangeAnimator) this.second;
                    ArrayList items = (ArrayList) this.first;
                    int itemcount = items.size();

                    for (int i = 0; i < itemcount; ++i) {
                        ChangeInfo pb;
                        ViewPropertyAnimator animation;
                        pb = (ChangeInfo) items.get(i);
                        ArrayList r = holder.changeAnimations;
                        long f = holder.changeDuration;

                        androidx.recyclerview.widget.q viewHolder = pb.oldHolder;
                        View newView;
                        // Either holder may be null, in which case that side of the change is
                        // simply not animated.
                        if (viewHolder == null) {
                            newView = null;
                        } else {
                            newView = viewHolder.itemView;
                        }

                        viewHolder = pb.newHolder;
                        View oldView;
                        if (viewHolder != null) {
                            oldView = viewHolder.itemView;
                        } else {
                            oldView = null;
                        }

                        if (newView != null) {
                            animation = newView.animate()
                                    .setDuration(f);
                            r.add(pb.oldHolder);
                            // Example: fromX 10 and toX 40 give a translationX of 30, so the
                            // outgoing view slides 30 pixels right while fading out.
                            animation.translationX((float) (pb.toX - pb.fromX));
                            animation.translationY((float) (pb.toY - pb.fromY));
                            animation.alpha(0)
                                    .setListener(new ChangeAnimationListener(holder, pb, animation, newView, 0))
                                    .start();
                        }

                        if (oldView != null) {
                            animation = oldView.animate();
                            r.add(pb.newHolder);
                            animation.translationX(0);
                            animation.translationY(0)
                                    .setDuration(f)
                                    .alpha(1)
                                    .setListener(new ChangeAnimationListener(holder, pb, animation, oldView, 1))
                                    .start();
                        }
                    }

                    // Clearing the batch and removing it from changesList after every animation
                    // has started keeps the same records from being animated again.
                    items.clear();
                    holder.changesList.remove(items);
                    return;
                }
                // Reports a load failure for the ad in second to the listener in first, using
                // error code -1 and a fixed message.
                case 6 :
                    ((AdListener) this.first).onError((Ad) this.second, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
                    return;
                // Schedules the task on the scheduler in second and stores the returned Disposable
                // in the task's own slot, so later disposal of the slot reaches this scheduled
                // run.
                case 7 : {
                    ScheduledTask task = (ScheduledTask) this.first;
                    DisposableSlot taskTarget = task.slot;
                    Disposable disposable = ((Scheduler2) this.second).schedule(task);
                    taskTarget.getClass();
                    DisposableHelper.replace(taskTarget, disposable);
                    return;
                }
                case 8 :
                    this.applyFonts();
                    return;
                // Serves one proxy connection: reads the request, URL-decodes its uri, answers the
                // literal "ping" through the pinger, and otherwise hands the request and socket to
                // the client chosen for that url. Every exit path closes the socket and logs the
                // current open-connection count.
                case 9 : {
                    ProxyServer proxy = (ProxyServer) this.second;
                    Socket socket = (Socket) this.first;
                    Pinger pinger = (Pinger) proxy.pinger;

                    label171:
                    {
                        // The outer try only exists to close the socket and log before rethrowing
                        // anything the inner catches do not handle.
                        try {
                            try {
                                ProxyRequest request = ProxyRequest.read(socket.getInputStream());
                                String s = UrlCodec.decode(request.uri);
                                pinger.getClass();
                                if ("ping".equals(s)) {
                                    Pinger.respondToPing(socket);
                                    break label171;
                                }

                                proxy.clientFor(s).processRequest(request, socket);
                                break label171;
                            } catch (SocketException e1) {
                                // the client went away; just close the socket
                            } catch (ProxyCacheException cacheError) {
                                // The error is wrapped in a ProxyCacheException only to build its
                                // message; an empty message is not logged, and the socket is still
                                // closed afterwards.
                                String message = new ProxyCacheException("Error processing request", cacheError).getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    break label171;
                                }

                                Log.e("HttpProxyCacheServer error", message);
                                break label171;
                            } catch (IOException ioError) {
                                String message = new ProxyCacheException("Error processing request", ioError).getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    break label171;
                                }

                                Log.e("HttpProxyCacheServer error", message);
                                break label171;
                            }
                        } catch (Throwable e) {
                            ProxyServer.closeSocket(socket);
                            ProxyCacheLog.debug("Opened connections: " + proxy.openConnectionCount());
                            throw e;
                        }

                        // Reached only after a SocketException; the labelled breaks jump past this
                        // to the identical close sequence after the block.
                        ProxyServer.closeSocket(socket);
                        ProxyCacheLog.debug("Opened connections: " + proxy.openConnectionCount());
                        return;
                    }

                    ProxyServer.closeSocket(socket);
                    ProxyCacheLog.debug("Opened connections: " + proxy.openConnectionCount());
                    return;
                }
                // Routes an image load task: a key already present in the disk cache goes to the
                // cache executor, anything else to the download executor. A shut-down default
                // executor is first rebuilt from the config's pool size, priority and queue type;
                // custom executors are never replaced here, even if shut down.
                case 10 : {
                    LoadDispatcher components = (LoadDispatcher) this.second;
                    DiskCache diskCache = ((LoaderConfig) components.config).diskCache;
                    LoadTask task = (LoadTask) this.first;
                    // Existence is checked before either executor is touched, so the routing
                    // decision reflects the disk state at the moment this runs.
                    boolean cached = diskCache.get(task.cacheKey).exists();
                    LoaderConfig config = (LoaderConfig) components.config;
                    boolean hasCustomDownloadExecutor = config.hasCustomDownloadExecutor;
                    QueueType queueType = config.queueType;
                    int threadPriority = config.threadPriority;
                    int poolSize = config.poolSize;
                    if (!hasCustomDownloadExecutor && ((ThreadPoolExecutor) components.downloadExecutor).isShutdown()) {
                        components.downloadExecutor = ExecutorFactory.create(poolSize, threadPriority, queueType);
                    }

                    if (!config.hasCustomCacheExecutor && ((ThreadPoolExecutor) components.cacheExecutor).isShutdown()) {
                        components.cacheExecutor = ExecutorFactory.create(poolSize, threadPriority, queueType);
                    }

                    if (cached) {
                        ((ThreadPoolExecutor) components.cacheExecutor).execute(task);
                    } else {
                        ((ThreadPoolExecutor) components.downloadExecutor).execute(task);
                    }

                    return;
                }
                // Resumes the intercepted form of the continuation in first with a failure result
                // wrapping the exception in second.
                case 11 : {
                    ContinuationRef continuation = (ContinuationRef) this.first;
                    Exception exception = (Exception) this.second;
                    BinaryFunction.intercepted(continuation).resumeWith(ResultKt.createFailure(exception));
                    return;
                }
                // Forwards the error to the downstream observer; the finally block disposes the
                // timer even when onError throws.
                case 12 : {
                    TimeoutObserver timeoutObserver = (TimeoutObserver) this.second;
                    Disposable disposable = timeoutObserver.timer;

                    try {
                        timeoutObserver.downstream.onError((Throwable) this.first);
                    } finally {
                        disposable.dispose();
                    }

                    return;
                }
                // Reports success once the realm has reached the target version in first. A closed
                // realm also reports success immediately. Otherwise a SeekEndRunnable carrying
                // this task and code 23 is registered with the realm notifier as a transaction
                // callback. Example: current 5 and target 7 register the callback; current 7 or 8
                // calls onSuccess at once.
                case 13 : {
                    AsyncTransactionTask transactionTask = (AsyncTransactionTask) this.second;
                    SuccessCallback successCallback = transactionTask.onSuccess;
                    BaseRealm realm = transactionTask.realm;
                    if (realm.isClosed()) {
                        successCallback.onSuccess();
                        return;
                    }

                    VersionId currentVersion = realm.sharedRealm.getVersionID();
                    VersionId targetVersion = (VersionId) this.first;
                    long current = currentVersion.version;
                    long target = targetVersion.version;
                    if (current > target || current >= target) {
                        successCallback.onSuccess();
                        return;
                    }

                    realm.sharedRealm.realmNotifier.addTransactionCallback(new SeekEndRunnable(this, 23));
                    return;
                }
                // Resumes the continuation in second on the dispatcher held in first.
                case 14 :
                    ((CancellableContinuation) this.second).resumeOn((ExecutorDispatcher) this.first);
                    return;
                // Delegates to runAndRelease, which guarantees the release step even when the
                // wrapped Runnable throws.
                case 15 :
                    this.runAndRelease();
                    return;
                // Bridges a future to a continuation: a cancelled future cancels the continuation
                // with a null cause; otherwise it blocks until the value is ready and resumes with
                // it, or with a FailureResult holding the task's cause.
                case 16 : {
                    Future future = (ListenableTask) this.first;
                    boolean cancelled = future.isCancelled();
                    CancellableContinuation continuation = (CancellableContinuation) this.second;
                    if (!cancelled) {
                        Object value;
                        try {
                            try {
                                // keep waiting through interrupts and restore the flag afterwards
                                while (true) {
                                    try {
                                        value = future.get();
                                        break;
                                    } catch (InterruptedException e) {
                                        interrupted = true;
                                    }
                                }
                            } finally {
                                // Runs in a finally so the interrupt flag is restored even if get
                                // throws, with the same restore-after-wait behavior case 0 uses.
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }

                            continuation.resumeWith(value);
                            return;
                        } catch (ExecutionException e) {
                            Throwable cause = e.getCause();
                            // getClass throws NullPointerException for a null cause, so a
                            // FailureResult is never built from null.
                            cause.getClass();
                            continuation.resumeWith(new FailureResult(cause));
                            return;
                        }
                    }

                    continuation.cancel((Throwable) null);
                    return;
                }
                // Shows a toast from the text, duration and style held in first after cancelling
                // the previous one. The implementation is picked in order: WindowToast on the app
                // context when overlays are allowed, WindowToast on the current activity if there
                // is one, Api25Toast on API 25, and otherwise FallbackToast or SystemToast
                // depending on whether notifications are enabled.
                case 17 : {
                    ConnectivityHolder connectivity = (ConnectivityHolder) this.first;
                    ToastHandler handler = (ToastHandler) this.second;
                    Reference reference = handler.toastRef;
                    ToastView previous;
                    if (reference != null) {
                        previous = (ToastView) reference.get();
                    } else {
                        previous = null;
                    }

                    // The previous toast is reachable only through a weak reference, so one
                    // already collected is just skipped.
                    if (previous != null) {
                        previous.cancel();
                    }

                    Activity activity = ToastHandler.currentActivity();
                    Context context = handler.context;
                    ToastView toast;
                    if (Settings.canDrawOverlays(context)) {
                        toast = new WindowToast(context);
                    } else if (activity != null) {
                        toast = new WindowToast(activity);
                    } else {
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk == 25) {
                            toast = new Api25Toast(context);
                        } else {
                            // Defaults to true, so API 29 and later, and any reflection error
                            // below API 24, are treated as having notifications enabled.
                            boolean notificationsEnabled = true;
                            if (sdk < 29) {
                                if (sdk >= 24) {
                                    // API 24 to 28 ask NotificationManager directly; older
                                    // versions use the reflective AppOpsManager check below.
                                    notificationsEnabled = context.getSystemService(NotificationManager.class)
                                            .areNotificationsEnabled();
                                } else {
                                    // Calls checkOpNoThrow reflectively with the
                                    // OP_POST_NOTIFICATION field value, the app uid and the
                                    // package name; any mode other than 0 disables notifications.
                                    AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
                                    try {
                                        Class appOpsClass = appOps.getClass();
                                        Class[] parameterTypes = new Class[3];
                                        parameterTypes[1] = parameterTypes[0] = int.class;
                                        parameterTypes[2] = String.class;
                                        Method checkOp = appOpsClass.getMethod("checkOpNoThrow", parameterTypes);
                                        Integer op = (Integer) appOps.getClass()
                                                .getDeclaredField("OP_POST_NOTIFICATION")
                                                .get(Integer.class);
                                        op.getClass();
                                        if (((Integer) checkOp.invoke(appOps, op,
                                                Integer.valueOf(context.getApplicationInfo().uid),
                                                context.getPackageName())).intValue() != 0) {
                                            notificationsEnabled = false;
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchFieldException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (!notificationsEnabled) {
                                toast = new FallbackToast(context);
                            } else {
                                toast = new SystemToast(context);
                            }
                        }
                    }

                    // a custom view is skipped only for non-window toasts on API 30+ when the compat change is enabled
                    boolean enableAltToast;
                    // The expression is 0 only when the toast is not a WindowToast and the API
                    // level is 30 or higher; every other combination leaves enableAltToast false.
                    if ((!(toast instanceof WindowToast) && Build.VERSION.SDK_INT >= 30 ? 0 : 1) == 0) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                Class compatChangesClass = Class.forName("android.app.compat.CompatChanges");
                                Class[] longs = new Class[1];
                                longs[0] = long.class;
                                Method compatMethod = compatChangesClass.getMethod("isChangeEnabled", longs);
                                compatMethod.setAccessible(true);
                                // The reflective result is turned into a string and parsed, so any
                                // non-Boolean result reads as false; each reflection failure also
                                // yields false.
                                String result = String.valueOf(compatMethod.invoke((Object) null, 147798919L));
                                enableAltToast = Boolean.parseBoolean(result);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                enableAltToast = false;
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                enableAltToast = false;
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                enableAltToast = false;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                enableAltToast = false;
                            }
                        } else {
                            enableAltToast = false;
                        }
                    } else {
                        enableAltToast = false;
                    }

                    // Without the alternate behavior, the style factory supplies the custom view
                    // and gravity, and margins are reset to zero.
                    if (!enableAltToast) {
                        ViewFactory factory = (ViewFactory) connectivity.style;
                        toast.setView(factory.createView(context));
                        toast.setGravity(factory.gravity(), 0, 0);
                        toast.setMargin(0.0F, 0.0F);
                    }

                    // Kept weakly so the next run can cancel this toast without the handler
                    // keeping it alive.
                    reference = new WeakReference(toast);
                    handler.toastRef = reference;
                    toast.setDuration(connectivity.duration);
                    toast.setText((String) connectivity.text);
                    toast.show();
                    return;
                }
                // Dispatches the lifecycle signal in second to the lifecycle in first.
                case 18 :
                    ((Lifecycle) this.first).dispatch((LifecycleSignal) this.second);
                    return;
                // Runs the restore call with the Bundle in second through the runner and notifies
                // the callback only when that call returns true.
                case 19 : {
                    StateRestorer viewHolder = (StateRestorer) this.first;
                    Bundle args = (Bundle) this.second;
                    MainThreadRunner runner = viewHolder.runner;
                    runner.getClass();
                    RestoreStateCall call = new RestoreStateCall(runner, args, 0);
                    if ((Boolean) runner.call(call)) {
                        viewHolder.callback.onRestored();
                    }

                    return;
                }
                // Passes the event's code, detail and message to the listener held in the record
                // in first.
                case 20 : {
                    ListenerRecord record = (ListenerRecord) this.first;
                    ErrorEvent event = (ErrorEvent) this.second;
                    EventListener listener = record.listener;
                    String message = event.message;
                    listener.onEvent(event.code, event.detail, message);
                    return;
                }
                // Finishes connecting an API client once a ConnectionResult arrives. Nothing
                // happens if no handler is registered for the task's key. When result.g is 0 the
                // task is marked connected; a client without sign-in then fetches its remote
                // service with an empty scope set, while a client with sign-in does so only when
                // an account accessor is present. Any other value is forwarded to the handler's
                // onConnectionFailed.
                case 21 : {
                    ConnectionResult result = (ConnectionResult) this.first;
                    ServiceConnectionTask task = (ServiceConnectionTask) this.second;
                    ApiManager manager = (ApiManager) task.manager;
                    ApiClient client = (ApiClient) task.client;
                    ClientHandler clientHandler = (ClientHandler) manager.clients.get((ApiKey) task.apiKey);
                    if (clientHandler != null) {
                        if (result.g == 0) {
                            task.connected = true;
                            if (!client.requiresSignIn()) {
                                try {
                                    Set scopes;
                                    if (client.requiresSignIn()) {
                                        scopes = client.scopes;
                                    } else {
                                        scopes = Collections.EMPTY_SET;
                                    }

                                    ((RemoteClient) client).getRemoteService(null, scopes);
                                } catch (SecurityException e) {
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                    ((RemoteClient) client).disconnect("Failed to get service from broker.");
                                    clientHandler.onConnectionFailed(new ConnectionResult(10, null, null), (Exception) null);
                                }
                            } else if (task.connected) {
                                AccountAccessor accountAccessor = (AccountAccessor) task.accountAccessor;
                                if (accountAccessor != null) {
                                    Set scopes = (Set) task.scopes;
                                    ((RemoteClient) client).getRemoteService(accountAccessor, scopes);
                                }
                            }
                        } else {
                            clientHandler.onConnectionFailed(result, (Exception) null);
                        }
                    }

                    return;
                }
                // Reports an async query timeout: the listener receives the TIMEOUT outcome
                // together with an empty list, not null.
                case 22 : {
                    com.android.billingclient.api.a billing = (com.android.billingclient.api.a) this.first;
                    QueryListener listener = (QueryListener) this.second;
                    BillingEvent event = BillingEvent.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome timeout = BillingResults.TIMEOUT;
                    billing.w(9, timeout, event);
                    ImmutableListBase emptyList = ImmutableLists.EMPTY;
                    listener.onResult(timeout, EmptyCollections.EMPTY_LIST);
                    return;
                }
                // Delivers the outcome in second to the purchases listener with a null purchase
                // list; without a listener it only logs a warning.
                case 23 : {
                    com.android.billingclient.api.a billing = (com.android.billingclient.api.a) this.first;
                    BillingOutcome outcome = (BillingOutcome) this.second;
                    PurchasesListener purchasesListener = (PurchasesListener) billing.f.listener;
                    BroadcastManager broadcastManager = billing.f;
                    if (purchasesListener != null) {
                        ((PurchasesListener) broadcastManager.listener).onPurchasesUpdated(outcome, null);
                    } else {
                        BillingLog.warn("BillingClient", "No valid listener is set in BroadcastManager");
                    }

                    return;
                }
                // Reports a timeout to the purchase-history listener with a null record list,
                // after passing it to billing.w with code 13.
                case 24 : {
                    com.android.billingclient.api.a billing = (com.android.billingclient.api.a) this.first;
                    PurchaseHistoryListener listener = (PurchaseHistoryListener) this.second;
                    BillingEvent event = BillingEvent.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome timeout = BillingResults.TIMEOUT;
                    billing.w(13, timeout, event);
                    listener.onResult(timeout, null);
                    return;
                }
                // Watchdog for a slow async task: a future still running is cancelled with
                // interruption, a warning is logged and the optional callback runs; a future
                // already done or cancelled is left untouched.
                case 25 : {
                    Future future = (Future) this.first;
                    if (!future.isDone() && !future.isCancelled()) {
                        Runnable callback = (Runnable) this.second;
                        future.cancel(true);
                        BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                        if (callback != null) {
                            callback.run();
                        }

                        return;
                    }

                    return;
                }
                // Applies an application-status update from the cast callback in first. The new
                // status is stored only when it differs from the current one, and the listener is
                // notified when it changed or when this is the first update.
                case 26 : {
                    CastDeviceClient castClient = ((CastCallbackStub) this.first).castClient;
                    com.google.android.gms.cast.internal.zza status = (com.google.android.gms.cast.internal.zza) this.second;
                    castClient.getClass();
                    String applicationStatus = status.f;
                    boolean hasChanged;
                    if (!CastUtils.equal(applicationStatus, castClient.applicationStatus)) {
                        castClient.applicationStatus = applicationStatus;
                        hasChanged = true;
                    } else {
                        hasChanged = false;
                    }

                    CastDeviceClient.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged, castClient.firstApplicationStatusUpdate);
                    StatusListener statusListener = castClient.statusListener;
                    if (statusListener != null && (hasChanged || castClient.firstApplicationStatusUpdate)) {
                        statusListener.onStatusChanged();
                    }

                    // Cleared after every update, so a later update with an unchanged status no
                    // longer notifies the listener.
                    castClient.firstApplicationStatusUpdate = false;
                    return;
                }
                // Calls onBillingSetupFinished with the outcome in second; any exception from the
                // listener is logged and swallowed so it does not propagate out of run.
                case 27 : {
                    LinkedSlot billingHolder = (LinkedSlot) this.first;
                    BillingOutcome outcome = (BillingOutcome) this.second;
                    try {
                        ((com.android.billingclient.api.a) billingHolder.next)
                                .D
                                .onBillingSetupFinished(outcome);
                    } catch (Throwable e) {
                        BillingLog.error("BillingClient", "Exception calling onBillingSetupFinished.", e);
                    }

                    return;
                }
                // Hands the event in second to the plugin in first.
                case 28 : {
                    PluginUtil plugin = (PluginUtil) this.first;
                    PluginEvent event = (PluginEvent) this.second;
                    plugin.handle(event);
                    return;
                }
                // Completes a service binding under the connector's lock: a null binder or a
                // RemoteException while wrapping it fails the connector, while success stores the
                // stub, sets state to 2 and schedules a PendingRequestRunner on the owner's
                // executor.
                default : {
                    ServiceConnector connector = (ServiceConnector) this.first;
                    IBinder binder = (IBinder) this.second;
                    // Holding the connector's monitor keeps the service, state and failure updates
                    // from interleaving with other code that synchronizes on the connector.
                    synchronized (connector) {
                        if (binder == null) {
                            connector.fail("Null service connection");
                        } else {
                            try {
                                connector.service = new ServiceStub(binder);
                            } catch (RemoteException e) {
                                connector.fail(e.getMessage());
                                return;
                            }

                            connector.state = 2;
                            Object executor = connector.owner.executor;
                            PendingRequestRunner pendingRequests = new PendingRequestRunner(connector, 0);
                            ((ScheduledExecutorService) executor).execute(pendingRequests);
                        }

                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * For kind 0 the output is the class's simple name followed by the resource holder appended as
     * a single linked slot; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0 :
                ObjectHolder holder = new ObjectHolder(MultiTaskRunnable.class.getSimpleName());
                ResourceHolder2 resourceHolder = (ResourceHolder2) this.second;
                // The new slot is linked after the current tail and becomes the tail, so
                // ObjectHolder.toString sees it as the last entry.
                LinkedSlot slot = new LinkedSlot(10, false);
                ((LinkedSlot) holder.tail).next = slot;
                holder.tail = slot;
                slot.value = resourceHolder;
                return holder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Throws the given throwable unchanged; because T is erased, a checked exception passes
     * without a throws clause on the caller. It never returns, and the RuntimeException return
     * type only lets callers write throw rethrow(t) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
