/*
 * One class whose instances, told apart by the kind field, implement many small callback
 * interfaces, alongside several unrelated static helpers. The helpers map setting codes to labels
 * and unlink a key from a shared linked map in GlobalState.orderState with a compare-and-set loop.
 * They also pick a hardware video encoder and size, with a bitrate read from a JSON config, build
 * a spoken-language identifier and read protobuf unknown fields into a store. findDoodleEncoder
 * calls getBitrate for every result it builds, and parseUnknownField calls itself for nested
 * groups. Among the interface methods only get() reads kind; the others return fixed values,
 * casts, a KeyAgreement or a lazily created shared instance.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;
import android.util.Size;

import com.google.firebase.perf.session.SessionManager;
import com.k2fsa.sherpa.onnx.SpokenLanguageIdentification;
import com.k2fsa.sherpa.onnx.SpokenLanguageIdentificationConfig;
import com.k2fsa.sherpa.onnx.SpokenLanguageIdentificationWhisperConfig;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;
import java.util.Objects;

import javax.crypto.KeyAgreement;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

/**
 * The shared VARIANT instances differ only in kind, which matters solely to get().
 */
public final class AppFactories implements Factory, NotificationFactory, Transformer, Component, Creator, Parser, Resolver, CipherFactory, Provider2 {
    public static final AppFactories VARIANT_1 = new AppFactories(1);
    public static final AppFactories VARIANT_2 = new AppFactories(2);
    public static final AppFactories VARIANT_4 = new AppFactories(4);
    public static final AppFactories VARIANT_5 = new AppFactories(5);
    public static final AppFactories VARIANT_7 = new AppFactories(7);
    public static final AppFactories VARIANT_8 = new AppFactories(8);
    public static final AppFactories VARIANT_9 = new AppFactories(9);
    public static final AppFactories VARIANT_10 = new AppFactories(10);
    public static final AppFactories VARIANT_11 = new AppFactories(11);
    public static final AppFactories VARIANT_12 = new AppFactories(12);

    /**
     * get() returns a new MultiHandler(10) for kind 16 and the SessionManager instance for every
     * other kind, including the 20 set by the Request3 constructor.
     */
    public final int kind;

    public AppFactories(int kind) {
        this.kind = kind;
    }

    public AppFactories(Request3 block) {
        this.kind = 20;
    }

    /**
     * Codes "0", "1" and "2" each select their own string resource, and any other code keeps the
     * fallback resource. A null code throws NullPointerException, because a switch on a String
     * calls hashCode.
     */
    public static final String getLabelForCode(Context context, String code) {
        int resId = 2132017268;
        switch (code) {
            case "0":
                resId = 2132018625;
                break;
            case "1":
                resId = 2132017830;
                break;
            case "2":
                resId = 2132017394;
                break;
        }
        String label = context.getString(resId);
        // getClass() serves as a null check and throws if getString returned null.
        label.getClass();
        return label;
    }

    /**
     * Intrinsics.areEqual tolerates null, so a null or unknown code falls through to the fallback
     * resource label.
     */
    public static final String getSampleRateLabel(Context context, String code) {
        if (Intrinsics.areEqual(code, "0")) {
            return "16000";
        }
        if (Intrinsics.areEqual(code, "1")) {
            return "44100";
        }
        String label = context.getString(2132017268);
        label.getClass();
        return label;
    }

