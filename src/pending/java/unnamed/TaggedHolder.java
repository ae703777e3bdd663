/*
 * Single holder type that implements many unrelated callback and adapter interfaces, each method
 * casting the one value field to the type it needs. The kind code picks how the byte constructor
 * fills value and how toString and release behave; other constructors fix kind to 21 or 25 and
 * build value from their argument. Callers must pair each instance with the methods that match its
 * value, for example a ParsableByteArray with the WebVTT cue parser, a DoodleLayout with the
 * doodle callbacks or a NestedScrollView with the fling callbacks. Some methods also replace
 * value, as runAndWatch does when it promotes a subscription manager.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import kotlin.collections.CollectionsKt;

public class TaggedHolder implements Releasable3, FlingTarget, DoodleListener, ViewEventListener, EmitterSource, CueParser, CompletionCallback, BodyConverter, Converter, UriStreamParser, ResultCallback4, FlowTransformer {
    /**
     * Branches on this only in the byte constructor, toString and release; other methods ignore it
     * and go by the type of value.
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type, so calling a method meant for another kind
     * throws ClassCastException unless value is null.
     */
    public Object value;
    public static TaggedHolder instance;

    /**
     * Sets only kind and ignores the char, leaving value null until it is assigned.
     */
    public TaggedHolder(char c, int i) {
        this.kind = i;
    }

    /**
     * Creates a fresh value from the kind: 9 gives a HashMap for getFloatValue, 14 a reusable
     * ParsableByteArray for parseWebvttCues, 17 a LongKeyMap of earlier pointers for updateNodes,
     * 26 an XmlPullParserFactory for parseXml, 12 the registered ExtraCroppingQuirk, and any other
     * kind a TuningParams.
     */
    public TaggedHolder(byte b, int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.value = new HashMap();
                return;
            case 14:
                this.value = new ParsableByteArray();
                return;
            case 17:
                this.value = new LongKeyMap(null);
                return;
            case 26:
                try {
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    // The throw null after the logging call ends this branch; if the call returns,
                    // it raises a NullPointerException, so no instance is built without a factory.
                    Logger4.failWithCause("Couldn't create XmlPullParserFactory instance", e);
                    throw null;
                }
            case 12:
                this.value = (ExtraCroppingQuirk) QuirkRegistry.all().get(ExtraCroppingQuirk.class);
                return;
            default:
                this.value = new TuningParams(5, 1.0F, false, 0);
                return;
        }
    }

    public TaggedHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Kind 21 pattern cache: an MtcSession bound by maxSize whose LruStore capacity comes from
     * CacheSizing.capacityFor(maxSize, 4, 3, 1); getCachedPattern reads and fills it.
     */
    public TaggedHolder(int maxSize) {
        this.kind = 21;
        MtcSession mtcSession = new MtcSession(12, false);
        mtcSession.maxSize = maxSize;
        mtcSession.cache = new LruStore(mtcSession, CacheSizing.capacityFor(maxSize, 4, 3, 1));
        this.value = mtcSession;
    }

    /**
     * Kind 25: on API 30 and later the view is wrapped in an ImeController, and on earlier
     * releases in a DoodleStateHolder.
     */
    public TaggedHolder(View view) {
        this.kind = 25;
        if (Build.VERSION.SDK_INT >= 30) {
            ImeController imeController = new ImeController(view, 24);
            imeController.view = view;
            this.value = imeController;
        } else {
            this.value = new DoodleStateHolder(view, 24);
        }
    }

    /**
     * Also kind 25, but the ImeController drives the given WindowInsetsController directly and
     * holds no view.
     */
    public TaggedHolder(WindowInsetsController controller) {
        this.kind = 25;
        ImeController imeController = new ImeController(null, 24);
        imeController.controller = controller;
        this.value = imeController;
    }

    /**
     * Sets bit 2 of the binding's dirty flags while holding the binding's lock, then requests a
     * rebind after leaving the lock; release calls this for kind 0.
     */
    private void invalidateState() {
        SignInFormBinding signInFormBinding;
        synchronized ((SignInFormBinding) this.value) {
            signInFormBinding = (SignInFormBinding) this.value;
            signInFormBinding.dirtyFlags |= 2;
        }
        signInFormBinding.requestRebind();
    }

    @Override
    public void addDoodle(ItemInfo itemInfo) {
        ((DoodleLayout) this.value).applyStickerItem(itemInfo, false);
    }

    @Override
    public void addDoodleLayer(ItemInfo itemInfo) {
        ((DoodleLayout) this.value).startStroke(itemInfo, false);
    }

    /**
     * Sorts the items with comparator 13, then splits them into segments and gaps. With no gaps it
     * returns a plain document whose text and parts come from the handler, whose range runs from
     * the first segment's start to the last segment's end (null when there are no segments), and
     * whose language and source id are kept only when all non-null values agree. For example,
     * languages en, en and null give en, while en and fr give null.
     */
    public DocumentResult buildDataModel(ArrayList arrayList) {
        InteractionHandler handler = (InteractionHandler) this.value;
        Iterable sorted = (Iterable) CollectionUtils.sortedWith(arrayList, new SortComparator2(13));
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : sorted) {
            if (obj instanceof SegmentItem) {
                arrayList2.add(obj);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            arrayList3.add(((SegmentItem) it.next()).segment);
        }
        ArrayList arrayList4 = new ArrayList();
        for (Object obj2 : sorted) {
            if (obj2 instanceof GapItem) {
                arrayList4.add(obj2);
            }
        }
        ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
        Iterator it2 = arrayList4.iterator();
        while (it2.hasNext()) {
            arrayList5.add(((GapItem) it2.next()).gap);
        }
        if (arrayList5.isEmpty()) {
            SegmentText segmentText = handler.buildSegments(arrayList3);
            String str = segmentText.text;
            List list = segmentText.parts;
            SampleRange sampleRange = null;
            List list2 = !arrayList3.isEmpty() ? arrayList3 : null;
            if (list2 != null) {
                sampleRange = new SampleRange(((Segment) CollectionUtils.first(list2)).range.start, ((Segment) CollectionUtils.last(list2)).range.end);
            }
            ArrayList arrayList6 = new ArrayList();
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                String str2 = ((Segment) it3.next()).languageCode;
                if (str2 != null) {
                    arrayList6.add(str2);
                }
            }
            String str3 = (String) CollectionUtils.singleOrNull(CollectionUtils.toList(CollectionUtils.toSet(arrayList6)));
            ArrayList arrayList7 = new ArrayList();
            Iterator it4 = arrayList3.iterator();
            while (it4.hasNext()) {
                Long l = ((Segment) it4.next()).sourceId;
                if (l != null) {
                    arrayList7.add(l);
                }
            }
            Long l2 = (Long) CollectionUtils.singleOrNull(CollectionUtils.toList(CollectionUtils.toSet(arrayList7)));
            RawTextDocument rawTextDocument = new RawTextDocument(str, arrayList3, list, l2, str3, sampleRange);
            return new PlainDocumentResult(rawTextDocument);
        }
        // The id-to-gap map gets at least 16 slots; the same minimum is applied to the segment map
        // below.
        int b = Lists.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList5, 10));
        if (b < 16) {
            b = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(b);
        Iterator it5 = arrayList5.iterator();
        while (it5.hasNext()) {
            Object next = it5.next();
            linkedHashMap.put(((Gap) next).id, next);
        }
        int b2 = Lists.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
        if (b2 < 16) {
            b2 = 16;
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(b2);
        Iterator it6 = arrayList3.iterator();
        while (it6.hasNext()) {
            Object next2 = it6.next();
            linkedHashMap2.put(((Segment) next2).id, next2);
        }
        // Rebuilds the timeline in sorted order. Each id is looked up among the segments first and
        // then among the gaps, so a segment wins if both share an id; an id found in neither makes
        // failRequired run and the method return null.
        ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        Iterator it7 = sorted.iterator();
        while (it7.hasNext()) {
            long a = ((TimelineItem) it7.next()).getId();
            Segment segment = (Segment) linkedHashMap2.get(a);
            Object entry;
            if (segment != null) {
                entry = new SegmentEntry(segment);
            } else {
                Object found = linkedHashMap.get(a);
                if (found == null) {
                    Logger4.failRequired("Required value was null.");
                    return null;
                }
                Gap gap = (Gap) found;
                entry = new GapEntry(new TranscriptionGap(gap.id, gap.startTime, gap.endTime, gap.kind));
            }
            arrayList8.add(entry);
        }
        // Runs of consecutive segments between gaps are sent to buildSegments one run at a time
        // and their parts are concatenated, with gaps adding no parts. For example, S1 S2 G S3
        // calls buildSegments with [S1, S2] and then with [S3].
        ArrayList arrayList9 = new ArrayList();
        ArrayList arrayList10 = new ArrayList();
        Iterator it8 = arrayList8.iterator();
        while (it8.hasNext()) {
            TimelineEntry timelineEntry = (TimelineEntry) it8.next();
            if (timelineEntry instanceof SegmentEntry) {
                arrayList10.add(((SegmentEntry) timelineEntry).segment);
            } else if (timelineEntry instanceof GapEntry) {
                if (!arrayList10.isEmpty()) {
                    Lists2.addAll((Iterable) handler.buildSegments(arrayList10).parts, arrayList9);
                    arrayList10 = new ArrayList();
                }
            } else {
                Logger4.failNoBranch();
                return null;
            }
        }
        // Flushes the run of segments that follows the last gap, or all segments when the timeline
        // ends without one.
        if (!arrayList10.isEmpty()) {
            Lists2.addAll((Iterable) handler.buildSegments(arrayList10).parts, arrayList9);
            new ArrayList();
        }
        return new TimelineDocumentResult(new Timeline(arrayList8, arrayList9), arrayList5);
    }

    @Override
    public void clearDoodle(ItemInfo itemInfo) {
        ((DoodleLayout) this.value).beginStroke(itemInfo);
    }

    @Override
    public void clearDoodles() {
        ((DoodleLayout) this.value).resetAndUpdateButtons();
    }

    /**
     * Tells the RecyclerView the child is detached and stops its animation before removing it;
     * removeViewAt runs even when there is no child at that index.
     */
    public void detachChildAt(int i) {
        View childAt = ((RecyclerView) this.value).getChildAt(i);
        if (childAt != null) {
            RecyclerView recyclerView = (RecyclerView) this.value;
            recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        ((RecyclerView) this.value).removeViewAt(i);
    }

    /**
     * Returns null when there is no map, or when the framework call throws NullPointerException or
     * IllegalArgumentException, which are logged; otherwise returns the formats boxed as Integer.
     */
    public Integer[] getOutputFormats() {
        int[] iArr = null;
        try {
            if (((StreamConfigurationMap) this.value) != null) {
                iArr = ((StreamConfigurationMap) this.value).getOutputFormats();
            }
        } catch (NullPointerException e) {
            Logs.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e);
        } catch (IllegalArgumentException e2) {
            Logs.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e2);
        }
        if (iArr != null) {
            return ByteUtil.box(iArr);
        }
        return null;
    }

    /**
     * Looks the pattern up while holding the session's lock; on a miss it compiles the pattern
     * outside the lock and stores it through put, so later calls with the same string reuse the
     * compiled Pattern.
     */
    public Pattern getCachedPattern(String str) {
        Pattern pattern;
        MtcSession mtcSession = (MtcSession) this.value;
        synchronized (mtcSession) {
            pattern = (Pattern) ((LruStore) mtcSession.cache).get(str);
        }
        if (pattern == null) {
            Pattern compile = Pattern.compile(str);
            ((MtcSession) this.value).put(str, compile);
            return compile;
        }
        return pattern;
    }

    /**
     * Returns null instead of throwing when there is no map.
     */
    public Size[] getOutputSizes(int i) {
        if (((StreamConfigurationMap) this.value) != null) {
            return ((StreamConfigurationMap) this.value).getOutputSizes(i);
        }
        return null;
    }

    /**
     * size must be non-null even when there is no map, in which case 0 is returned.
     */
    public long getMinFrameDuration(int i, Size size) {
        Objects.requireNonNull(size);
        if (((StreamConfigurationMap) this.value) != null) {
            return ((StreamConfigurationMap) this.value).getOutputMinFrameDuration(i, size);
        }
        return 0L;
    }

    /**
     * value maps each view to a map from attribute name to float[]; the first element is returned,
     * and NaN when the view, the name or the array is missing or the array is empty.
     */
    public float getFloatValue(View view, String str) {
        float[] fArr;
        if (((HashMap) this.value).containsKey(view)) {
            HashMap hashMap = (HashMap) ((HashMap) this.value).get(view);
            return (hashMap != null && hashMap.containsKey(str) && (fArr = (float[]) hashMap.get(str)) != null && fArr.length > 0) ? fArr[0] : Float.NaN;
        }
        return Float.NaN;
    }

    /**
     * Gets or creates the WebView profile with this name, but only when multi-profile support is
     * reported; otherwise the unsupported-feature exception is thrown.
     */
    public ProfileHandle getProfile(String str) {
        if (WebViewFeatures.MULTI_PROFILE.isSupported()) {
            return new ProfileHandle((ProfileBoundaryInterface) BoundaryCasts.castTo(ProfileBoundaryInterface.class, ((ProfileStoreBoundaryInterface) this.value).getOrCreateProfile(str)));
        }
        throw WebViewFeatures.unsupported();
    }

    /**
     * Returns the scroll view's vertical scroll factor with its sign flipped.
     */
    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.value).getVerticalScrollFactorCompat();
    }

    /**
     * Constant for every instance, whatever its kind.
     */
    @Override
    public int getType() {
        return 2;
    }

    /**
     * Groups incoming events by key function 12 with a buffer of EventBus3.bufferSize, checked to
     * be positive first, and passes the groups through a HolderCallback bound to this holder.
     */
    @Override
    public DerivedFlow handleSubscribe(EventFlow eventFlow) {
        KeyFunction keyFunction = new KeyFunction(12);
        int i = EventBus3.bufferSize;
        ArgumentChecks.verifyPositive(i, "bufferSize");
        return new GroupedFlow(eventFlow, keyFunction, i, 0).transform(new HolderCallback(this, 12));
    }

    /**
     * Returns the stored options, or a new default BuildOptions on each call while value is null.
     */
    @Override
    public BuildOptions build() {
        BuildOptions buildOptions = (BuildOptions) this.value;
        if (buildOptions != null) {
            return buildOptions;
        }
        return new BuildOptions();
    }

    @Override
    public boolean isActive() {
        return ((AtMessageViewHolder) this.value).active;
    }

    @Override
    public void onDoodleAdded(ItemInfo itemInfo) {
    }

    /**
     * Failures are dropped, and onSuccess ignores its Void result and only runs the stored
     * completion task.
     */
    @Override
    public void onFailure(Throwable th) {
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((CompletionTask) this.value).run();
    }

    /**
     * getClass here only forces a NullPointerException on a null view.
     */
    @Override
    public void onViewFocused(View view) {
        view.getClass();
    }

    /**
     * Outside video mode the shared controls view is hidden (8 is View.GONE); in video mode only
     * the control UI of the video view found for this page is hidden, if one exists.
     */
    @Override
    public void onViewHidden(View view) {
        view.getClass();
        ErrorView errorView = (ErrorView) this.value;
        if (!errorView.videoMode) {
            errorView.controlsView.setVisibility(8);
            return;
        }
        JTGSYVideoView videoView = ErrorView.findVideoView(errorView, view);
        if (videoView != null) {
            videoView.setControlUiVisible(false);
        }
    }

    /**
     * Same steps as onViewHidden, so a recycled page leaves its controls hidden.
     */
    @Override
    public void onViewRecycled(View view) {
        view.getClass();
        ErrorView errorView = (ErrorView) this.value;
        if (!errorView.videoMode) {
            errorView.controlsView.setVisibility(8);
            return;
        }
        JTGSYVideoView videoView = ErrorView.findVideoView(errorView, view);
        if (videoView != null) {
            videoView.setControlUiVisible(false);
        }
    }

    /**
     * The first selection clears pendingFirstSelection before running the callback, so the
     * callback runs at most once, and it also deactivates MainThreadDispatcher. When z is true the
     * method stops there; otherwise the controls are shown (0 is View.VISIBLE), either on the
     * shared controls view or on the page's video view.
     */
    @Override
    public void onViewSelected(View view, boolean z) {
        Function1 function1;
        view.getClass();
        ErrorView errorView = (ErrorView) this.value;
        if (errorView.pendingFirstSelection) {
            errorView.pendingFirstSelection = false;
            MainThreadDispatcher.getInstance().setActive(false);
            function1 = errorView.onFirstSelection;
            function1.invoke(view);
        }
        if (z) {
            return;
        }
        ErrorView errorView2 = (ErrorView) this.value;
        if (!errorView2.videoMode) {
            errorView2.controlsView.setVisibility(0);
            errorView2.showControls();
            return;
        }
        JTGSYVideoView videoView = ErrorView.findVideoView(errorView2, view);
        if (videoView != null) {
            videoView.setControlUiVisible(true);
        }
    }

    /**
     * Reuses the holder's buffer over cueData up to offset + length, starting at offset. Each
     * top-level box is read as a 4-byte size and a 4-byte type; a cue box becomes one cue and any
     * other box is skipped by size - 8 bytes. For example, a cue box of size 40 leaves 32 bytes of
     * child boxes.
     */
    @Override
    public void parseWebvttCues(byte[] cueData, int offset, int length, Deadline timeoutProvider, CueConsumer consumer) {
        ParsableByteArray parserData = (ParsableByteArray) this.value;
        parserData.reset(offset + length, cueData);
        parserData.setPosition(offset);
        ArrayList arrayList = new ArrayList();
        while (parserData.bytesLeft() > 0) {
            Preconditions4.checkArgument(parserData.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            int m = parserData.readInt();
            // 0x76747463: a "vttc" cue box
            if (parserData.readInt() == 1987343459) {
                int i = m - 8;
                CharSequence text = null;
                CueBuilder cueBuilder = null;
                // Each child box body is read as a UTF-8 string of size - 8 bytes and skipped
                // past; a settings box builds the CueBuilder and a payload box sets the text, and
                // a later box of either type replaces the earlier one. For example, a payload box
                // of size 13 gives 5 bytes of text.
                while (i > 0) {
                    Preconditions4.checkArgument(i >= 8, "Incomplete vtt cue box header found.");
                    int m2 = parserData.readInt();
                    int m3 = parserData.readInt();
                    int i2 = i - 8;
                    int i3 = m2 - 8;
                    byte[] bArr = parserData.data;
                    int i4 = parserData.position;
                    String charsetName = AudioMath.UTF8_NAME;
                    String string = new String(bArr, i4, i3, StandardCharsets.UTF_8);
                    parserData.skipBytes(i3);
                    i = i2 - i3;
                    // 0x73747467: "sttg" settings box, 0x7061796c: "payl" payload box
                    if (m3 == 1937011815) {
                        CueSettings cueSettings = new CueSettings();
                        CueTextParser.parseSettings(string, cueSettings);
                        cueBuilder = cueSettings.toCueBuilder();
                    } else if (m3 == 1885436268) {
                        text = CueTextParser.parseText(Collections.EMPTY_LIST, null, string.trim());
                    }
                }
                // A cue with no payload gets empty text, and one with no settings is built from
                // default CueSettings.
                if (text == null) {
                    text = "";
                }
                SubtitleCue cue;
                if (cueBuilder != null) {
                    cueBuilder.text = text;
                    cueBuilder.bitmap = null;
                    cue = cueBuilder.build();
                } else {
                    Pattern pattern = CueTextParser.CUE_HEADER;
                    CueSettings cueSettings2 = new CueSettings();
                    cueSettings2.text = text;
                    cue = cueSettings2.toCueBuilder().build();
                }
                arrayList.add(cue);
            } else {
                parserData.skipBytes(m - 8);
            }
        }
        // All cues from the sample go out in one batch, with both time fields set to
        // -9223372036854775807 (Long.MIN_VALUE + 1).
        consumer.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

    /**
     * Hands this parser and the data to SubtitleAdapter; the offset argument is not passed on.
     */
    @Override
    public LegacySubtitle parseToLegacySubtitle(int offset, int length, byte[] data) {
        return SubtitleAdapter.parseLegacy(this, data, length);
    }

    /**
     * Builds a new pull parser per call, and the null encoding lets the parser detect the encoding
     * from the stream. An IOException wrapped inside the parser exception is rethrown as is, and
     * any other parse error becomes a malformed-input ParseException2.
     */
    @Override
    public Object parseXml(Uri xmlUri, DecryptingInputStream data) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            newPullParser.setInput(data, null);
            return (ManifestDocument) new ManifestXmlParser(xmlUri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            if (e.getDetail() instanceof IOException) {
                throw ((IOException) e.getDetail());
            }
            throw ParseException2.malformed(null, e);
        }
    }

    /**
     * For each pointer sample the change record takes its earlier uptime, position and down state
     * from the stored pointer with the same id, with the earlier position passed through
     * androidComposeView.F. An unknown id uses the sample's own uptime and position with down
     * false. Pointers still down are then stored and lifted ones removed, so the next call
     * compares against this one.
     */
    public PendingSlot updateNodes(LazyHolder lazyHolder, AndroidComposeView androidComposeView) {
        LongKeyMap previousPointers = (LongKeyMap) this.value;
        LongKeyMap changes = new LongKeyMap(((List) lazyHolder.pointers).size());
        int size = ((List) lazyHolder.pointers).size();
        for (int i = 0; i < size; i++) {
            PointerSample sample = (PointerSample) ((List) lazyHolder.pointers).get(i);
            PreviousPointer previous = (PreviousPointer) previousPointers.get(sample.id);
            long j = sample.uptime;
            long j2 = sample.position;
            boolean z = false;
            if (previous != null) {
                long j3 = previous.uptime;
                z = previous.down;
                j2 = androidComposeView.F(previous.positionOnScreen);
                j = j3;
            }
            changes.put(sample.id, new DownloadTask(sample.id, sample.uptime, sample.position, sample.down, sample.pressure, j, j2, z, sample.type, sample.historical, sample.scrollDelta, sample.originalPosition, sample.gesturePan, sample.gestureScale));
            long j4 = sample.id;
            if (sample.down) {
                previousPointers.put(j4, new PreviousPointer(sample.uptime, sample.positionOnScreen, sample.down));
            } else {
                previousPointers.remove(j4);
            }
        }
        return new PendingSlot(changes, lazyHolder);
    }

    /**
     * Fails if the manager has been disposed. When a single-channel manager already bound to a
     * different channel sees a new one, it is promoted: each subscriber is copied with the old
     * channel into a multi-channel manager, which is activated and replaces value after the old
     * one is disposed. The block then runs inside a snapshot whose read observer records reads for
     * this channel, between beginWatch and endWatch.
     */
    public Object runAndWatch(ObservedChannel channel, WatchedBlock block) {
        if (((SubscriptionManager) this.value) == null) {
            Checks2.failState("Called runAndWatch on a manager that has been disposed of");
        }
        if (((SubscriptionManager) this.value) instanceof SingleChannelManager) {
            SingleChannelManager singleManager = (SingleChannelManager) ((SubscriptionManager) this.value);
            ChannelRef current = singleManager.channel;
            if (current != null && !current.equals(channel)) {
                MultiChannelManager multiManager = new MultiChannelManager();
                ChannelRef current2 = singleManager.channel;
                if (current2 == null) {
                    Checks2.failState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                NodeSet nodeSet = singleManager.subscribers;
                ArrayList arrayList = multiManager.subscriptions;
                if (nodeSet == null) {
                    Object obj = singleManager.subscriber;
                    obj.getClass();
                    arrayList.add(new ChannelSubscription(current2, obj));
                } else {
                    Object[] objArr = nodeSet.elements;
                    long[] jArr = nodeSet.metadata;
                    // length is the index of the last group scanned, two less than the metadata
                    // array length; with no groups to scan, no subscriptions are copied.
                    int length = jArr.length - 2;
                    if (length >= 0) {
                        int i = 0;
                        // Walks the metadata groups eight slots at a time and collects the occupied ones.
                        while (true) {
                            long j = jArr[i];
                            // A group is skipped when every one of its eight control bytes has its
                            // high bit set and its lowest bit clear; otherwise its slots are
                            // checked one byte at a time, and a byte below 128 marks a filled slot
                            // at index group * 8 + byte position.
                            if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Full groups scan 8 slots and the last group scans 7; for
                                // example, with a metadata array of length 3, group 0 scans 8
                                // slots and group 1 scans 7.
                                int i2 = 8 - ((~(i - length)) >>> 31);
                                for (int i3 = 0; i3 < i2; i3++) {
                                    if ((j & 255) < 128) {
                                        Object obj2 = objArr[(i << 3) + i3];
                                        arrayList.add(new ChannelSubscription(current2, obj2));
                                    }
                                    j >>= 8;
                                }
                                // Only the last group scans fewer than 8 slots, so this ends the
                                // walk after it.
                                if (i2 != 8) {
                                    break;
                                }
                            }
                            if (i == length) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                multiManager.activate();
                singleManager.dispose();
                this.value = multiManager;
            }
        }
        SubscriptionManager manager = (SubscriptionManager) this.value;
        manager.getClass();
        Function1 readObserver = manager.readObserverFor(channel);
        // The nested finally blocks restore the previous snapshot and dispose this one even if the
        // block throws; endWatch is reached only when the block returns normally.
        ObservedSnapshot snapshot = SnapshotRoot.current().withReadObserver(readObserver);
        manager.beginWatch(channel);
        Object result;
        try {
            ObservedSnapshot previous = snapshot.enter();
            try {
                result = block.invoke();
            } finally {
                ObservedSnapshot.restore(previous);
            }
        } finally {
            snapshot.dispose();
        }
        manager.endWatch();
        return result;
    }

    /**
     * Kind 13 holds a ComponentName and prints it in short form; every other kind uses
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                ComponentName componentName = (ComponentName) this.value;
                return "ProviderMetadata{ componentName=" + componentName.flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }

    /**
     * Closed handles are skipped; otherwise the handle is removed while holding the lock of the
     * listener list.
     */
    public void unregisterListener(ListenerHandle listenerHandle) {
        if (listenerHandle.closed) {
            return;
        }
        ConnectivityHolder connectivityHolder = (ConnectivityHolder) this.value;
        synchronized (((ArrayList) connectivityHolder.listeners)) {
            ((ArrayList) connectivityHolder.listeners).remove(listenerHandle);
        }
    }

    /**
     * Kind 0 marks a SignInFormBinding dirty; every other kind does the same steps on an
     * InputMethodUtils.
     */
    @Override
    public void release() {
        switch (this.kind) {
            case 0:
                invalidateState();
                return;
            default: {
                InputMethodUtils inputMethodUtils;
                synchronized ((InputMethodUtils) this.value) {
                    inputMethodUtils = (InputMethodUtils) this.value;
                    inputMethodUtils.dirtyFlags |= 2;
                }
                inputMethodUtils.requestRebind();
                return;
            }
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Delegates to the wrapped converter and wraps its result in Optional, so a null result
     * becomes an empty Optional.
     */
    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        return Optional.ofNullable(((BodyConverter) this.value).convert(responseBody));
    }

    /**
     * A zero velocity returns false and changes nothing; otherwise any running scroll is stopped
     * first and the velocity is truncated to int before being passed on, for example 1234.9
     * becomes 1234.
     */
    @Override
    public boolean fling(float f) {
        if (f != 0.0f) {
            stopScroll();
            ((NestedScrollView) this.value).k((int) f);
            return true;
        }
        return false;
    }

    /**
     * Emits the current location-enabled state at once, then registers a receiver for location
     * mode changes; the cancellation set on the emitter releases that receiver.
     */
    @Override
    public void registerLocationListener(ResultEmitter resultEmitter) {
        ListTask listTask = (ListTask) this.value;
        boolean isLocationEnabled = ((LocationStatus) listTask.locationStatus).isEnabled();
        AuthBroadcastReceiver authBroadcastReceiver = new AuthBroadcastReceiver(this, resultEmitter);
        resultEmitter.emit(isLocationEnabled);
        ((Context) listTask.context).registerReceiver(authBroadcastReceiver, new IntentFilter("android.location.MODE_CHANGED"));
        resultEmitter.setCancellation(new ReceiverRelease(1, this, authBroadcastReceiver));
    }

    @Override
    public void stopScroll() {
        ((NestedScrollView) this.value).mScroller.abortAnimation();
    }

    @Override
    public void updateDoodleAlpha(ItemInfo itemInfo) {
    }

    /**
     * Passes the item to the layout's updateItem with false, while updateDoodleAlpha leaves the
     * layout untouched.
     */
    @Override
    public void updateDoodleColor(ItemInfo itemInfo) {
        ((DoodleLayout) this.value).updateItem(itemInfo, false);
    }
}
