/*
 * Holds three untyped slots whose meaning is fixed by the constructor that ran, and each method
 * casts them back to the types that one constructor stored. The uses include copying prefixed
 * entries from a work Data into a Bundle, sending cast-channel requests through a parcel-based
 * service and finishing a TaskCompletionSource, and building AES-EAX and AES-GCM keys. Other uses
 * chain auth requests after a token response, keep per-thread values, set up caption track
 * outputs, and keep a two-way string map. A method called on an instance built for a different tag
 * hits a failed cast or a null slot, so callers must pair methods with the constructor they used.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.app.Application;
import androidx.work.Data;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;
import android.view.ViewStub;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.internal.firebase_auth_api.zzajg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function3;

public class ObjectHolder implements SettingsReader, ResultCallback4, AdEventListener, SettingsWriter, ValueProvider, ExtrasReader, OnCompleteListener, EncoderConfig3, CompletionCallback, SegmentationComponent {
    // Selects which of the behaviours below this instance implements.
    public final int tag;
    /**
     * First untyped slot; its runtime type depends on the constructor, for example a key prefix
     * for tag 12, a HashMap for tags 18 and 24, or an AtomicReference of thread values for the
     * default int case.
     */
    public Object primary;
    /**
     * Second slot; for the auth tags 15 and 16 and for tag 12 it holds the listener or the Data to
     * read, and for the per-thread case it is the lock object.
     */
    public Object secondary;
    /**
     * Third slot; often the output or the helper a method writes to, such as the Bundle for tag
     * 12, the reorder queue for tag 9, or the value seen by the main thread in the per-thread
     * case.
     */
    public Object tertiary;

    public ObjectHolder(InputSource inputSource) {
        this.tag = 3;
        this.primary = inputSource;
        this.secondary = ArrayPoolFactory.ofSize(1);
        this.tertiary = ArrayPoolFactory.forCharset(Charsets.DEFAULT);
    }

    /**
     * Tag 2: the registry and a main-looper Handler are what postFrame later uses to post
     * lifecycle events; tertiary starts null, meaning no event is pending.
     */
    public ObjectHolder(SystemForegroundService systemForegroundService) {
        this.tag = 2;
        LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(systemForegroundService, true);
        this.primary = lifecycleRegistry;
        Handler handler = new Handler(Looper.getMainLooper());
        this.secondary = handler;
    }

    public ObjectHolder(AuthApiClient client, PhoneAuthRequest phoneAuthRequest, ResultListener listener) {
        this.tag = 15;
        this.primary = phoneAuthRequest;
        this.secondary = listener;
        // requireNonNull runs before the client is stored, so a null client throws here and no
        // instance is returned, even though primary and secondary are already set.
        Objects.requireNonNull(client);
        this.tertiary = client;
    }

    public ObjectHolder(AuthApiClient client, zzajg assertionRequest, ResultListener listener) {
        this.tag = 16;
        this.primary = assertionRequest;
        this.secondary = listener;
        Objects.requireNonNull(client);
        this.tertiary = client;
    }

    public ObjectHolder(AuthApiClient client, ResultListener listener, VoiceTask voiceTask) {
        this.tag = 14;
        this.primary = listener;
        this.secondary = voiceTask;
        Objects.requireNonNull(client);
        this.tertiary = client;
    }

    /**
     * Tags 7, 18 and 24 get their own maps; any other value sets up the per-thread store used by
     * get and setThreadValue, leaving tertiary null so the main thread first reads null.
     */
    public ObjectHolder(int i) {
        this.tag = i;
        switch (i) {
            case 7:
                this.primary = new WeakHashMap();
                this.secondary = new WeakHashMap();
                this.tertiary = new WeakHashMap();
                return;
            case 18:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                this.tertiary = DefaultEncoders.FALLBACK;
                return;
            case 24:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
                return;
            default:
                this.primary = new AtomicReference(ThreadMaps.EMPTY);
                this.secondary = new Object();
                return;
        }
    }

    /**
     * Tag 12: prefix is joined onto each key read from valueBundle, while results are written to
     * the new Bundle under the bare key.
     */
    public ObjectHolder(Data valueBundle, String prefix) {
        this.tag = 12;
        this.tertiary = new Bundle();
        this.primary = prefix;
        this.secondary = valueBundle;
    }

    /**
     * Tag 10 leaves all three slots null; only the inflate listener, which holds this, is set up
     * here.
     */
    public ObjectHolder(ViewStub viewStub) {
        this.tag = 10;
        viewStub.setOnInflateListener(new InflateListener(this));
    }

    public ObjectHolder(AeStateCallback aeStateCallback, Function3 function3) {
        this.tag = 1;
        this.primary = aeStateCallback;
        this.secondary = function3;
        this.tertiary = EmptyState.INSTANCE;
    }

    /**
     * Tag 9: secondary gets one TrackOutput slot per format in list, filled later by
     * fillCaptionTracks; the reorder queue is capped at 3 through setMaxSize.
     */
    public ObjectHolder(List list) {
        this.tag = 9;
        this.primary = list;
        this.secondary = new TrackOutput[list.size()];
        PacketReorderQueue queue = new PacketReorderQueue(new TaggedCallback(this, 6));
        this.tertiary = queue;
        queue.setMaxSize(3);
    }

    /**
     * Tag 23: head is a sentinel that toString skips by starting at head.next; secondary keeps the
     * head and tertiary starts at the same node.
     */
    public ObjectHolder(String name) {
        this.tag = 23;
        this.primary = name;
        ValueNode head = new ValueNode(10, false);
        this.tertiary = head;
        this.secondary = head;
    }

    /**
     * Only tag is set; all three slots stay null.
     */
    public ObjectHolder(int i, boolean z) {
        this.tag = i;
    }

    public ObjectHolder(Object first, Object second, Object third, int i) {
        this.tag = i;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Throws an Error instead of returning when the device runs API level 29 or higher, so calls
     * after it run only on older releases.
     */
    public static void ensureBelowApi29() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * A missing array returns a new empty list and leaves the Bundle unchanged; otherwise empty
     * strings become null. Example: prefix "p_", key "k" and a stored {"a", ""} give ["a", null],
     * stored under "k".
     */
    @Override
    public ArrayList getStringList(String key) {
        String[] values = ((Data) this.secondary).getStringArray(((String) this.primary).concat(key));
        if (values == null) {
            return new ArrayList();
        }
        ArrayList list = new ArrayList(values.length);
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (true == value.isEmpty()) {
                value = null;
            }
            list.add(value);
        }
        ((Bundle) this.tertiary).putStringArrayList(key, list);
        return list;
    }

    /**
     * Handles tags 20, 21 and the default case; any Throwable, checked ones included, is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public void accept(Object client, Object completionSource) {
        try {
            TaskCompletionSource source = (TaskCompletionSource) completionSource;
            switch (this.tag) {
                case 20: {
                    String namespace = (String) this.secondary;
                    String message = (String) this.tertiary;
                    CastClient castClient = (CastClient) client;
                    CastConnection connection = (CastConnection) this.primary;
                    HashMap pendingRequests = connection.pendingRequests;
                    // The id is taken before the connection check, so a failed check still uses up
                    // an id.
                    long requestId = connection.requestIdCounter.incrementAndGet();
                    boolean connected = true;
                    if (connection.connectionState != 3) {
                        connected = false;
                    }
                    Preconditions.checkState(connected, "Not connected to device");
                    try {
                        // The source is registered under its id before sending, so a reply can
                        // find it; if sending throws RemoteException, the entry is removed and the
                        // task fails with that exception.
                        pendingRequests.put(Long.valueOf(requestId), source);
                        castClient.getContext();
                        ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                        CastDeviceControllerProxy service = (CastDeviceControllerProxy) castClient.getService();
                        Parcel parcel = service.obtainTokenParcel();
                        parcel.writeString(namespace);
                        parcel.writeString(message);
                        parcel.writeLong(requestId);
                        ParcelUtils.writeParcelable(parcel, apiMetadata);
                        service.sendOnewayUnchecked(parcel, 9);
                        return;
                    } catch (RemoteException e) {
                        pendingRequests.remove(Long.valueOf(requestId));
                        source.setException(e);
                        return;
                    }
                }
                // Launch: state must be 3; the request is sent first, then the task is parked as
                // pendingLaunch instead of being completed here.
                case 21: {
                    CastConnection connection = (CastConnection) this.primary;
                    String applicationId = (String) this.secondary;
                    LaunchOptions launchOptions = (LaunchOptions) this.tertiary;
                    CastClient castClient = (CastClient) client;
                    boolean connected = connection.connectionState == 3;
                    Preconditions.checkState(connected, "Not connected to device");
                    CastDeviceControllerProxy service = (CastDeviceControllerProxy) castClient.getService();
                    castClient.getContext();
                    ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                    Parcel parcel = service.obtainTokenParcel();
                    parcel.writeString(applicationId);
                    ParcelUtils.writeParcelable(parcel, launchOptions);
                    ParcelUtils.writeParcelable(parcel, apiMetadata);
                    service.sendOnewayUnchecked(parcel, 13);
                    synchronized (connection.launchLock) {
                        // Only one launch may wait at a time: an earlier pending task is failed
                        // with 2477 before the new one takes its place, under launchLock.
                        if (connection.pendingLaunch != null) {
                            connection.failPendingLaunch(2477);
                        }
                        connection.pendingLaunch = source;
                    }
                    return;
                }
                // Any other tag: state must not be 1; it sends one request, and a second one only
                // when messageCallback is non-null, both carrying the same metadata, then
                // completes the task with null at once.
                default: {
                    CastConnection connection = (CastConnection) this.primary;
                    String namespace = (String) this.secondary;
                    MessageCallback messageCallback = (MessageCallback) this.tertiary;
                    CastClient castClient = (CastClient) client;
                    boolean active = connection.connectionState != 1;
                    Preconditions.checkState(active, "Not active connection");
                    castClient.getContext();
                    ApiMetadata apiMetadata = FileSharingPermissions.createApiMetadata();
                    CastDeviceControllerProxy service = (CastDeviceControllerProxy) castClient.getService();
                    Parcel parcel = service.obtainTokenParcel();
                    parcel.writeString(namespace);
                    ParcelUtils.writeParcelable(parcel, apiMetadata);
                    service.sendOnewayUnchecked(parcel, 12);
                    if (messageCallback != null) {
                        CastDeviceControllerProxy secondService = (CastDeviceControllerProxy) castClient.getService();
                        Parcel secondParcel = secondService.obtainTokenParcel();
                        secondParcel.writeString(namespace);
                        ParcelUtils.writeParcelable(secondParcel, apiMetadata);
                        secondService.sendOnewayUnchecked(secondParcel, 11);
                    }
                    source.setResult(null);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the raw key-value map so that a missing or non-Boolean entry becomes false; the Bundle
     * key has no prefix.
     */
    @Override
    public void putReconstructFlag() {
        String prefix = (String) this.primary;
        Bundle bundle = (Bundle) this.tertiary;
        Data valueBundle = (Data) this.secondary;
        String fullKey = prefix.concat("notification_intent_reconstruct_from_data");
        valueBundle.getClass();
        Object value = valueBundle.getKeyValueMap().get(fullKey);
        if (!(value instanceof Boolean)) {
            value = Boolean.FALSE;
        }
        bundle.putBoolean("notification_intent_reconstruct_from_data", ((Boolean) value).booleanValue());
    }

    /**
     * literals needs one more entry than kinds, which is read last. Segment i is literal i plus a
     * placeholder chosen by kind: 1 text, 2 longArg, 3 intArg, 4 secondLongArg, any other nothing.
     * Example: literals ["a=", ", b=", ""], kinds [1, 3], formats [null, "%d"], text "x", intArg 5
     * give "a=x, b=5".
     */
    public String formatMessage(long longArg, int intArg, String text, long secondLongArg) {
        ArrayList formats = (ArrayList) this.tertiary;
        ArrayList kinds = (ArrayList) this.secondary;
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true) {
            int size = kinds.size();
            ArrayList literals = (ArrayList) this.primary;
            if (index >= size) {
                sb.append((String) literals.get(kinds.size()));
                return sb.toString();
            }
            sb.append((String) literals.get(index));
            if (((Integer) kinds.get(index)).intValue() == 1) {
                sb.append(text);
            } else if (((Integer) kinds.get(index)).intValue() == 2) {
                // Locale.US keeps number formatting the same whatever the device's default locale.
                sb.append(String.format(Locale.US, (String) formats.get(index), Long.valueOf(longArg)));
            } else if (((Integer) kinds.get(index)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) formats.get(index), Integer.valueOf(intArg)));
            } else if (((Integer) kinds.get(index)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) formats.get(index), Long.valueOf(secondLongArg)));
            }
            index++;
        }
    }

    public void onPacket(long timeUs, ParsableByteArray data) {
        // Nine bytes are two ints plus one byte; shorter packets are dropped before anything is
        // read.
        if (data.bytesLeft() < 9) {
            return;
        }
        int providerCode = data.readInt();
        int userIdentifier = data.readInt();
        int userDataType = data.readUnsignedByte();
        // Only packets whose three header values match these exact constants are queued; the
        // others are dropped silently.
        if (providerCode != 434 || userIdentifier != 1195456820 || userDataType != 3) {
            return;
        }
        ((PacketReorderQueue) this.tertiary).add(timeUs, data);
    }

    /**
     * Creates one output per format in primary, each under a fresh id with track type 3, and
     * stores it in the matching secondary slot.
     */
    public void fillCaptionTracks(SessionFactory3 sessionFactory, TrackIdGenerator idGenerator) {
        TrackOutput[] outputs = (TrackOutput[]) this.secondary;
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            TrackOutput output = sessionFactory.createSession(idGenerator.trackId, 3);
            androidx.media3.common.b format = (androidx.media3.common.b) ((List) this.primary).get(i);
            String mimeType = format.p;
            // Any sample MIME type other than CEA-608 or CEA-708 is rejected here, before an
            // output is set up.
            Preconditions4.checkArgument(mimeType, "Invalid closed caption MIME type provided: %s", "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType));
            FormatBuilder builder = new FormatBuilder();
            idGenerator.checkInitialized();
            builder.id = (String) idGenerator.formatId;
            builder.containerMimeType = MimeTypeNormalizer.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeNormalizer.normalize(mimeType);
            builder.selectionFlags = format.e;
            builder.language = format.d;
            builder.accessibilityChannel = format.P;
            builder.initializationData = format.s;
            AppendHelper.attachFormat(builder, output);
            outputs[i] = output;
        }
    }

    /**
     * Any task already posted is run at once before it is replaced, so an earlier event is not
     * silently dropped when a newer one arrives.
     */
    public void postFrame(FragmentEvent lifecycleEvent) {
        OneShotTask previous = (OneShotTask) this.tertiary;
        if (previous != null) {
            previous.run();
        }
        OneShotTask oneShotTask = new OneShotTask((LifecycleRegistry) this.primary, lifecycleEvent);
        this.tertiary = oneShotTask;
        ((Handler) this.secondary).postAtFrontOfQueue(oneShotTask);
    }

    @Override
    public Object get() {
        // Tag 4 is the per-thread store; every other tag builds a new ServiceComponents from its
        // three providers on each call.
        switch (this.tag) {
            case 4: {
                long threadId = CompositionLocalReader.currentThreadId();
                // The main thread reads tertiary directly; other threads read the current map
                // snapshot without locking and get null when they have no entry.
                if (threadId != ThreadIds.MAIN) {
                    ThreadValueMap valueMap = (ThreadValueMap) ((AtomicReference) this.primary).get();
                    int index = valueMap.indexOf(threadId);
                    return index >= 0 ? valueMap.values[index] : null;
                }
                return this.tertiary;
            }
            default: {
                TimeSource timeSource = new TimeSource(0);
                KeyManagerFactory keyManagerFactory = new KeyManagerFactory(0);
                AppContext appContext = (AppContext) ((ContextProvider) this.primary).get();
                DataHolder dataHolder = (DataHolder) ((ExecutorProvider) this.secondary).get();
                AesEaxParamsBuilder paramsBuilder = (AesEaxParamsBuilder) ((AesEaxParamsBuilder) this.tertiary).get();
                return new ServiceComponents(timeSource, keyManagerFactory, appContext, dataHolder, paramsBuilder);
            }
        }
    }

    @Override
    public void putStringValue(String key) {
        String prefix = (String) this.primary;
        String value = ((Data) this.secondary).getString(prefix.concat(key));
        ((Bundle) this.tertiary).putString(key, value);
    }

    /**
     * Registering a class in primary removes it from secondary; returns this so calls can be
     * chained.
     */
    @Override
    public EncoderConfig3 registerEncoder(Class cls, ConfigurableListener configurableListener) {
        ((HashMap) this.primary).put(cls, configurableListener);
        ((HashMap) this.secondary).remove(cls);
        return this;
    }

    @Override
    public void putLongFromString(String key) {
        putLongValue(0L, key);
    }

    /**
     * Main-thread values go to tertiary without locking. Other threads lock secondary and either
     * overwrite their existing slot or swap in a new map with the entry added.
     */
    public void setThreadValue(Object value) {
        long threadId = CompositionLocalReader.currentThreadId();
        if (threadId != ThreadIds.MAIN) {
            synchronized (this.secondary) {
                ThreadValueMap valueMap = (ThreadValueMap) ((AtomicReference) this.primary).get();
                int index = valueMap.indexOf(threadId);
                if (index >= 0) {
                    valueMap.values[index] = value;
                } else {
                    ((AtomicReference) this.primary).set(valueMap.with(threadId, value));
                }
            }
            return;
        }
        this.tertiary = value;
    }

    /**
     * Each failure logs and returns null. The checks run in order: parameters and material
     * present, key size equal to the material length, and an ID given exactly when the parameters
     * need one. Example: keySizeBytes 16 with 32-byte material logs "Key size mismatch".
     */
    public AesEaxKey buildAesEaxKey() {
        AesEaxParams aesEaxParams = (AesEaxParams) this.primary;
        if (aesEaxParams != null) {
            MultiModeHandler multiModeHandler = (MultiModeHandler) this.secondary;
            if (multiModeHandler != null) {
                if (aesEaxParams.keySizeBytes == ((Bytes2) multiModeHandler.target).bytes.length) {
                    if (aesEaxParams.hasIdRequirement() && ((Integer) this.tertiary) == null) {
                        Logger4.logError("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (!((AesEaxParams) this.primary).hasIdRequirement() && ((Integer) this.tertiary) != null) {
                        Logger4.logError("Cannot create key with ID requirement with parameters without ID requirement");
                        return null;
                    }
                    ReserveStartEvent variant = ((AesEaxParams) this.primary).variant;
                    Bytes2 outputPrefix;
                    // NO_PREFIX gives an empty output prefix; CRUNCHY and TINK build one from the
                    // ID in tertiary, and any other variant is refused.
                    if (variant == ReserveStartEvent.NO_PREFIX) {
                        outputPrefix = OutputPrefixUtil.EMPTY;
                    } else if (variant == ReserveStartEvent.CRUNCHY) {
                        outputPrefix = OutputPrefixUtil.crunchyPrefix((Integer) this.tertiary);
                    } else {
                        if (variant != ReserveStartEvent.TINK) {
                            Logger4.logUnknown("Unknown AesEaxParameters.Variant: ".concat(String.valueOf(variant)));
                            return null;
                        }
                        outputPrefix = OutputPrefixUtil.tinkPrefix((Integer) this.tertiary);
                    }
                    return new AesEaxKey((AesEaxParams) this.primary, (MultiModeHandler) this.secondary, outputPrefix, (Integer) this.tertiary);
                }
                Logger4.logError("Key size mismatch");
                return null;
            }
        }
        Logger4.logError("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Example: prefix "p_" and key "k" read "p_k:intent_data"; a missing array puts nothing. Empty
     * strings become null entries, and any other value becomes an Intent carrying only that URI as
     * data.
     */
    @Override
    public void putIntentArray(String key) {
        String fullKey = (String) this.primary + key + ":intent_data";
        String[] values = ((Data) this.secondary).getStringArray(fullKey);
        if (values == null) {
            return;
        }
        ArrayList intents = new ArrayList(values.length);
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            Intent intent = null;
            if (!value.isEmpty()) {
                intent = new Intent().setData(Uri.parse(value));
            }
            intents.add(intent);
        }
        ((Bundle) this.tertiary).putParcelableArrayList(key, intents);
    }

    /**
     * Follows the same checks and prefix rules as buildAesEaxKey, using the GCM parameter and
     * variant types.
     */
    public AesGcmKey buildAesGcmKey() {
        AesGcmParameters aesGcmParameters = (AesGcmParameters) this.primary;
        if (aesGcmParameters != null) {
            MultiModeHandler multiModeHandler = (MultiModeHandler) this.secondary;
            if (multiModeHandler != null) {
                if (aesGcmParameters.keySizeBytes == ((Bytes2) multiModeHandler.target).bytes.length) {
                    if (aesGcmParameters.hasIdRequirement() && ((Integer) this.tertiary) == null) {
                        Logger4.logError("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (!((AesGcmParameters) this.primary).hasIdRequirement() && ((Integer) this.tertiary) != null) {
                        Logger4.logError("Cannot create key with ID requirement with parameters without ID requirement");
                        return null;
                    }
                    DoubleFunction variant = ((AesGcmParameters) this.primary).variant;
                    Bytes2 outputPrefix;
                    if (variant == DoubleFunction.NO_PREFIX) {
                        outputPrefix = OutputPrefixUtil.EMPTY;
                    } else if (variant == DoubleFunction.CRUNCHY) {
                        outputPrefix = OutputPrefixUtil.crunchyPrefix((Integer) this.tertiary);
                    } else {
                        if (variant != DoubleFunction.TINK) {
                            Logger4.logUnknown("Unknown AesGcmParameters.Variant: ".concat(String.valueOf(variant)));
                            return null;
                        }
                        outputPrefix = OutputPrefixUtil.tinkPrefix((Integer) this.tertiary);
                    }
                    return new AesGcmKey((AesGcmParameters) this.primary, (MultiModeHandler) this.secondary, outputPrefix, (Integer) this.tertiary);
                }
                Logger4.logError("Key size mismatch");
                return null;
            }
        }
        Logger4.logError("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Keeps forward, reverse and id maps. Reusing a key overwrites its forward and id entries but
     * leaves the old value's reverse entry in secondary.
     */
    public void putMapping(int id, String key, String value) {
        ((HashMap) this.primary).put(key, value);
        ((HashMap) this.secondary).put(value, key);
        ((HashMap) this.tertiary).put(key, Integer.valueOf(id));
    }

    @Override
    public void onComplete(Task task) {
        TimeoutRegistry registry = (TimeoutRegistry) this.primary;
        String key = (String) this.secondary;
        Future future = (ScheduledFuture) this.tertiary;
        synchronized (registry.pending) {
            registry.pending.remove(key);
        }
        future.cancel(false);
    }

    @Override
    public void onFailure(Throwable th) {
        FutureCompleter2 completer = (FutureCompleter2) this.secondary;
        if (th instanceof CancellationException) {
            ResultChecks.verify(completer.setException(new ContextualException2(((String) this.tertiary).concat(" cancelled."), th)), null);
            return;
        }
        completer.set(null);
    }

    @Override
    public void onSuccess(Object result) {
        // The surface value is not read; completion comes from forwarding primary's outcome to the
        // completer.
        Surface surface = (Surface) result;
        StateAdapter.propagate((ListenableFutureLike) this.primary, (FutureCompleter2) this.secondary);
    }

    @Override
    public void putIntValue(String key) {
        String prefix = (String) this.primary;
        // A missing key gives 0.
        int value = ((Data) this.secondary).getInt(prefix.concat(key), 0);
        ((Bundle) this.tertiary).putInt(key, value);
    }

    @Override
    public String toString() {
        // Only tag 23 prints its nodes; other tags use Object.toString.
        if (this.tag != 23) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(32);
        String name = (String) this.primary;
        sb.append(name);
        sb.append('{');
        String separator = "";
        for (ValueNode node = (ValueNode) ((ValueNode) this.secondary).next; node != null; node = (ValueNode) node.next) {
            Object value = node.value;
            sb.append(separator);
            // An array is wrapped in a one-element Object array for deepToString, then the outer
            // brackets are cut off, so int[]{2, 3} prints as "[2, 3]". Example: name "Foo" with
            // values 1 and int[]{2, 3} gives "Foo{1, [2, 3]}".
            if (value != null && value.getClass().isArray()) {
                String text = Arrays.deepToString(new Object[]{value});
                sb.append(text, 1, text.length() - 1);
            } else {
                sb.append(value);
            }
            separator = ", ";
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void onResponse(AuthResponse response) {
        switch (this.tag) {
            case 14: {
                TokenResponse tokenResponse = (TokenResponse) response;
                zzaia tokenData = new zzaia(tokenResponse.refreshToken, tokenResponse.accessToken, Long.valueOf(tokenResponse.expiresIn));
                ((AuthApiClient) this.tertiary).handleTokenResponse(tokenData, null, "password", Boolean.FALSE, null, (ResultListener) this.primary, this);
                return;
            }
            case 15: {
                zzaia tokenData = (zzaia) response;
                PhoneAuthRequest request = (PhoneAuthRequest) this.primary;
                request.idToken = tokenData.g;
                ApiEndpoint endpoint = (ApiEndpoint) ((AuthApiClient) this.tertiary).endpoint;
                ResponseCallback callback = new ResponseCallback(11, this, (ResultListener) this.secondary, this, false);
                UrlBuilder urlBuilder = (AuthUrlBuilder) endpoint.urlBuilder;
                HttpRequestSender.post(urlBuilder.buildUrl("/verifyPhoneNumber", (String) endpoint.apiKey), request, callback, new PhoneVerificationResponse(), (RequestExecutor) urlBuilder.executor);
                return;
            }
            default: {
                zzaia tokenData = (zzaia) response;
                zzajg assertionRequest = (zzajg) this.primary;
                assertionRequest.t = true;
                String idToken = tokenData.g;
                Preconditions.checkNotEmpty(idToken);
                assertionRequest.g = idToken;
                ApiEndpoint endpoint = (ApiEndpoint) ((AuthApiClient) this.tertiary).endpoint;
                ResponseCallback callback = new ResponseCallback(12, this, (ResultListener) this.secondary, this, false);
                endpoint.getClass();
                UrlBuilder urlBuilder = (AuthUrlBuilder) endpoint.urlBuilder;
                HttpRequestSender.post(urlBuilder.buildUrl("/verifyAssertion", (String) endpoint.apiKey), assertionRequest, callback, new AssertionResponse(), (RequestExecutor) urlBuilder.executor);
                return;
            }
        }
    }

    @Override
    public void onError(String message) {
        switch (this.tag) {
            case 14:
                ((VoiceTask) this.secondary).onError(message);
                return;
            case 15: {
                Status status = StatusMapper.fromMessage(message);
                ((ResultListener) this.secondary).reportFailure(status);
                return;
            }
            default: {
                Status status = StatusMapper.fromMessage(message);
                ((ResultListener) this.secondary).reportFailure(status);
                return;
            }
        }
    }

    @Override
    public Object provide() {
        ServiceConfig serviceConfig = (ServiceConfig) ((LazyProvider) this.primary).provide();
        Application application = (Application) ((InstanceHolder) this.secondary).instance;
        BackgroundExecutor executor = DefaultExecutors.background;
        ProviderChecks.checkNotNull(executor);
        SettingsStore settingsStore = (SettingsStore) ((LazyProvider) this.tertiary).provide();
        return new ServiceManager(application, executor, settingsStore, false);
    }

    @Override
    public void putLongValue(long defaultValue, String key) {
        String fullKey = ((String) this.primary).concat(key);
        Data valueBundle = (Data) this.secondary;
        Object fallback = Long.valueOf(defaultValue);
        Object stored = valueBundle.getKeyValueMap().get(fullKey);
        long value = ((Number) (stored instanceof Long ? stored : fallback)).longValue();
        ((Bundle) this.tertiary).putLong(key, value);
    }

    @Override
    public Object create() {
        Context context = ((ContextHolder) ((ContextModule) this.primary).holder).context;
        Object environmentInfo = ((ValueFactory) this.secondary).create();
        Object configStore = ((ValueFactory) this.tertiary).create();
        return new RuntimeServices(context, (EnvironmentInfo) environmentInfo, (ConfigStore) configStore);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable leaves as is; the RuntimeException
        // return type is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