    /**
     * Removes key from a doubly linked ordering stored as a persistent map. Each key maps to an
     * ObjectPair of its previous and next keys, and ToastStyle.END marks either end. For
     * A<->B<->C, removing B rewrites A to (END, C) and C to (A, END), leaving head A and tail C.
     * Removing A instead makes B the head. A new StateValue is built each attempt rather than
     * editing the old one.
     */
    public static final void updateState(final BitmapPool key) {
        StateValue prev;
        StateValue next;

        StateFlowSource mainState;
        do {
            mainState = GlobalState.orderState;
            prev = (StateValue) mainState.getValue();
            LinkMap map = prev.links;

            ObjectPair link = (ObjectPair) map.get(key);
            // An absent key leaves next equal to prev, which ends the loop without a
            // compareAndSet.
            if (link == null) {
                next = prev;
            } else {
                Object prevKey = link.first;
                Object nextKey = link.second;

                // The hash of a null key is taken as 0. If the root is unchanged the key was not
                // there, so the size stays. An empty root becomes LinkMap.EMPTY, and otherwise the
                // size drops by one.
                MapNode newRoot = map.root.remove(key != null ? key.hashCode() : 0, 0, key);
                if (map.root != newRoot) {
                    map = newRoot == null ? LinkMap.EMPTY : new LinkMap(newRoot, map.size - 1);
                }

                Object sentinel = ToastStyle.END;

                if (prevKey != sentinel) {
                    Object p = map.get(prevKey);
                    // A neighbour named in the pair must itself be in the map; getClass() throws
                    // if it is missing.
                    p.getClass();
                    ObjectPair nt1 = (ObjectPair) p;
                    map = map.put(prevKey, new ObjectPair(nt1.first, nextKey));
                }

                if (nextKey != sentinel) {
                    Object p = map.get(nextKey);
                    p.getClass();
                    ObjectPair nt1 = (ObjectPair) p;
                    map = map.put(nextKey, new ObjectPair(prevKey, nt1.second));
                }

                // Only when the removed key had no predecessor does its successor become the head,
                // and likewise its predecessor becomes the tail.
                Object head = (prevKey != sentinel) ? prev.head : nextKey;
                Object tail = (nextKey != sentinel) ? prev.tail : prevKey;
                next = new StateValue(head, tail, map);
            }
        } while (prev != next && !mainState.compareAndSet(prev, next));
    }

