/*
 * Serves as a single implementation for many small interfaces, with the int type fixed per
 * instance choosing the behaviour of toString and create. Most interface methods are stateless
 * one-liners: argument pickers, constant answers, point offset arithmetic, codec queries through
 * MediaCodecList, and a JSON point reader. Window metrics come from unwrapping a Context to an
 * Activity, an input method service or an application. Static helpers delete text around a
 * collapsed cursor so that whole emoji spans go, show a conference calling dialog, and report
 * add-friend actions and results. measureLanguageQuality splits audio into ranges, scores each
 * range for speech, level and clipping, and combines language scores weighted by usable speech.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.events.NewAddFriendTrackerKt;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollLayoutManager;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import kotlin.Pair;

public final class MultiTypeHelper implements ByteRangeSource, CodecListSource, ConfigHolder6, ValueReader, ClientFactory, ScrollOrientation, InsetsListener, SharingPolicy, InstanceFactory, ComponentFactory, IntMapper, ValueMapper, Store, SizeCalculator {

    /**
     * Shared instances for type values 0 to 12.
     */
    public static final MultiTypeHelper TYPE_0 = new MultiTypeHelper(0);

    public static final MultiTypeHelper TYPE_1 = new MultiTypeHelper(1);

    public static final MultiTypeHelper TYPE_2 = new MultiTypeHelper(2);

    public static final MultiTypeHelper TYPE_3 = new MultiTypeHelper(3);

    public static final MultiTypeHelper TYPE_4 = new MultiTypeHelper(4);

    public static final MultiTypeHelper TYPE_5 = new MultiTypeHelper(5);

    public static final MultiTypeHelper TYPE_6 = new MultiTypeHelper(6);

    public static final MultiTypeHelper TYPE_7 = new MultiTypeHelper(7);

    public static final MultiTypeHelper TYPE_8 = new MultiTypeHelper(8);

    public static final MultiTypeHelper TYPE_9 = new MultiTypeHelper(9);

    public static final MultiTypeHelper TYPE_10 = new MultiTypeHelper(10);

    public static final MultiTypeHelper TYPE_11 = new MultiTypeHelper(11);

    public static final MultiTypeHelper TYPE_12 = new MultiTypeHelper(12);

    /**
     * Read by toString (16 and 29 have their own labels) and by create (20 builds a list, any
     * other value a SHA-256 digest).
     */
    public final int type;

    public MultiTypeHelper(int type) {
        this.type = type;
    }

    /**
     * Sets type 14; the RotationTable, the EMPTY long array and the IndexSet are created or read
     * here but not stored.
     */
    public MultiTypeHelper() {
        this.type = 14;

        new RotationTable(16);
        long[] emptyLongs = EmptyArrays.LONGS;
        new IndexSet();
    }


    /**
     * Arrays.copyOfRange pads with zero bytes when offset plus length runs past the array, and
     * throws when offset is negative or beyond the array end.
     */
    @Override
    public byte[] copyRange(int offset, int length, byte[] bytes) {
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    /**
     * Deletes leftLength units before and rightLength units after a collapsed cursor, widened to
     * cover every EmojiMarkSpan the range touches. It returns true only when such a span exists
     * and the delete ran. It returns false with no change on a null editable, a negative length, a
     * missing or non-empty selection, an unpaired surrogate when counting by code point, or a
     * range with no EmojiMarkSpan.
     */
    public static boolean deleteAroundCursor(EmojiInputConnection host, Editable editable, int leftLength, int rightLength, boolean allowAroundSurrogate) {
        if (editable == null || leftLength < 0 || rightLength < 0) {
            return false;
        }

        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start == -1 || end == -1 || start != end) {
            return false;
        }

        int deleteStart;
        int deleteEnd;
        // With allowAroundSurrogate the lengths count code points, not chars. For example, in "ab"
        // plus an emoji with the cursor at 4 and leftLength 2, the walk passes the low surrogate
        // at 3 and the high one at 2 as one step, then 'b' at 1, so deleteStart is 1.
        if (allowAroundSurrogate) {
            // Step over whole code points; an unpaired surrogate marks the range as invalid (-1).
            int remaining = Math.max(leftLength, 0);
            int beforeLength = editable.length();
            deleteStart = start;
            findStart:
            {
                if (deleteStart >= 0 && beforeLength >= deleteStart && remaining >= 0) {
                    invalidStart:
                    while (true) {
                        boolean inSurrogatePair = false;
                        while (true) {
                            if (remaining == 0) {
                                break findStart;
                            }

                            // Running past the start of the text is not an error unless a low
                            // surrogate is waiting for its high half; deletion then begins at 0,
                            // so asking for more code points than exist stops at the start.
                            if (--deleteStart < 0) {
                                if (inSurrogatePair) {
                                    break invalidStart;
                                }
                                deleteStart = 0;
                                break findStart;
                            }

                            char left = editable.charAt(deleteStart);
                            if (inSurrogatePair) {
                                if (!Character.isHighSurrogate(left)) {
                                    break invalidStart;
                                }
                                --remaining;
                                break;
                            }

                            if (!Character.isSurrogate(left)) {
                                --remaining;
                                continue;
                            }

                            // Walking left, a high surrogate met outside a pair has no low half
                            // after it, so the range is rejected.
                            if (Character.isHighSurrogate(left)) {
                                break invalidStart;
                            }

                            // The low half was seen; the next step left must be a high surrogate
                            // for the pair to count as one code point.
                            inSurrogatePair = true;
                        }
                    }
                }
                deleteStart = -1;
            }

            // The right walk mirrors the left one: a high surrogate starts a pair, the following
            // char must be a low surrogate, and a lone low surrogate rejects the range.
            remaining = Math.max(rightLength, 0);
            deleteEnd = editable.length();
            int contextEnd = end;
            findEnd:
            {
                if (contextEnd >= 0 && deleteEnd >= contextEnd && remaining >= 0) {
                    invalidEnd:
                    while (true) {
                        boolean inSurrogatePair = false;
                        while (true) {
                            if (remaining == 0) {
                                deleteEnd = contextEnd;
                                break findEnd;
                            }

                            // Reaching the end of the text leaves deleteEnd at editable.length(),
                            // clamping the range unless a pair is cut in half.
                            if (contextEnd >= deleteEnd) {
                                if (inSurrogatePair) {
                                    break invalidEnd;
                                }
                                break findEnd;
                            }

                            char right = editable.charAt(contextEnd);
                            if (inSurrogatePair) {
                                if (!Character.isLowSurrogate(right)) {
                                    break invalidEnd;
                                }
                                --remaining;
                                ++contextEnd;
                                break;
                            }

                            if (!Character.isSurrogate(right)) {
                                --remaining;
                                ++contextEnd;
                                continue;
                            }

                            if (Character.isLowSurrogate(right)) {
                                break invalidEnd;
                            }

                            ++contextEnd;
                            inSurrogatePair = true;
                        }
                    }
                }
                deleteEnd = -1;
            }

            // Either side being -1 means an unpaired surrogate, so nothing is deleted.
            if (deleteStart == -1 || deleteEnd == -1) {
                return false;
            }
        } else {
            // Without code point counting, the lengths are plain chars clamped to the text, so a
            // high surrogate can be left without its partner; the span widening below is what
            // keeps marked emoji whole.
            deleteStart = Math.max(start - leftLength, 0);
            deleteEnd = Math.min(end + rightLength, editable.length());
        }

        // No EmojiMarkSpan in range means false and no deletion.
        EmojiMarkSpan[] after = editable.getSpans(deleteStart, deleteEnd, EmojiMarkSpan.class);
        if (after != null && after.length > 0) {
            int minStart = deleteStart;
            int maxEnd = deleteEnd;
            int i = 0;

            for (int count = after.length; i < count; ++i) {
                EmojiMarkSpan deleteSpan = after[i];
                int spanStart = editable.getSpanStart(deleteSpan);
                int spanEnd = editable.getSpanEnd(deleteSpan);
                minStart = Math.min(spanStart, minStart);
                maxEnd = Math.max(spanEnd, maxEnd);
            }

            // The range grows to the smallest span start and the largest span end, then is clamped
            // to the text; e.g. deleting 5..6 inside a span 3..7 removes 3..7.
            int finalStart = Math.max(minStart, 0);
            int finalEnd = Math.min(maxEnd, editable.length());
            // The delete runs between beginBatchEdit and endBatchEdit on the host connection.
            host.beginBatchEdit();
            editable.delete(finalStart, finalEnd);
            host.endBatchEdit();
            return true;
        } else {
            return false;
        }
    }


    /**
     * The conference query goes into the fragment arguments under key_conf_query before the
     * fragment is handed to the manager with its tag.
     */
    public static void showCallingDialog(androidx.fragment.app.w fragmentManager, ConfQuery confQuery) {
        ConfCallingDialogFragment fragment = new ConfCallingDialogFragment();
        fragment.setArguments(BundleUtils2.bundleOf(new Pair("key_conf_query", confQuery)));
        fragment.f0(fragmentManager, "JTConfCallingDialogFragment");
    }


    /**
     * Reads the source fields from the person's extras; a missing arg_from or arg_from_path is
     * reported as "none", while the page values are passed as found, null included.
     */
    public static void reportNewAddFriendAction(Person person) {
        String from = (String) person.extras.get("arg_from");
        String fromPath = (String) person.extras.get("arg_from_path");
        NewAddFriendTrackerKt.newAddFriendAction(from == null ? "none" : from, fromPath == null ? "none" : fromPath,
                (String) person.extras.get("arg_from_page"), (String) person.extras.get("arg_previous_page"));
    }

    /**
     * Maps the numeric result to a label before reporting it with the same source fields as the
     * action report; for example -3 becomes "pending" and 2 becomes "waiting".
     */
    public static void reportNewAddFriendResult(Person person, int result) {
        String resultName;
        switch (result) {
            case -5:
                resultName = "capacity_full";
                break;
            case -4:
                resultName = "uid_not_found";
                break;
            case -3:
                resultName = "pending";
                break;
            case -2:
                resultName = "blockFrom";
                break;
            case -1:
                resultName = "fail";
                break;
            case 1:
                resultName = "ok";
                break;
            case 2:
                resultName = "waiting";
                break;
            case 3:
                resultName = "parent";
                break;
            // 0 and every code not listed above are reported as "cancel".
            default:
                resultName = "cancel";
                break;
        }

        String from = (String) person.extras.get("arg_from");
        String fromPath = (String) person.extras.get("arg_from_path");
        NewAddFriendTrackerKt.newAddFriendResult(from == null ? "none" : from, fromPath == null ? "none" : fromPath,
                resultName, (String) person.extras.get("arg_from_page"), (String) person.extras.get("arg_previous_page"));
    }

    /**
     * True when the span from point.y - number2 to point.y + number2 overlaps the open interval
     * from -numberX to numberY + numberX. For example, y 50, number2 20, numberY 50 and numberX 10
     * give 30 < 60 and 70 > -10, so true; at y 100, 80 < 60 fails, so false.
     */
    @Override
    public boolean isInVerticalBounds(Point point, int number, int number2, int numberY, int numberX) {
        return Integer.valueOf(point.y).intValue() - number2 < numberY + numberX && Integer.valueOf(point.y).intValue() + number2 > -numberX;
    }

    /**
     * Returns the second argument and ignores the first, like selectSecondValue and pickLast
     * below.
     */
    @Override
    public int selectSecond(int number, int number2) {
        return number2;
    }

    /**
     * Unwraps ContextWrapper layers until it meets an Activity or an InputMethodService, or a
     * wrapper with a null base. If the chain ends at a non-wrapper, the search restarts from the
     * original context, so an Application passed in directly is still accepted.
     */
    @Override
    public WindowMetrics2 createClient(Context context, DensityProvider densityProvider) {
        Context context2 = context;
        while (true) {
            if (!(context2 instanceof ContextWrapper)) {
                context2 = context;
                break;
            }
            // Activity and InputMethodService are both ContextWrappers, so they must be caught
            // before unwrapping goes past them.
            if (context2 instanceof Activity || context2 instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) context2;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            context2 = wrapper.getBaseContext();
        }

        // Activities get bounds from WindowBoundsCalculator instead of the full display size used
        // below.
        if (context2 instanceof Activity) {
            return createActivityClient((Activity) context2, densityProvider);
        }

        // Contexts other than an Activity, an InputMethodService or an Application are rejected
        // through CaseDispatcher.throwIllegalArgument.
        if (!(context2 instanceof InputMethodService) && !(context2 instanceof Application)) {
            CaseDispatcher.throwIllegalArgument("Must provide a UiContext or Application Context");
            return null;
        }

        // The system service is taken from the original context, not the unwrapped one, and the
        // bounds span the default display's real size from (0, 0).
        Object systemService = context.getSystemService("window");
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return new WindowMetrics2(new Rect(0, 0, point.x, point.y), densityProvider.getDensity(context));
    }

    /**
     * Moves windowOffset down by the value the interpolator gives for duration and keeps its x;
     * e.g. y 10 and applyTo 25 give y 35.
     */
    @Override
    public void applyOffset(OffsetInterpolator animation, int duration, Point windowOffset) {
        windowOffset.set(windowOffset.x, animation.applyTo(duration) + windowOffset.y);
    }

    /**
     * Returns false for any MIME type and capabilities.
     */
    @Override
    public boolean supportsCodec(String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    /**
     * The width argument is not used; e.g. height 800 and y 300 give 500.
     */
    @Override
    public float distanceTo(Point from, int width, int height) {
        return Integer.valueOf(height).intValue() - from.y;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public WindowMetrics2 createActivityClient(Activity activity, DensityProvider densityProvider) {
        Rect rect = WindowBoundsCalculator.getInstance().computeCurrentBounds(activity);
        return new WindowMetrics2(new Bounds(rect), densityProvider.getDensity(activity));
    }

    /**
     * True only for feature "secure-playback" together with MIME type "video/avc"; capabilities
     * are not consulted.
     */
    @Override
    public boolean isSecureAvcCodec(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    /**
     * Looks up the Executor registered under the Marker4 qualifier in the container and wraps it
     * with DispatcherHelper.fromExecutor.
     */
    @Override
    public Object provideExecutor(BluetoothController container) {
        Object g = container.get(new ConfigSource3(Marker4.class, Executor.class));
        return DispatcherHelper.fromExecutor((Executor) g);
    }

    /**
     * Sets windowOffset to point moved up by number; windowOffset's previous value is overwritten.
     */
    @Override
    public void subtractOffset(Point point, int number, Point windowOffset) {
        windowOffset.set(point.x, point.y - Integer.valueOf(number).intValue());
    }

    @Override
    public void scrollToPosition(int number, RecyclerProxy proxy) {
        ((DiscreteScrollLayoutManager) proxy.layoutManager).e0(number);
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * Compares the views at index 0 and at index I() - 1 against extraSpace and o + extraSpace;
     * the result is true when either end's test passes.
     */
    @Override
    public boolean hasScrollableItems(DiscreteScrollLayoutManager discreteLayoutManager) {
        RecyclerProxy proxy = discreteLayoutManager.recyclerProxy;
        View anyCenterChild = ((DiscreteScrollLayoutManager) proxy.layoutManager).H(0);
        int lastIndex = ((DiscreteScrollLayoutManager) proxy.layoutManager).I() - 1;
        View anyCenterChild2 = ((DiscreteScrollLayoutManager) proxy.layoutManager).H(lastIndex);

        int animationTicks = discreteLayoutManager.extraSpace;
        int viewportBottomY = (discreteLayoutManager.o + animationTicks);

        boolean layoutIsShortAtTheTop = androidx.recyclerview.widget.k.S(anyCenterChild) > -animationTicks && androidx.recyclerview.widget.k.U(anyCenterChild) > 0;
        boolean layoutIsShortAtTheBottom = androidx.recyclerview.widget.k.M(anyCenterChild2) < viewportBottomY && androidx.recyclerview.widget.k.U(anyCenterChild2) < discreteLayoutManager.T() - 1;
        return layoutIsShortAtTheTop || layoutIsShortAtTheBottom;
    }

    @Override
    public int selectSecondValue(int x, int y) {
        return y;
    }

    /**
     * Reads a point scaled by scale: arrays and objects go to JsonPointParser, while a bare number
     * pair becomes a PointF directly.
     */
    @Override
    public Object readValue(JsonStreamReader jsonReader, float scale) throws IOException {
        JsonTokenKind next = jsonReader.peekToken();
        if (next == JsonTokenKind.BEGIN_ARRAY) {
            return JsonPointParser.parsePoint(jsonReader, scale);
        } else if (next == JsonTokenKind.BEGIN_OBJECT) {
            return JsonPointParser.parsePoint(jsonReader, scale);
        } else if (next == JsonTokenKind.NUMBER) {
            PointF pointF = new PointF((float) jsonReader.nextDouble() * scale, (float) jsonReader.nextDouble() * scale);
            while (true) {
                boolean bool3 = jsonReader.hasNext();
                if (!bool3) break;
                jsonReader.skipValue();
            }
            return pointF;
        } else {
            // Any other token, such as a string or null, cannot form a point and raises
            // IllegalArgumentException naming the token.
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + next);
        }
    }

    /**
     * The store keeps nothing: get returns null for any key and put discards what it is given.
     */
    @Override
    public StoredValue get(String key) {
        return null;
    }

    @Override
    public void put(String key, StoredValue value) {
    }

    @Override
    public int identity(int element) {
        return element;
    }

    /**
     * Only type 16 and type 29 have their own labels; every other type uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 16:
                return "Empty";
            case 29:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    @Override
    public int pickLast(int lhs, int rhs) {
        return rhs;
    }

    /**
     * Returns 0 whatever the argument.
     */
    @Override
    public int zero(int number) {
        return 0;
    }

    @Override
    public boolean alwaysTrue() {
        return true;
    }

    /**
     * Pads the view by the insets returned for mask 519 and returns windowInsets unchanged.
     */
    @Override
    public InsetsProvider applyWindowInsets(View v, InsetsProvider windowInsets) {
        Insets2 systemWindowInsetsCompat = windowInsets.impl.getInsets(519);
        v.setPadding(systemWindowInsetsCompat.left, systemWindowInsetsCompat.top, systemWindowInsetsCompat.right, systemWindowInsetsCompat.bottom);
        return windowInsets;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    /**
     * A null value throws NullPointerException.
     */
    @Override
    public Object stringify(Object value) {
        return value.toString();
    }

    /**
     * Builds a new object on every call, so callers never share one.
     */
    @Override
    public Object create() {
        switch (this.type) {
            case 20:
                return new ArrayList();
            // Every type except 20 gets a new SHA-256 digest; a missing algorithm is rethrown as
            // RuntimeException.
            default:
            {
                DigestWrapper digest = null;
                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA-256");
                    digest = new DigestWrapper(instance);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
                return digest;
            }
        }
    }

    /**
     * Builds a language-identification quality report over totalSamples of audio, treating 16000
     * samples as one second. Each range from SegmentPlanner is read, rated for speech, level and
     * clipping, and identified; only ranges with enough speech and little clipping add to the
     * weighted language scores. Cancellation is checked through stopToken before each range and
     * each VAD frame.
     */
    public LidQualityReport measureLanguageQuality(long totalSamples, SampleSource sampleSource, LidQualityConfig config, LanguageIdentifier identifier, VoiceActivityDetector vad, StopToken stopToken, long identifyTimeout) {
        Double topScore = null;
        // A negative totalSamples goes to CaseDispatcher.throwIllegalArgument.
        if (totalSamples >= 0L) {
            // A failed VAD reset is reported as NATIVE_UNRESPONSIVE, and the method returns null
            // without reading any audio.
            if (vad.reset()) {
                Map scores = NoEntriesMap.INSTANCE;
                // Zero samples produce a report with empty scores, no segments and zero durations.
                if (totalSamples == 0L) {
                    int durationInit = TimeDuration.classInit;
                    LanguageScores emptyScores = new LanguageScores(scores, 0L);
                    ScoreKind kind = ScoreKind.PROBABILITY;
                    NoItemsList noSegments = NoItemsList.INSTANCE;
                    LidQualityDetails details = new LidQualityDetails(noSegments, 0L, 0L, kind, null, null, 96);
                    return new LidQualityReport(emptyScores, details);
                }
                List ranges = SegmentPlanner.split(totalSamples, LidQualityMath.segmentSpec(config));
                int size = ranges.size();
                ArrayList segments = new ArrayList<>(size);
                LinkedHashMap weightedScores = new LinkedHashMap<>();
                ScoreKind kind = ScoreKind.PROBABILITY;
                double totalWeight = 0.0;
                String language = null;
                for (SampleRange range : (List<SampleRange>) ranges) {
                    stopToken.checkCancelled();
                    short[] samples = (short[]) sampleSource.invoke(range);
                    // A range whose sample count differs from its length is skipped entirely; it
                    // adds no segment and no weight.
                    if (samples.length == CollectionHelper.count(range)) {
                        long rangeStart = range.start;
                        double speechRatio;
                        // For example, 1300 samples give frames of 512, 512 and 276 padded to 512,
                        // so 3 frames; 2 speech frames give a ratio of about 0.667.
                        if (samples.length == 0) {
                            speechRatio = 0.0;
                        } else {
                            long frameCount = 0L;
                            long speechFrames = 0L;
                            int frameEnd;
                            // Feed the VAD fixed frames of 512 samples, zero-padding the last one.
                            for (int offset = 0; offset < samples.length; offset = frameEnd) {
                                stopToken.checkCancelled();
                                frameEnd = Math.min(samples.length, offset + 512);
                                short[] frame = frameEnd - offset == 512 ? ArrayHelper.copyOfRange(samples, offset, frameEnd) : Arrays.copyOf(ArrayHelper.copyOfRange(samples, offset, frameEnd), 512);
                                AudioChunk frameChunk = new AudioChunk(rangeStart + offset, frame);
                                if (vad.process(new VadInput(frameChunk, stopToken)).isSpeech) {
                                    speechFrames += 1L;
                                }
                                frameCount += 1L;
                            }
                            speechRatio = (double) speechFrames / frameCount;
                        }
                        // Level in dBFS from the RMS of samples scaled by 32768: a constant
                        // half-scale signal gives 20 * log10(0.5), about -6 dB, and all-zero
                        // samples stay at negative infinity.
                        int length = samples.length;
                        double levelDb = Double.NEGATIVE_INFINITY;
                        if (length != 0) {
                            double sumSquares = 0.0;
                            for (short sample : samples) {
                                double normalized = sample / 32768.0;
                                sumSquares += normalized * normalized;
                            }
                            double rms = Math.sqrt(sumSquares / samples.length);
                            if (!(rms <= 0.0)) {
                                levelDb = 20.0 * Math.log10(rms);
                            }
                        }
                        double clippedRatio;
                        // The clipped ratio counts samples at full scale, 32767 or -32768; e.g. 10
                        // of 1000 give 0.01.
                        if (samples.length == 0) {
                            clippedRatio = 0.0;
                        } else {
                            long clipped = 0L;
                            for (short sample : samples) {
                                if (sample == 32767 || sample == -32768) {
                                    clipped += 1L;
                                }
                            }
                            clippedRatio = (double) clipped / samples.length;
                        }
                        long chunkStart = range.start;
                        AudioChunk fullChunk = new AudioChunk(chunkStart, samples);
                        // kind, language and topScore are overwritten on each identified range, so
                        // the report carries the values from the last one.
                        IdentificationResult result = identifier.identify(new IdentificationRequest(fullChunk, identifyTimeout, stopToken));
                        kind = ScoreKind.valueOf(result.scoreKind.name());
                        language = result.topLanguage;
                        topScore = result.topScore;
                        // Every identified range is recorded as a segment with key-sorted float
                        // scores, whether or not it passes the weighting gate below.
                        Map rangeScores = LidQualityMath.scoresOf(result, scores);
                        long speechSamples = (long) (samples.length * speechRatio);
                        int rangeCapacity = MapCapacity.forSize(rangeScores.size());
                        Map floatScores = new LinkedHashMap<>(rangeCapacity);
                        for (Map.Entry entry : (Set<Map.Entry>) rangeScores.entrySet()) {
                            floatScores.put(entry.getKey(), (float) ((Number) entry.getValue()).doubleValue());
                        }
                        TreeMap sortedScores = new TreeMap<>(floatScores);
                        segments.add(new SegmentQuality(range, speechRatio, levelDb, clippedRatio, sortedScores));
                        // The weight is speech samples times (1 - clippedRatio); for example, 1000
                        // samples at speech ratio 0.5 and clipped ratio 0.01 give 500 speech
                        // samples and a weight of 495.
                        if (speechSamples >= config.minSpeechSamples && !(clippedRatio > config.maxClippedRatio)) {
                            double weight = (1.0 - clippedRatio) * speechSamples;
                            if (weight > 0.0 && !rangeScores.isEmpty()) {
                                totalWeight += weight;
                                for (Map.Entry entry : (Set<Map.Entry>) rangeScores.entrySet()) {
                                    String key = (String) entry.getKey();
                                    double value = ((Number) entry.getValue()).doubleValue();
                                    Double previous = (Double) weightedScores.get(key);
                                    weightedScores.put(key, value * weight + (previous != null ? previous.doubleValue() : 0.0));
                                }
                            }
                        }
                    }
                }
                // The analysed duration covers each sample once even when segment ranges overlap.
                int capacity = CollectionSizes.sizeOrDefault(segments, 10);
                ArrayList segmentRanges = new ArrayList<>(capacity);
                int segmentCount = segments.size();
                int index = 0;
                while (index < segmentCount) {
                    Object item = segments.get(index);
                    index++;
                    segmentRanges.add(((SegmentQuality) item).range);
                }
                long analyzedDuration;
                if (segmentRanges.isEmpty()) {
                    int durationInit = TimeDuration.classInit;
                    analyzedDuration = 0L;
                } else {
                    // Merge overlapping or adjacent ranges and sum their covered length.
                    List sorted = CollectionHelper.sortedWith(segmentRanges, new SortComparator(2));
                    long mergedStart = ((SampleRange) CollectionHelper.first(sorted)).start;
                    long mergedEnd = ((SampleRange) CollectionHelper.first(sorted)).end;
                    long covered = 0L;
                    for (SampleRange range : (List<SampleRange>) CollectionHelper.drop((Iterable) sorted, 1)) {
                        long start = range.start;
                        long end = range.end;
                        // Ranges are inclusive, so a start one past the current end joins the
                        // current run. For example, 0..999, 1000..1999 and 3000..3999 merge to
                        // 0..1999 plus 3000..3999, 3000 samples, which is 3000 * 10^9 / 16000 =
                        // 187,500,000 ns.
                        if (start <= mergedEnd + 1L) {
                            end = Math.max(mergedEnd, end);
                        } else {
                            covered = mergedEnd - mergedStart + 1L + covered;
                            mergedStart = start;
                        }
                        mergedEnd = end;
                    }
                    int durationInit = TimeDuration.classInit;
                    analyzedDuration = DurationFactory.toDuration((mergedEnd - mergedStart + 1L + covered) * 1000000000L / 16000L, DurationScale.NANOSECONDS);
                }
                LanguageScores languageScores;
                // Each language's weighted sum is divided by the total weight, then rescaled so
                // the scores sum to 1; e.g. averages 0.3 and 0.1 become 0.75 and 0.25.
                if (!(totalWeight <= 0.0) && !weightedScores.isEmpty()) {
                    int averagedCapacity = MapCapacity.forSize(weightedScores.size());
                    LinkedHashMap averaged = new LinkedHashMap<>(averagedCapacity);
                    for (Map.Entry entry : (Set<Map.Entry>) weightedScores.entrySet()) {
                        averaged.put(entry.getKey(), ((Number) entry.getValue()).doubleValue() / totalWeight);
                    }
                    double total = CollectionHelper.sum((Iterable) averaged.values());
                    // When the averages sum to zero or less, scores stays the empty map.
                    if (total > 0.0) {
                        int normalizedCapacity = MapCapacity.forSize(averaged.size());
                        Map normalized = new LinkedHashMap<>(normalizedCapacity);
                        for (Map.Entry entry : (Set<Map.Entry>) averaged.entrySet()) {
                            normalized.put(entry.getKey(), (float) (((Number) entry.getValue()).doubleValue() / total));
                        }
                        scores = new TreeMap<>(normalized);
                    }
                    languageScores = new LanguageScores(scores, analyzedDuration);
                } else {
                    languageScores = new LanguageScores(scores, analyzedDuration);
                }
                int durationInit = TimeDuration.classInit;
                // The total duration uses the same sample-to-nanosecond conversion as the analysed
                // duration, over all totalSamples.
                long totalDuration = DurationFactory.toDuration(totalSamples * 1000000000L / 16000L, DurationScale.NANOSECONDS);
                LidQualityDetails details = new LidQualityDetails(segments, analyzedDuration, totalDuration, kind, language, topScore, 64);
                return new LidQualityReport(languageScores, details);
            }
            FailureKind failureKind = FailureKind.NATIVE_UNRESPONSIVE;
            ErrorReporter.report(new LidFailure(failureKind, "LID quality VAD reset failed; refusing to measure with unknown native state", false,
                    null, null, 28));
            return null;
        }
        CaseDispatcher.throwIllegalArgument("totalSamples must not be negative");
        return null;
    }

}
