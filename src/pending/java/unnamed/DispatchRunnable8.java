/*
 * Runs one of many small, unrelated actions, chosen by the integer code passed to the constructor,
 * so that one Runnable class can carry all of them. The constructor only stores the code, the
 * target and the argument. When run is called, it reads the three values once and casts target and
 * argument to the types that the chosen branch needs. Most branches forward a value to a listener
 * or callback, release a resource in a finally block, or change state only after an identity or
 * flag check. Case 22 builds a second instance with code 23 and starts it on a new thread, so
 * those two codes work as a pair.
 */
package unnamed;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Size;
import android.view.View;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.aliyun.sls.android.producer.LogProducerHttpTool;
import com.jason.webrtc.audio.AudioCommandHandler;
import com.jason.webrtc.audio.AudioManagerCommand;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * A single runnable that dispatches on code; target and argument are cast to the types expected by
 * each case, so a mismatched code fails with ClassCastException.
 */
public final class DispatchRunnable8 implements Runnable {
    /**
     * Picks the branch in run. Codes 0 through 28 each have their own case, and any other value,
     * negative ones included, falls through to the default branch.
     */
    public final int code;
    /**
     * Receives the main object of the branch. Its expected type changes with code: for example, a
     * CountDownLatch owner task for 8, a URL string for 10, and a Client for 17 through 20 and 23.
     */
    public final Object target;
    /**
     * Holds the second value for the branch. It can be a listener, a callback result, a lock flag,
     * a latch or an array, depending on code.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a code that does not match its target or
     * argument fails only later, when run casts them.
     */
    public DispatchRunnable8(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Reads the code into a local once, so the switch and the branches all see the same value.
        int code = this.code;
        // Serves only as the loop counter for case 21's clearing loop, which starts from this 0.
        int index = 0;
        // Is never assigned, so case 27 uses this null as the headset value when the profile is
        // not a BluetoothHeadset.
        BluetoothHeadset headset = null;
        switch (code) {
            case 0: {
                ElementScope scope = (ElementScope) this.target;
                androidx.core.util.Consumer<?> errors = (androidx.core.util.Consumer<?>) this.argument;
                // The splash screen's view provider (androidx SplashScreenViewProvider: getView,
                // remove); R8 had merged its view holder into another class.
                scope.getView().bringToFront();
                // Calling getClass on the argument throws a NullPointerException when it is null,
                // which happens after the view is brought to front but before scope.remove runs.
                errors.getClass();
                scope.remove();
                return;
            }
            case 1: {
                ImageTarget target = (ImageTarget)this.target;
                Snapshot snapshot = (Snapshot)this.argument;
                // Reaches the resolver in two steps: first the content of the target's owner, then
                // that content's delegate.
                MultiHandler handler = (MultiHandler) ((Holder) target.owner).content;
                handler.getClass();
                UrlResolver resolver = (UrlResolver) handler.delegate;
                Preconditions4.checkState(resolver.started);
                ImmutableSet signals = snapshot.entries;
                HashSet seen = (HashSet) resolver.seenKeys;
                // For each entry whose source key has been seen and whose target key has not, this
                // builds the target URIs once and then marks the target key as seen.
                for (IndexedIterator it = signals.listIterator(0); it.hasNext();) {
                    Entry entry = (Entry) it.next();
                    String keyA = entry.fromKey;
                    Descriptor descriptor = entry.descriptor;
                    String keyB = entry.toKey;
                    if (seen.contains(keyA) && !seen.contains(keyB)) {
                        ListBuilder urisBuilder = new ListBuilder(4);
                        ListBuilder fallbackBuilder = new ListBuilder(4);
                        ImmutableSet sources = (ImmutableSet) resolver.sources;
                        OverrideMap overrides = descriptor.overrides;
                        // Reads the source count once; the loop then visits index 0 up to size
                        // minus 1, in the order of the set.
                        int size = sources.size();
                        int i2 = 0;
                        // urisBuilder and fallbackBuilder only ever grow together, so index j in
                        // one corresponds to index j in the other.
                        while (i2 < size) {
                            Object item = sources.get(i2);
                            i2++;
                            Source source = (Source)item;
                            // Looks up the URI that each source holds under the source key. A
                            // source with no entry for keyA makes the getClass call below throw a
                            // NullPointerException.
                            Uri uri = (Uri) source.urisByKey.get(keyA);
                            String sourceKey = source.header.key;
                            uri.getClass();
                            Uri uri1;
                            // A per-source override replaces the derived URI.
                            if (overrides.containsKey(sourceKey)) {
                                uri1 = (Uri) overrides.get(sourceKey);
                                uri1.getClass();
                            } else {
                                uri1 = UrlResolver.withDescriptor(uri, descriptor).build();
                            }
                            // A null result leaves out this source from both builders at once. For
                            // example, with three sources where the second yields null, each
                            // builder ends up with two items, still in matching positions.
                            if (uri1 != null) {
                                urisBuilder.add(uri1);
                                fallbackBuilder.add(uri);
                            }
                        }
                        UrlResolver.appendUris(entry, (ImmutableSet) resolver.firstGroup, urisBuilder, fallbackBuilder);
                        UrlResolver.appendUris(entry, (ImmutableSet) resolver.secondGroup, urisBuilder, fallbackBuilder);
                        UrlResolver.appendUris(entry, (ImmutableSet) resolver.thirdGroup, urisBuilder, fallbackBuilder);
                        // Adding keyB here keeps a later entry with the same target key from
                        // producing the URIs a second time.
                        seen.add(keyB);
                        // With no listener, the URIs are built and keyB is still marked as seen,
                        // but no mapping is updated.
                        TypedHolder listener = (TypedHolder) resolver.listener;
                        if (listener != null) {
                            ChannelMaskSet newUris = urisBuilder.build();
                            ChannelMaskSet oldUris = fallbackBuilder.build();
                            HashMap mappings = ((Bridge) listener.value).mappings;
                            // The check relies on the pairing kept above; each new URI is recorded
                            // under the mapping found by its old URI.
                            Preconditions4.checkState(newUris.size == oldUris.size);
                            for (int j = 0; j < newUris.size; j++) {
                                // Finds the mapping by the old URI at the same index. If the old
                                // URI has no mapping, the getClass call throws before anything for
                                // this pair is written.
                                Mapping mapping = (Mapping)mappings.get(oldUris.get(j));
                                mapping.getClass();
                                Uri uri = (Uri) newUris.get(j);
                                mapping.record.urisByKey.put(keyB, uri);
                                HashMap byUri = mapping.pendingByUri;
                                Pending pending = (Pending)byUri.get(uri);
                                // The first key for a URI creates a Pending entry; later keys join
                                // the existing one.
                                if (pending == null) {
                                    byUri.put(uri, new Pending(mapping.context, uri, keyB));
                                } else {
                                    pending.keys.add(keyB);
                                }
                                // Also registers the new URI in mappings, so a later lookup by
                                // that new URI reaches the same mapping as its old URI.
                                mappings.put(uri, mapping);
                            }
                        }
                    }
                }
                // Is set after every entry of the snapshot has been handled, including when no
                // entry matched.
                resolver.lastVersion = snapshot.version;
                // The resolver records the snapshot version before it refreshes.
                resolver.refresh(-9223372036854775807L);
                return;
            }
            case 2: {
                Event event = (Event)this.target;
                ((Consumer2) ((AtomicReference)this.argument).get()).accept(new Wrapper(event));
                return;
            }
            case 3: {
                ListenerRegistry registry = (ListenerRegistry)this.target;
                ListenerHolder listener = (ListenerHolder)this.argument;
                // Removes the listener from the registry's listeners collection and does nothing
                // else.
                registry.listeners.remove(listener);
                return;
            }
            case 4: {
                CallbackHolder holder = (CallbackHolder)this.target;
                CaptureException error = (CaptureException)this.argument;
                ImageTarget callback = holder.callback;
                if (callback != null) {
                    // The error is handed to the stored callback only. Nothing is rethrown or
                    // logged on this path.
                    callback.onError(error);
                } else {
                    // This is reported instead of thrown when no callback is set.
                    Logger4.report("One and only one callback is allowed.");
                }
                return;
            }
            case 5: {
                CallbackHolder holder = (CallbackHolder)this.target;
                MultiTypeHolder2 result = (MultiTypeHolder2)this.argument;
                ImageTarget callback = holder.callback;
                // Both checks come before any other use, so a missing callback or result fails
                // here rather than partway through the save handling.
                Objects.requireNonNull(callback);
                Objects.requireNonNull(result);
                JTCameraActivity activity = (JTCameraActivity)callback.owner;
                Uri uri = (Uri)result.savedUri;
                // A null saved URI is only logged; no media file is recorded in that case.
                AlertShower.log(3, "onImageSaved:", uri != null ? uri.getPath() : null, "JTCameraActivity");
                if (uri != null) {
                    // The decoded size feeds both the log line and the width and height of the
                    // media file, so the two always agree.
                    Size size = FileCopier.readImageSize(uri);
                    AppLog.log(3, "JTCameraActivity", StringUtils3.formatSize("photo capture succeeded ", size.getWidth(), size.getHeight(), "x"));
                    ROMediaFile file = new ROMediaFile();
                    file.data = uri.getPath();
                    file.width = size.getWidth();
                    file.height = size.getHeight();
                    file.mediaType = 1;
                    // Sets the output file and canTakePhoto before the coroutine is launched, so
                    // the coroutine starts with both already updated.
                    activity.outputFile = file;
                    activity.canTakePhoto = true;
                    // The coroutine runs in the activity's scope with the default start mode, and
                    // receives the activity and the saved URI.
                    BuildersKt.launch(ActivityScopes.scopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(activity, uri, null, 1));
                }
                return;
            }
            case 6: {
                TextureViewPreview preview = (TextureViewPreview)this.target;
                SurfaceRequest request = (SurfaceRequest)this.argument;
                SurfaceRequest current = preview.surfaceRequest;
                // Only the request currently held is cleared, so a stale release does not drop a
                // newer request.
                if (current != null && current == request) {
                    preview.surfaceRequest = null;
                    preview.surfaceFuture = null;
                }
                ReleaseCallback releaseCallback = preview.releaseCallback;
                if (releaseCallback != null) {
                    releaseCallback.onReleased();
                    // The release callback fires at most once, because it is nulled after use.
                    preview.releaseCallback = null;
                }
                return;
            }
            case 7: {
                ValueHolder11 first = (ValueHolder11)this.target;
                ValueHolder11 second = (ValueHolder11)this.argument;
                // Cancels the first scope and then the second, with no cause given. An exception
                // thrown by the first cancel would stop the second from running.
                ScopeFactory.cancel((CoroutineScope)first.value, null);
                ScopeFactory.cancel((CoroutineScope)second.value, null);
                return;
            }
            case 8: {
                TaskRunnable task = (TaskRunnable)this.target;
                CountDownLatch latch = (CountDownLatch)this.argument;
                // The finally block counts the latch down even when the task throws, so waiters
                // are never stuck.
                try {
                    task.run();
                    return;
                } finally {
                    latch.countDown();
                }
            }
            case 9: {
                BluetoothController controller = (BluetoothController)this.target;
                Frame frame = (Frame)this.argument;
                ((Client)controller.client).dispatch(frame, 3);
                return;
            }
            case 10: {
                // Sends the target string as the first argument, "GET" as the method, the argument
                // as the string array and an empty byte array as the body.
                LogProducerHttpTool.android_http_post((String)this.target, "GET", (String[])this.argument, new byte[0]);
                return;
            }
            case 11: {
                Runnable runnable = (Runnable)this.target;
                Releaser releaser = (Releaser)this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // The release happens whether the runnable returns normally or throws.
                    releaser.release();
                }
            }
            case 12: {
                Dispatcher dispatcher = (Dispatcher)this.target;
                SourceHandlerPair pair = (SourceHandlerPair)this.argument;
                // Calling getClass on the dispatcher makes a null dispatcher throw before the
                // pair's fields are read.
                dispatcher.getClass();
                dispatcher.handle(pair.source, pair.handler);
                return;
            }
            case 13: {
                ThreadGuard guard = (ThreadGuard)this.target;
                Runnable runnable = (Runnable)this.argument;
                // The flag lives in a ThreadLocal, so it is visible only to the thread that runs
                // this task. Other threads see no value.
                ThreadLocal threadLocal = guard.runningFlag;
                // The flag marks the running thread only for the duration of the call; remove
                // rather than set(false) leaves no per-thread value behind.
                threadLocal.set(Boolean.TRUE);
                try {
                    runnable.run();
                    return;
                } finally {
                    threadLocal.remove();
                }
            }
            case 14: {
                ContactUpdater updater = (ContactUpdater)this.target;
                // A refresh happens only if the item is still the current one when this runs.
                if ((ContactItem)this.argument == updater.currentItem) {
                    updater.refresh();
                }
                return;
            }
            case 15: {
                ContactEntry entry = (ContactEntry) this.target;
                ImageListener listener = (ImageListenerImpl)this.argument;
                ((ArrayList) listener.owner.entries).remove(entry);
                listener.entries.remove(entry);
                return;
            }
            case 16: {
                GlReleaseQueue queue = (GlReleaseQueue)this.target;
                DispatchRunnable10 task = (DispatchRunnable10)this.argument;
                // The getClass call makes a null queue fail before the task runs. Only Exception
                // is caught and reported; Errors from the task still propagate.
                queue.getClass();
                try {
                    task.run();
                    return;
                } catch (Exception exception) {
                    queue.reportError(exception);
                    return;
                }
            }
            case 17: {
                Client client = (Client)this.target;
                String value = (String)this.argument;
                // Cases 17 to 20 differ only in the listener method they call. Each one takes its
                // listener from the client's payload.
                MediaEventListener listener = (MediaEventListener) client.payload;
                String tag = AudioMath.TAG;
                listener.onStringEvent(value);
                return;
            }
            case 18: {
                Client client = (Client)this.target;
                SizeSpec size = (SizeSpec)this.argument;
                MediaEventListener listener = (MediaEventListener) client.payload;
                String tag = AudioMath.TAG;
                listener.onSizeChanged(size);
                return;
            }
            case 19: {
                Client client = (Client)this.target;
                Exception error = (Exception)this.argument;
                MediaEventListener listener = (MediaEventListener) client.payload;
                String tag = AudioMath.TAG;
                listener.onError(error);
                return;
            }
            case 20: {
                Client client = (Client)this.target;
                DecoderCounters counters = (DecoderCounters)this.argument;
                MediaEventListener listener = (MediaEventListener) client.payload;
                String tag = AudioMath.TAG;
                listener.onCounters(counters);
                return;
            }
            case 21: {
                TagSetter setter = (TagSetter)this.target;
                View[] views = (View[])this.argument;
                // A tag id of -1 disables that step; timestamps are written before the other tag
                // is cleared.
                if (setter.timestampTagId != -1) {
                    for (View view : views) {
                        // Reads System.nanoTime once for each view, so views in the same array can
                        // get slightly different timestamps.
                        view.setTag(setter.timestampTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                if (setter.clearedTagId != -1) {
                    int length = views.length;
                    // Uses the method-level index that starts at 0, and clears the tag on every
                    // view in the array.
                    for (; index < length; index++) {
                        views[index].setTag(setter.clearedTagId, null);
                    }
                    return;
                }
                return;
            }
            case 22: {
                ChipSelectionController controller = (ChipSelectionController)this.target;
                AtomicBoolean held = (AtomicBoolean)this.argument;
                Client client = (Client)controller.client;
                client.getClass();
                // If the flag is false when this runs, no thread is started and nothing is
                // released.
                if (held.get()) {
                    // The wake lock is released on a new thread so that the caller does not wait
                    // on the client lock.
                    new Thread(new DispatchRunnable8(23, client, held), "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            case 23: {
                Client client = (Client) this.target;
                AtomicBoolean held = (AtomicBoolean)this.argument;
                // The flag is read again under the client lock, because it may have changed after
                // this task was queued.
                synchronized (client) {
                    if (held.get()) {
                        // Treats the client's payload as a wake lock. If no wake lock is stored,
                        // the block does nothing.
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) client.payload;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                    return;
                }
            }
            case 24: {
                WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback)this.target;
                WebViewStartUpResult result = (WebViewStartUpResult)this.argument;
                Uri uri = WebViewCompat.a;
                // Forwards the start-up result unchanged to the callback's onSuccess method.
                callback.onSuccess(result);
                return;
            }
            case 25: {
                WrappedComposition composition = (WrappedComposition)this.target;
                Lifecycle lifecycle = (Lifecycle)this.argument;
                // Once the composition has been disposed, it is never attached to the lifecycle.
                if (!composition.disposed) {
                    // Stores the lifecycle on the composition before adding it as an observer.
                    composition.lifecycle = lifecycle;
                    lifecycle.addObserver(composition);
                }
                return;
            }
            case 26: {
                AudioManagerCommand command = (AudioManagerCommand)this.target;
                AudioCommandHandler handler = (AudioCommandHandler)this.argument;
                // Command types not listed here are ignored.
                if (command instanceof AudioManagerCommand.Initialize) {
                    handler.initialize();
                } else if (command instanceof AudioManagerCommand.Start) {
                    handler.start();
                } else if (command instanceof AudioManagerCommand.Stop) {
                    handler.stop();
                } else if (command instanceof AudioManagerCommand.SetDefaultDevice) {
                    AudioManagerCommand.SetDefaultDevice device = (AudioManagerCommand.SetDefaultDevice)command;
                    // Passes the device and the option from the command, in that order.
                    handler.setDefaultDevice(device.device, device.option);
                } else if (command instanceof AudioManagerCommand.SetUserDevice) {
                    handler.setUserDevice(((AudioManagerCommand.SetUserDevice)command).device);
                } else if (command instanceof AudioManagerCommand.StartIncomingRinger) {
                    AudioManagerCommand.StartIncomingRinger ringer = (AudioManagerCommand.StartIncomingRinger)command;
                    Uri ringtone = ringer.ringtone;
                    handler.startIncomingRinger(ringer.mode, ringtone);
                } else if (command instanceof AudioManagerCommand.SilenceIncomingRinger) {
                    int ringerValue = LogThreshold.value;
                    // Logs only when a log sink is set. The ringer is silenced either way.
                    if (LogConfig.sink != null) {
                        AudioRouteManager.logMessage(LogLevel2.INFO, "silenceIncomingRinger():", null);
                    }
                    // Silences the incoming ringer through the handler's incomingRinger field
                    // rather than through a handler method.
                    handler.incomingRinger.silence();
                } else if (command instanceof AudioManagerCommand.StartOutgoingRinger) {
                    handler.startOutgoingRinger(((AudioManagerCommand.StartOutgoingRinger)command).ringerType);
                }
                return;
            }
            case 27: {
                ProfileHandler profileHandler = (ProfileHandler)this.target;
                BluetoothProfile profile = (BluetoothProfile)this.argument;
                // Runs the thread check before the state or headset fields are read or written.
                profileHandler.threadChecker.check();
                // Headset updates are skipped until the handler leaves UNINITIALIZED; a profile
                // that is not a headset clears the field to null.
                if (profileHandler.state != ConnectionState.UNINITIALIZED) {
                    profileHandler.headset = profile instanceof BluetoothHeadset ? (BluetoothHeadset)profile : headset;
                    // The audio router is updated only in the same guarded block, so an
                    // uninitialized handler also skips the router update.
                    profileHandler.audioRouter.update();
                }
                return;
            }
            case 28:
                ((dramerex.i03)this.target).b((dramerex.qh2)this.argument);
                return;
            default:
                // Handles every code outside 0 through 28 by casting target and argument for this
                // call. A code that does not match its target throws a ClassCastException here.
                dramerex.jt1.a((dramerex.jt1)this.target, (String)this.argument);
        }
    }
}