    /**
     * Runs two passes, and in each pass tries the MIME types in order: HEVC then AVC, or only AVC
     * when preferSmall is set. In the first pass (flag true) it returns the first encoder that
     * supports the exact size at 30 fps. In the second pass it scans every encoder of a MIME type
     * for the largest downscaled size, and returns that best before moving on to the next type. If
     * nothing fits, it throws EncoderUnavailableException.
     */
    public static final VideoEncoding findDoodleEncoder(Size size, boolean preferSmall, String configJson) {
        List<String> mimeTypes;
        if (preferSmall) {
            mimeTypes = CollectionsKt.listOf("video/avc");
        } else {
            mimeTypes = CollectionsKt.listOf(new String[]{"video/hevc", "video/avc"});
        }
        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();

        for (Boolean downscaleFirst : (List<Boolean>) CollectionsKt.listOf(new Boolean[]{Boolean.TRUE, Boolean.FALSE})) {
            boolean downscaleFirstValue = downscaleFirst.booleanValue();

            for (String mime : mimeTypes) {
                ArrayCursor it = ResultFactory3.arrayOf(codecInfos);
                VideoEncoding best = null;
                double bestScale = 0.0;

                while (it.hasNext()) {
                    MediaCodecInfo info = (MediaCodecInfo) it.next();
                    // Decoders are skipped; only encoders can be chosen.
                    if (!info.isEncoder()) continue;

                    String[] types = info.getSupportedTypes();
                    types.getClass();
                    int len = types.length;
                    int i = 0;

                    // Only the first supported type that matches mime is examined per codec; every
                    // path out of the match ends in break or return.
                    while (i < len) {
                        if (!LongParser.textEquals(types[i], mime, true)) {
                            i++;
                            continue;
                        }

                        MediaCodecInfo.CodecCapabilities caps;
                        try {
                            caps = info.getCapabilitiesForType(mime);
                        } catch (IllegalArgumentException ignored) {
                            break;
                        }

                        int[] colorFormats = caps.colorFormats;
                        colorFormats.getClass();

                        // The codec must list this specific color format or it is skipped.
                        if (!ByteUtil.contains(2130708361, colorFormats)) {
                            break;
                        }

                        MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
                        if (videoCaps == null) {
                            break;
                        }

                        // Alignments are raised to at least 2, so chosen dimensions are always
                        // even.
                        int widthStep = Math.max(2, videoCaps.getWidthAlignment());
                        int heightStep = Math.max(2, videoCaps.getHeightAlignment());

                        if (!downscaleFirstValue) {
                            int lowW = videoCaps.getSupportedWidths().getLower().intValue();
                            // Rounds the codec's minimum width up to a multiple of widthStep, e.g.
                            // min 100 with step 16 gives 112.
                            int widthFloor = ((lowW + widthStep - 1) / widthStep) * widthStep;
                            int upperW = videoCaps.getSupportedWidths().getUpper().intValue();
                            double maxWScale = upperW / (double) size.getWidth();
                            int upperH = videoCaps.getSupportedHeights().getUpper().intValue();
                            double maxHScale = upperH / (double) size.getHeight();
                            // Capped at 1.0 so the size is never enlarged. For 1920x1080 on a
                            // codec whose upper limits are 1280x720, both ratios are 0.667, giving
                            // targetMaxW = 1280 with step 16.
                            double maxScale = Math.min(1.0, Math.min(maxWScale, maxHScale));
                            int targetMaxW = Math.max(widthFloor, (int)(maxScale * size.getWidth()) / widthStep * widthStep);

                            if (widthStep <= 0) {
                                CaseDispatcher.throwIllegalArgument(StringUtils3.joinNumber(widthStep, "Step must be positive, was: ", "."));
                                return null;
                            }

                            int stepDown = -widthStep;
                            int lastCandidate = RangeUtils.nearestStepValue(targetMaxW, widthFloor, stepDown);
                            // When the step range from targetMaxW down toward widthFloor is empty,
                            // this codec is skipped.
                            if (lastCandidate > targetMaxW) break;

                            // Walks widths downward by widthStep. Smaller widths only give smaller
                            // scales, so the loop stops as soon as the width scale cannot beat
                            // bestScale, which also carries over from earlier codecs of the same
                            // MIME type.
                            for (int width = targetMaxW; ; width += stepDown) {
                                double wScale = width / (double) size.getWidth();
                                if (wScale <= bestScale) {
                                    break;
                                }

                                Range<Integer> hRange;
                                try {
                                    hRange = videoCaps.getSupportedHeightsFor(width);
                                } catch (IllegalArgumentException ignored) {
                                    hRange = null;
                                }

                                if (hRange != null) {
                                    int hLow = hRange.getLower().intValue();
                                    int hMin = ((hLow + heightStep - 1) / heightStep) * heightStep;
                                    int hHigh = hRange.getUpper().intValue();
                                    int hMax = (hHigh / heightStep) * heightStep;

                                    if (hMin <= hMax) {
                                        // Keeps the source aspect ratio, rounded down to
                                        // heightStep, then clamps into the aligned height range.
                                        // For 1920x1080 at width 1280 this gives 720.
                                        int idealHeight = (int)(size.getHeight() * (double) width / size.getWidth()) / heightStep * heightStep;
                                        int height = MathUtils2.clamp(idealHeight, hMin, hMax);

                                        if (videoCaps.areSizeAndRateSupported(width, height, 30.0)) {
                                            double hScale = height / (double) size.getHeight();
                                            // The score is the smaller of the two scales, so a
                                            // height pushed down by clamping lowers it.
                                            double newScale = Math.min(wScale, hScale);
                                            if (newScale > bestScale) {
                                                bestScale = newScale;
                                                best = new VideoEncoding(
                                                        Objects.requireNonNull(info.getName()),
                                                        mime,
                                                        new Size(width, height),
                                                        getBitrate(mime, configJson)
                                                );
                                            }
                                        }
                                    }
                                }

                                if (width == lastCandidate) break;
                            }

                            // The scaled pass never returns directly; best is compared across all
                            // codecs before it is used.
                            break;
                        }

                        // The exact pass needs both source dimensions to match the alignment and
                        // the codec to support that size at 30 fps.
                        if (size.getWidth() % widthStep == 0
                                && size.getHeight() % heightStep == 0
                                && videoCaps.areSizeAndRateSupported(size.getWidth(), size.getHeight(), 30.0)) {
                            return new VideoEncoding(
                                    Objects.requireNonNull(info.getName()),
                                    mime,
                                    size,
                                    getBitrate(mime, configJson)
                            );
                        }

                        break;
                    }
                }

                if (best != null) {
                    return best;
                }
            }
        }

        throw new EncoderUnavailableException("no supported doodle video encoder");
    }

