package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;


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

    public static int currentLength() {
        return AppPrefs.getAutoLogin().length();
    }

    public static ChainedQuery withLimit(ChainedQuery s) {
        return s.limit(new GroupSyncTask(10));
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

    public static String concatFragment(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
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
