package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.perf.util.Timer;
import com.tradplus.ads.common.serialization.parser.JSONLexerBase;
import com.tradplus.ads.common.serialization.parser.JSONScanner;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import io.realm.Case;

public abstract class Helpers {

    public static void logPrefixed(String prefix, String message, String tag) {
        LogUtils.d(tag, prefix + message);
    }

    /**
     * Accepts either a TextView or a container holding one; a TextView with no ID is given
     * android.R.id.message.
     */
    public static TextView findMessageTextView(View view) {
        if (view instanceof TextView) {
            if (view.getId() == View.NO_ID) {
                view.setId(android.R.id.message);
            } else {
                if (view.getId() != android.R.id.message) {
                    // Any other ID is rejected; the null return is reached only if the dispatcher
                    // does not throw.
                    CaseDispatcher.throwIllegalArgument("You must set the ID value of TextView to android.R.id.message");
                    return null;
                }
            }
            return (TextView) view;
        }

        View messageView = view.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            return (TextView) messageView;
        }

        CaseDispatcher.throwIllegalArgument("You must include a TextView with an ID value of message (xml code: android:id=\"@android:id/message\", java code: view.setId(android.R.id.message))");
        return null;
    }

    public static NsParam readNs2Param(ParamSet params) {
        NsParam param = (NsParam) params.get(ParamKeys.NS2_PARAM, NsParam.DEFAULT);
        return param;
    }

    public static int readIntParam(ParamSet params) {
        return (Integer) params.get(ParamKeys.INT_PARAM, 0);
    }

    /**
     * Fails unless the value is in Sp. Below a font scale of 1.03 the conversion is linear; at or
     * above it a table converter is used when one exists.
     */
    public static float spToPx(long sp, FontDensity density) {
        // 4294967296L is the unit bits of Sp
        if (!TextUnitUtils.sameBits(TextUnitValue.unitOf(sp), 4294967296L)) {
            Preconditions3.check("Only Sp can convert to Px");
        }
        float[] scales = FontScaleTable.scales;
        float value;
        float fontScale;
        if (density.getFontScale() >= 1.03F) {
            FontScaleConverter converter = FontScaleTable.converterFor(density.getFontScale());
            value = TextUnitValue.floatValue(sp);
            if (converter != null) {
                return converter.convert(value);
            }
            fontScale = density.getFontScale();
        } else {
            value = TextUnitValue.floatValue(sp);
            fontScale = density.getFontScale();
        }
        // Linear fallback, e.g. 14sp at scale 1.5 gives 21.
        return fontScale * value;
    }

    /**
     * Bits of defaultsMask select defaults: 1 resets context, 2 sets capacity -3, 4 sets SUSPEND.
     */
    public static BaseEvent collectWithDefaults(FusibleStream flow, CoroutineContext2 context, int capacity, OverflowStrategy onBufferOverflow, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            context = EmptyContext.INSTANCE;
        }

        if ((defaultsMask & 2) != 0) {
            capacity = -3;
        }

        if ((defaultsMask & 4) != 0) {
            onBufferOverflow = OverflowStrategy.SUSPEND;
        }

        return flow.buffer(context, capacity, onBufferOverflow);
    }

    public static void loadInterstitial(DeepLinkRoute request, InterstitialLoadCallback callback) {
        // The stopped flag is checked again after the component lookup, so a stop in between still
        // ends in an error log.
        if (!dramerex.gt0.b) {
            dramerex.ni1 component = dramerex.gt0.a;
            dramerex.uc1 eventRecorder = (dramerex.uc1) ((dramerex.fb0) component.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.")).T2.get();
            if (!dramerex.gt0.b) {
                dramerex.fb0 sdk = ((dramerex.fb0) component.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.")).c;
                dramerex.yl2 ad = (dramerex.yl2) new dramerex.md0(sdk, request, request, dramerex.dr2.INTERSTITIAL, Boolean.FALSE, Boolean.FALSE).i.get();
                eventRecorder.a((Function1) new dramerex.xe1(ad, callback, null));
                return;
            }
            AdsSdkLog.error("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.");
            return;
        }
        AdsSdkLog.error("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.");
    }

    /**
     * Reads the character at the summed position; the caller keeps base+offset+index inside the
     * lexer's input.
     */
    public static char charAtSum(int base, int offset, int index, JSONLexerBase lexer) {
        return lexer.charAt(base + offset + index);
    }

    public static char scannerCharAt(int base, int offset, int index, JSONScanner scanner) {
        return scanner.charAt(base + offset + index);
    }

    public static int currentLength() {
        return AppPrefs.getAutoLogin().length();
    }

    public static ChainedQuery withLimit(ChainedQuery s) {
        return s.limit(new GroupSyncTask(10));
    }

    public static CapabilityBuilder addAndCreate(ArrayList list, CapabilityBuilder newBuilder) {
        list.add(newBuilder);
        return new CapabilityBuilder();
    }

    public static Object queryValue(RealmQuery query, String field, String value, Case sensitive) {
        query.l(field, value, sensitive);
        return CollectionUtils.firstOrNull(query.m());
    }

    /**
     * Rejects a null source or a null entry value before storing; returns the previous value for
     * newKey.
     */
    public static Object putEntryValue(Object source, Map.Entry entry, HashMap target, Object newKey) {
        Objects.requireNonNull(source);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        return target.put(newKey, value);
    }

    public static String concatFile(File file, String prefix) {
        return prefix + file;
    }

    public static String concatFragment(String prefix, androidx.fragment.app.m fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String appendAndBuild(StringBuilder builder, String text, char extra) {
        builder.append(text);
        builder.append(extra);
        return builder.toString();
    }

    public static LinkedHashMap singletonMap(String key, String value) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(key, value);
        return map;
    }

    public static void emitEvent(int level, String category, ResultEmitter emitter) {
        emitter.reportError(new ApiException(level, category));
    }

    /**
     * Both pairs go into one map, so if slot equals level the category is overwritten by
     * eventName.
     */
    public static void putPair(int level, HashMap map, String category, int slot, String eventName) {
        map.put(level, category);
        map.put(slot, eventName);
    }

    /**
     * Only an AutoCloseable is closed; an executor or any other type ends in the calls below
     * rather than a release.
     */
    public static void closeAutoCloseable(NativeRuntime resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if ((Object) resource instanceof ExecutorService) {
            ApiCompat2.ensureCommonPoolUnsupported();
        } else {
            GroupSyncTask.throwIllegalState();
        }
    }

    public static void addWithSpec(CapabilityBuilder builder, SurfaceSpec config, FormatKind format, ResolutionLevel resolutionLevel, CameraCallbackTarget cameraCallbackTarget) {
        builder.addConfig(config);
        builder.addConfig(PlatformHelper.buildCapability(format, resolutionLevel, cameraCallbackTarget));
    }

    public static void stopTimer(Timer timer, MetricSink metricSink, MetricSink finishedSink) {
        metricSink.record(timer.a());
        MetricUtils.close(finishedSink);
    }

    public static void appendSimpleName(Class key, StringBuilder builder, String separator) {
        builder.append(key.getSimpleName());
        builder.append(separator);
    }

    /**
     * Picks the release call matching the runtime type; the AutoCloseable check comes first, so it
     * wins over the later types. Unknown types go to the state failure.
     */
    public static void releaseResource(Object resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            ((AutoCloseable) resource).close();
        } else if (resource instanceof ExecutorService) {
            CompatUtils.shutdownExecutor((ExecutorService) resource);
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
        } else if (resource instanceof DrmManagerClient) {
            ((DrmManagerClient) resource).release();
        } else if (resource instanceof ContentProviderClient) {
            ((ContentProviderClient) resource).release();
        } else {
            GroupSyncTask.throwIllegalState();
        }
    }

    public static void logWithCode(String prefix, int code, int level, String tag) {
        LogUtils.printLog(level, tag, prefix + code);
    }

    public static void logConcatThree(String prefix, int level, String key, String value, String tag) {
        LogUtils.printLog(level, tag, prefix + key + value);
    }
}