    /**
     * getClass() null-checks each argument. The identifier uses encoder and decoder as the Whisper
     * model parts and config.provider as the last configuration argument.
     */
    public static Punctuator createLanguageIdentifier(String encoder, String decoder, LanguageConfig config) {
        encoder.getClass();
        decoder.getClass();
        config.getClass();

        SpokenLanguageIdentification identifier = new SpokenLanguageIdentification(
                null,
                new SpokenLanguageIdentificationConfig(
                        new SpokenLanguageIdentificationWhisperConfig(encoder, decoder, -1),
                        2,
                        false,
                        config.provider
                )
        );
        return new Punctuator(identifier, 2);
    }

    public static int getBitrate(String mime, String json) {
        // Bitrate in bit/s from the first entry for the codec whose durationMin is "any"
        try {
            JSONObject root = new JSONObject(json);
            // Any MIME other than HEVC reads the "h264" list.
            String key = Intrinsics.areEqual(mime, "video/hevc") ? "h265" : "h264";
            JSONArray tiers = root.optJSONArray(key);

            if (tiers != null) {
                int count = tiers.length();
                for (int i = 0; i < count; i++) {
                    JSONObject tier = tiers.optJSONObject(i);
                    if (tier == null) continue;

                    int kbps = tier.optInt("kbps");
                    String filter = tier.optString("durationMin");

                    // optInt yields 0 for a missing key, which the lower bound rejects. The upper
                    // bound keeps kbps * 1000 within int: 2147483 kbps gives 2147483000, while
                    // 2147484 would overflow.
                    if (Intrinsics.areEqual(filter, "any") && 1 <= kbps && kbps < 2147484) {
                        return kbps * 1000;
                    }
                }
            }
        } catch (JSONException ignored) {
        }

        // Falls back to 2 Mbit/s when the JSON is malformed, the codec list is absent, or no entry
        // matches.
        return 2000000;
    }

