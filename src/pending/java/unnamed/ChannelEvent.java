/*
 * Packs many small deferred tasks into one Function0 class. The constructor stores a task number
 * and two untyped arguments, and invoke switches on that number, casts the arguments to that
 * task's types and runs it. The tasks include: yearly-plan savings text, forwarding camera events
 * to a listener, adding a muxer track, and choosing encoder-supported sizes per size group. Others
 * lazily create a video view, trim a callback list, run reflective API checks, unregister a shared
 * network callback, check stream use cases and post version info. Tasks with nothing to return
 * give Unit.INSTANCE or null, and any throwable leaves invoke unchanged through a rethrow that
 * needs no wrapping.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Size;
import android.view.TextureView;
import android.view.View;

import androidx.media3.common.Format;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class ChannelEvent implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 16 other than 6 have their own case, and any other
     * value, 6 included, falls to the default listener dispatch.
     */
    public final int taskType;
    /**
     * Untyped input that each branch casts to its own expected type, so pairing a task number with
     * the wrong argument types fails with ClassCastException only when invoke runs.
     */
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final Object invoke() {
        try {
            int taskType = this.taskType;
            Object obj = null;
            // Result flag for the reflective checks and the stream use case check; it starts true
            // and branches can only clear it.
            boolean z = true;
            // Shared loop counter starting at zero, reused by the yearly-product search, the
            // size-group loop and the metadata word walk.
            int i = 0;
            switch (taskType) {
                // Finds the first one-month product, then the first twelve-month product; with no
                // monthly product the result is null.
                case 0:
                    JTIAPProductInfo[] jTIAPProductInfoArr = (JTIAPProductInfo[]) this.firstArg;
                    DecimalFormat decimalFormat = (DecimalFormat) this.secondArg;
                    int length = jTIAPProductInfoArr.length;
                    int i2 = 0;
                    JTIAPProductInfo monthlyInfo;
                    while (true) {
                        if (i2 >= length) {
                            monthlyInfo = null;
                            break;
                        }
                        monthlyInfo = jTIAPProductInfoArr[i2];
                        if (monthlyInfo.getMonths() == 1) {
                            break;
                        }
                        i2++;
                    }
                    if (monthlyInfo != null) {
                        int length2 = jTIAPProductInfoArr.length;
                        while (true) {
                            if (i >= length2) {
                                break;
                            }
                            JTIAPProductInfo inAppProductInfo2 = jTIAPProductInfoArr[i];
                            if (inAppProductInfo2.getMonths() == 12) {
                                obj = inAppProductInfo2;
                                break;
                            }
                            i++;
                        }
                        JTIAPProductInfo jTIAPProductInfo = (JTIAPProductInfo) obj;
                        // Null also results when there is no yearly product or when the py4.a
                        // check on the two currency codes fails.
                        if (jTIAPProductInfo == null || !py4.a(monthlyInfo.getCurrencyCode(), jTIAPProductInfo.getCurrencyCode())) {
                            return null;
                        }
                        // savings of the yearly plan against twelve monthly payments
                        long amountMicros = (monthlyInfo.getAmountMicros() * 12) - jTIAPProductInfo.getAmountMicros();
                        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
                        // The formatter keeps the device's default locale but takes the monthly
                        // product's currency; Currency.getInstance throws IllegalArgumentException
                        // for an unknown code.
                        currencyInstance.setCurrency(Currency.getInstance(monthlyInfo.getCurrencyCode()));
                        // Micros become whole units by dividing by one million. For example, 12 ×
                        // 9,990,000 − 99,990,000 = 19,890,000 micros gives 19.89. The
                        // decimalFormat text is parsed back to a double so the currency formatter
                        // can add the symbol, and a yearly plan dearer than twelve months gives a
                        // negative amount.
                        String format = decimalFormat.format(amountMicros / 1000000.0d);
                        return currencyInstance.format(Double.parseDouble(format));
                    }
                    return null;
                case 1:
                    return new ChallengeRequest((ChallengeSource) this.firstArg, ChallengeDefaults.INSTANCE, (ChallengeHandler) this.secondArg);
                // Cases 2 and 3 forward a message or a camera state to the listener stored as the
                // holder's primary value.
                case 2:
                    ((CameraEventListener) ((PairHolder) this.firstArg).primary).onMessage((String) this.secondArg);
                    return Unit.INSTANCE;
                case 3:
                    ((CameraEventListener) ((PairHolder) this.firstArg).primary).onCameraState((CameraStateValue) this.secondArg);
                    return Unit.INSTANCE;
                // Adds a track for the given MediaFormat to the muxer state and returns the new
                // track id.
                case 4:
                    MuxerHost muxerHost = (MuxerHost) this.firstArg;
                    MediaFormat format2 = (MediaFormat) this.secondArg;
                    ParcelFileHandle parcelFileHandle = (ParcelFileHandle) muxerHost.fileHandle;
                    parcelFileHandle.getClass();
                    MuxerState muxerState = (MuxerState) parcelFileHandle.stream;
                    Preconditions4.checkState(!parcelFileHandle.open);
                    try {
                        // The default −3.4028235E38f, the negative of Float.MAX_VALUE, marks a
                        // format with no capture-rate key. Only a real rate is written as
                        // metadata, stored as the bytes of its float bit pattern.
                        float captureRate = MediaFormatHelper.getFloat(format2, "capture-rate", -3.4028235E38f);
                        if (captureRate != -3.4028235E38f) {
                            muxerState.addMetadata(new KeyValueMetadata("com.android.capture.fps", AudioMath.toByteArray(Float.floatToIntBits(captureRate)), 0, 23));
                        }
                        Format trackFormat = MediaFormatHelper.toFormat(format2);
                        TrackList trackList = muxerState.trackList;
                        // Each call takes the current nextTrackId and post-increments it, so
                        // successive tracks get successive ids.
                        int i3 = muxerState.nextTrackId;
                        muxerState.nextTrackId = i3 + 1;
                        trackList.getClass();
                        TrackState trackState = new TrackState(i3, trackFormat);
                        ArrayList arrayList = trackList.tracks;
                        arrayList.add(trackState);
                        // The list is re-sorted after every insertion, so its order follows
                        // SortComparator rather than the order tracks were added.
                        Collections.sort(arrayList, new SortComparator(23));
                        muxerState.addedTracks.add(trackState);
                        return Integer.valueOf(i3);
                    } catch (MediaParseException e) {
                        // The parse failure goes to DispatchAdapter2.throwRuntime; the null return
                        // is reached only if that call returns normally.
                        DispatchAdapter2.throwRuntime(e);
                        return null;
                    }
                // Picks, per size group, one size the camera offers and the encoder for this MIME
                // type accepts, together with the profiles both sides support. Every dead end
                // returns an empty SupportedSizesResult.
                case 5:
                    EncoderInfoFactory encoderInfoFactory = (EncoderInfoFactory) this.firstArg;
                    PairHolder encoder = (PairHolder) this.secondArg;
                    String mime = (String) encoder.primary;
                    CameraInfoSource characteristics = (CameraInfoSource) encoder.secondary;
                    encoderInfoFactory.getClass();
                    xqb encoderInfo = EncoderInfoFactory.forMime(mime);
                    if (encoderInfo == null) {
                        return new SupportedSizesResult();
                    }
                    Set profiles = characteristics.getSupportedProfiles();
                    if (profiles.isEmpty()) {
                        return new SupportedSizesResult();
                    }
                    LinkedHashMap linkedHashMap = EncoderRegistry.entries;
                    String formatTag = FormatSupportTable.tag;
                    LinkedHashSet supportedKeys = new LinkedHashSet();
                    // Collects each format key for which some quality level lists a non-empty
                    // profile set under this MIME type; a null or empty entry adds nothing.
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) FormatSupportTable.profilesByFormat.getValue()).entrySet()) {
                        FormatKey formatKey = (FormatKey) entry.getKey();
                        FormatProfiles formatProfiles = (FormatProfiles) entry.getValue();
                        ArrayList matches = new ArrayList();
                        for (Map qualityMap : (Collection<Map>) formatProfiles.byQuality.values()) {
                            Set mimeProfiles = (Set) qualityMap.get(mime);
                            if (mimeProfiles != null) {
                                matches.addAll((Collection) mimeProfiles);
                            }
                        }
                        if (!matches.isEmpty()) {
                            supportedKeys.add(formatKey);
                        }
                    }
                    // Keeps only profiles that the camera reports and the table supports.
                    Set commonProfiles = CollectionUtils.intersect((Iterable) profiles, supportedKeys);
                    if (commonProfiles.isEmpty()) {
                        return new SupportedSizesResult();
                    }
                    List sizes = characteristics.getSupportedSizes(34);
                    Iterable sizeIterable = sizes;
                    // The hash set is sized from the list length, or from 12 when the iterable is
                    // not a Collection.
                    HashSet sizeSet = new HashSet(Lists.mapCapacity(CollectionsKt.collectionSizeOrDefault(sizeIterable, 12)));
                    CollectionUtils.toCollection(sizeIterable, sizeSet);
                    SizeGroup defaultGroup = SizeGroup.DEFAULT;
                    // The copy of SizeGroup.ALL is filtered to SizeGroup instances, keeping the
                    // declared order.
                    ArrayList allGroups = new ArrayList(SizeGroup.ALL);
                    ArrayList groups = new ArrayList();
                    int groupTotal = allGroups.size();
                    int groupIndex = 0;
                    while (groupIndex < groupTotal) {
                        Object candidate = allGroups.get(groupIndex);
                        groupIndex++;
                        if (candidate instanceof SizeGroup) {
                            groups.add(candidate);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    int groupCount = groups.size();
                    // For each group, picks the first size in the group's own list that the camera
                    // supports and that passes encoderInfo.i on width and height. Groups with no
                    // such size are left out, and with none matched the result is empty even when
                    // common profiles exist.
                    while (i < groupCount) {
                        SizeGroup sizeGroup = (SizeGroup) groups.get(i);
                        i++;
                        List<Size> list2 = sizeGroup.sizes;
                        Iterator it = list2.iterator();
                        Object match = null;
                        while (it.hasNext()) {
                            Object next = it.next();
                            Size size = (Size) next;
                            if (sizeSet.contains(size) && encoderInfo.i(size.getWidth(), size.getHeight())) {
                                match = next;
                                break;
                            }
                        }
                        Size size2 = (Size) match;
                        Pair argPair = size2 != null ? new Pair(sizeGroup, size2) : null;
                        if (argPair != null) {
                            arrayList2.add(argPair);
                        }
                    }
                    Map sizesByGroup = Lists.toMap(arrayList2);
                    return sizesByGroup.isEmpty() ? new SupportedSizesResult() : new SupportedSizesResult(sizesByGroup, commonProfiles);
                // Returns the cached placeholder view, creating it on first use. The new view is a
                // SurfaceView when useSurfaceView is set, otherwise a non-opaque ARGB_8888
                // TextureView, so content behind it can show through.
                case 7:
                    MtcZmfVideoView mtcZmfVideoView = (MtcZmfVideoView) this.firstArg;
                    Context context = (Context) this.secondArg;
                    View view = mtcZmfVideoView.placeholderView;
                    View view2 = view;
                    if (view == null) {
                        if (mtcZmfVideoView.useSurfaceView) {
                            view = ZmfVideo.surfaceView(context);
                        } else {
                            TextureView textureView = ZmfVideo.textureView(context, Bitmap.Config.ARGB_8888);
                            view = textureView;
                            textureView.setOpaque(false);
                        }
                        mtcZmfVideoView.placeholderView = view;
                        view2 = view;
                    }
                    return view2;
                case 8:
                    CallbackRegistry registry = (CallbackRegistry) this.firstArg;
                    RegisteredCallback callback = (RegisteredCallback) this.secondArg;
                    // Reading and rewriting the list both happen inside registry.lock, so no other
                    // holder of that lock can change it in between.
                    synchronized (registry.lock) {
                        StateFlowSource stateFlowSource = registry.callbacks;
                        Iterable iterable = (Iterable) stateFlowSource.getValue();
                        // keeps the callbacks that precede the given one
                        ArrayList arrayList3 = new ArrayList();
                        // The loop stops at the first element for which py4.a with the given
                        // callback holds, so that element and all after it are dropped; with no
                        // match the whole list is written back as a new list.
                        for (Object obj3 : iterable) {
                            if (py4.a((RegisteredCallback) obj3, callback)) {
                                break;
                            }
                            arrayList3.add(obj3);
                        }
                        stateFlowSource.updateState(null, arrayList3);
                    }
                    return Unit.INSTANCE;
                case 9:
                    PairHolder pairHolder = (PairHolder) this.firstArg;
                    UnitActionInvoker callback2 = (UnitActionInvoker) this.secondArg;
                    // The action runs only when the counter in the holder's primary slot reads
                    // zero; otherwise nothing happens.
                    if (((RefCounter) pairHolder.primary).get() == 0) {
                        callback2.invoke();
                    }
                    return Unit.INSTANCE;
                case 10:
                    // Calls the visitor for each occupied slot of the node set, reading slot
                    // states from the metadata words eight at a time.
                    NodeSet nodeSet = (NodeSet) this.firstArg;
                    ElementVisitor consumer = (ElementVisitor) this.secondArg;
                    Object[] objArr = nodeSet.elements;
                    long[] jArr = nodeSet.metadata;
                    int length3 = jArr.length - 2;
                    if (length3 >= 0) {
                        // each metadata word holds eight slot bytes; a byte below 0x80 marks a full slot
                        while (true) {
                            long j = jArr[i];
                            // A word is passed over without reading its bytes when the mask test
                            // shows every byte has its top bit set, meaning none of its slots is
                            // full.
                            if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Every word scans 8 slots except the last, word length3, which
                                // scans 7. For i below length3, the complement of the negative i −
                                // length3 is non-negative and the shift yields 0; at i == length3
                                // it yields 1. With three metadata words, word 0 covers slots 0–7
                                // and word 1 covers slots 8–14.
                                int i4 = 8 - ((~(i - length3)) >>> 31);
                                int i5 = 0;
                                while (i5 < i4) {
                                    if ((255 & j) < 128) {
                                        // The slot index is the word index times eight plus the
                                        // byte position; shifting j right by eight brings the next
                                        // slot's byte to the bottom.
                                        consumer.visit(objArr[(i << 3) + i5]);
                                    }
                                    j >>= 8;
                                    i5++;
                                }
                                // Only the last word scans fewer than eight slots, so finishing it
                                // ends the walk.
                                if (i4 != 8) {
                                    break;
                                }
                            }
                            if (i == length3) {
                                break;
                            }
                            i++;
                        }
                    }
                    return Unit.INSTANCE;
                case 11:
                    // Reports whether cls has a public method with the same name, parameter types
                    // and return type as method. If there is none, getMethod throws
                    // NoSuchMethodException, which escapes through the catch instead of giving
                    // false.
                    Class<?> cls = (Class) this.firstArg;
                    Method method = (Method) this.secondArg;
                    Method method2 = cls.getMethod(method.getName(), (Class[]) Arrays.copyOf(method.getParameterTypes(), method.getParameterTypes().length));
                    if (!Modifier.isPublic(method2.getModifiers()) || !method2.getReturnType().equals(method.getReturnType())) {
                        z = false;
                    }
                    return Boolean.valueOf(z);
                case 12:
                    return ((mc9) this.firstArg).b(0, (CharSequence) this.secondArg);
                case 13:
                    Object extensions = this.firstArg;
                    ClassLoaderHolder loader = (ClassLoaderHolder) this.secondArg;
                    // Yields true only if the extensions object has a public
                    // getWindowAreaComponent returning the WindowAreaComponent class loaded
                    // through the holder's loader; a missing method or class throws rather than
                    // returning false.
                    Method method3 = extensions.getClass().getMethod("getWindowAreaComponent", new Class[0]);
                    if (Modifier.isPublic(method3.getModifiers())) {
                        Class<?> loadClass = loader.classLoader.loadClass("androidx.window.extensions.area.WindowAreaComponent");
                        if (!method3.getReturnType().equals(loadClass)) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    return Boolean.valueOf(z);
                case 14:
                    Function1 lambdaDispatcher3 = (Function1) this.firstArg;
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.secondArg;
                    // Removes the given function's entry under SharedNetworkCallback.lock. Only
                    // when the map becomes empty is the shared callback unregistered and its
                    // cached result, state and registered flag cleared.
                    synchronized (SharedNetworkCallback.lock) {
                        Map map = SharedNetworkCallback.requests;
                        map.remove(lambdaDispatcher3);
                        if (map.isEmpty()) {
                            LibraryVersion.getSecondaryInstance().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback");
                            connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.networkCallback);
                            SharedNetworkCallback.cachedResult = null;
                            SharedNetworkCallback.cachedState = null;
                            SharedNetworkCallback.registered = false;
                        }
                    }
                    return Unit.INSTANCE;
                case 15:
                    // Yields true only on API 33 or later, when the camera lists stream use cases
                    // and each element's c.getValue() is among them. An empty list3 then gives
                    // true, while an older API or a null or empty array gives false.
                    StreamUseCaseChecker checker = (StreamUseCaseChecker) this.firstArg;
                    List list3 = (List) this.secondArg;
                    ConfigOption configOption = StreamUseCaseSupport.streamUseCaseKey;
                    CharacteristicsSource characteristicsSource = checker.characteristics;
                    characteristicsSource.getClass();
                    if (Build.VERSION.SDK_INT >= 33) {
                        CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                        long[] jArr2 = (long[]) ((CachedCharacteristics) characteristicsSource).get(key);
                        if (jArr2 != null && jArr2.length != 0) {
                            HashSet hashSet = new HashSet();
                            for (long j2 : jArr2) {
                                hashSet.add(Long.valueOf(j2));
                            }
                            Iterator it3 = list3.iterator();
                            do {
                                if (!it3.hasNext()) {
                                    // Reached with z still true once every element has matched;
                                    // the first miss leaves the do-while and falls through to
                                    // return false.
                                    return z;
                                }
                            } while (hashSet.contains(((vwa) it3.next()).c.getValue()));
                        }
                    }
                    return false;
                case 16:
                    // Reads the new and forced version entries keyed by str and posts them with
                    // packageName to the main handler; the break leads to the null return after
                    // the switch.
                    String str = (String) this.firstArg;
                    String packageName = (String) this.secondArg;
                    String newVersionKey = StringUtils3.concat("NewVersion_", str);
                    DebugLogger debugLogger = (DebugLogger) ConfigReader.store;
                    String newVersion = debugLogger.readString(newVersionKey);
                    String forcedVersion = debugLogger.readString("ForcedVersion_" + str);
                    MtcDelegate.mainHandler.post(new TaskRunnable9(newVersion, forcedVersion, packageName, 21));
                    break;
                default:
                    ((ItemListener) ((ListenerHolder) this.firstArg).listener).onItem((ListenerEvent) this.secondArg);
                    return Unit.INSTANCE;
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Stores the task number and both arguments as given, with no check that they fit that task.
     */
    public ChannelEvent(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * Always builds task 8, the callback trim; the boolean parameter is not stored.
     */
    public ChannelEvent(CallbackRegistry registry, RegisteredCallback callback, boolean z) {
        this.taskType = 8;
        this.firstArg = registry;
        this.secondArg = callback;
    }

    /**
     * Throws th unchanged: T is inferred as an unchecked type at the call site and the cast is
     * erased. The RuntimeException return never happens; it only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