    /**
     * The tag packs the field number above three wire-type bits. For example, tag 26 is field 3
     * with wire type 2. Each field is stored in target under a key rebuilt from the field number
     * and wire type. It returns false only for an end-group tag inside a group, which tells the
     * caller the group is over.
     */
    public static boolean parseUnknownField(int depth, CursorState2 state, Object target) throws IOException {
        int tag = state.tag;
        CodedReader reader = (CodedReader) state.input;

        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;

        switch (wireType) {
            case 0: {
                // requireWireType checks the state against the expected type before the raw reader
                // is used.
                state.requireWireType(0);
                long varint = reader.readVarint();
                ((UnknownFieldStore) target).addField(fieldNumber << 3, varint);
                return true;
            }

            case 1: {
                state.requireWireType(1);
                long fixed64 = reader.readFixed64();
                ((UnknownFieldStore) target).addField(fieldNumber << 3 | 1, fixed64);
                return true;
            }

            case 2: {
                ByteString3 bytes = state.readBytes();
                ((UnknownFieldStore) target).addField(fieldNumber << 3 | 2, bytes);
                return true;
            }

            case 3: {
                UnknownFieldStore nested = UnknownFieldStore.newMutableInstance();
                int groupTag = fieldNumber << 3 | 4;

                // Nesting of 100 levels or more is refused, to bound recursion.
                int nextDepth = depth + 1;
                if (nextDepth >= 100) {
                    throw new InvalidProtocolBufferException2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }

                int nestedTag;
                while (true) {
                    nestedTag = state.readTag();
                    // Nested fields are read until the reader reports Integer.MAX_VALUE, which
                    // this loop treats as end of input, or until a field returns false for an
                    // end-group tag.
                    if (nestedTag == Integer.MAX_VALUE || !parseUnknownField(nextDepth, state, nested)) {
                        break;
                    }
                }

                // The tag that ended the loop must be the end-group tag for this same field
                // number; input that ran out or a mismatched group is rejected.
                if (groupTag != state.tag) {
                    throw new InvalidProtocolBufferException2("Protocol message end-group tag did not match expected tag.");
                }

                // The finished nested store is marked immutable before it is attached to target.
                if (nested.mutable) {
                    nested.mutable = false;
                }

                ((UnknownFieldStore) target).addField(fieldNumber << 3 | 3, nested);
                return true;
            }

            case 4: {
                // An end-group tag is only valid inside a group, so depth 0 is an error.
                if (depth == 0) {
                    throw new InvalidProtocolBufferException2("Protocol message end-group tag did not match expected tag.");
                }
                return false;
            }

            case 5: {
                state.requireWireType(5);
                int fixed32 = reader.readFixed32();
                ((UnknownFieldStore) target).addField(fieldNumber << 3 | 5, fixed32);
                return true;
            }

            default:
                throw InvalidProtocolBufferException2.invalidWireType();
        }
    }

    /**
     * Replaces the shared DEFAULT_INSTANCE with a new mutable store on first use and saves it on
     * the message, so additions go to a per-message store.
     */
    public static UnknownFieldStore getUnknownFields(Object message) {
        ProtoMessage gm = (ProtoMessage) message;
        UnknownFieldStore fields = gm.unknownFields;

        if (fields == UnknownFieldStore.DEFAULT_INSTANCE) {
            fields = UnknownFieldStore.newMutableInstance();
            gm.unknownFields = fields;
        }

        return fields;
    }

    /**
     * The timestamp and continuation are ignored; the result is a zero DragOffset.
     */
    @Override
    public Object createEmptyFlow(long timestamp, Continuation continuation) {
        return new DragOffset(0L);
    }

    @Override
    public Object createEmptyFlowRange(long start, long end, Continuation continuation) {
        return new DragOffset(0L);
    }

    @Override
    public Notification buildNotification(DownloadTask2 task, DownloadState state) {
        state.getClass();
        return null;
    }

    @Override
    public Object transform(Object value) {
        return (byte[]) value;
    }

    @Override
    public void dismiss(DownloadTask2 task) {
    }

    @Override
    public Object createCipher(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return KeyAgreement.getInstance(algorithm);
        }
        return KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 16:
                return new MultiHandler(10);
            default:
                SessionManager instance = SessionManager.getInstance();
                Preconditions2.checkNotNull(instance);
                return instance;
        }
    }

    @Override
    public long getLongOrDefault(int index, long defaultValue) {
        return 0L;
    }

    /**
     * Double-checked lazy creation: the lock is taken only while the shared instance is still
     * null, and the field is re-read under the lock so two threads do not both create one. The
     * instance is built from the application context that Contexts.appContext returns.
     */
    public IdentifierInstance getInstance(Context context) {
        context.getClass();
        IdentifierInstance current = IdentifierInstance.instance;
        if (current == null) {
            synchronized (this) {
                current = IdentifierInstance.instance;
                if (current == null) {
                    Context appContext = Contexts.appContext(context);
                    Objects.requireNonNull(appContext);
                    IdentifierInstance created = new IdentifierInstance(appContext);
                    IdentifierInstance.instance = created;
                    current = created;
                }
            }
        }
        return current;
    }

    @Override
    public long getRangeValue(int index, long value, long fallback) {
        return 0L;
    }

    @Override
    public Object toResponseBody(Object body) {
        return (ResponseBody) body;
    }
}
