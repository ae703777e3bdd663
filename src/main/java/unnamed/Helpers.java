/*
 * Independent static utilities with no shared state: prefixed debug logging through LogUtils,
 * finding a message TextView, returning a Realm query's first match, scheduling an RxJava Single,
 * and small string and map builders.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.view.View;
import android.widget.TextView;


import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import kotlin.collections.CollectionsKt;

public abstract class Helpers {

    public static void logPrefixed(String prefix, String message, String tag) {
        LogUtils.d(tag, prefix + message);
    }

    /**
     * Returns the view itself when it is a TextView, giving it android.R.id.message if it has no
     * ID, else the descendant with that ID; a TextView with another ID or no matching descendant
     * throws IllegalArgumentException.
     */
    public static TextView findMessageTextView(View view) {
        if (view instanceof TextView) {
            if (view.getId() == View.NO_ID) {
                view.setId(android.R.id.message);
            } else {
                if (view.getId() != android.R.id.message) {
                    throw new IllegalArgumentException("You must set the ID value of TextView to android.R.id.message");
                }
            }
            return (TextView) view;
        }

        View messageView = view.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            return (TextView) messageView;
        }

        throw new IllegalArgumentException("You must include a TextView with an ID value of message (xml code: android:id=\"@android:id/message\", java code: view.setId(android.R.id.message))");
    }

    public static int currentLength() {
        return AppPrefs.getAutoLogin().length();
    }

    public static io.reactivex.Single withLimit(io.reactivex.Single s) {
        // GroupSyncTask(10)'s branch: subscribe on io, observe on the main thread.
        return s.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(SchedulerHolder.getScheduler());
    }

    /**
     * Mutates the caller's query with the equality filter, then returns the first result or null
     * if none match.
     */
    public static Object queryValue(RealmQuery query, String field, String value, Case sensitive) {
        query.equalTo(field, value, sensitive);
        return CollectionsKt.firstOrNull((List) query.findAll());
    }

    /**
     * Returns target's previous value for newKey, or null; a null source or entry value throws
     * NullPointerException before target changes.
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

    /**
     * Returns the whole builder, earlier contents included: an empty builder with "ab" and 'c'
     * gives "abc".
     */
    public static String appendAndBuild(StringBuilder builder, String text, char extra) {
        builder.append(text);
        builder.append(extra);
        return builder.toString();
    }

    /**
     * A mutable map, so callers may add further entries.
     */
    public static LinkedHashMap singletonMap(String key, String value) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Always fails the emitter with an ApiException built from level and category.
     */
    public static void emitEvent(int level, String category, ResultEmitter emitter) {
        emitter.onError(new ApiException(level, category));
    }

    /**
     * Keys are boxed Integers; if level equals slot, eventName replaces category.
     */
    public static void putPair(int level, HashMap map, String category, int slot, String eventName) {
        map.put(level, category);
        map.put(slot, eventName);
    }

    public static void appendSimpleName(Class key, StringBuilder builder, String separator) {
        builder.append(key.getSimpleName());
        builder.append(separator);
    }

    /**
     * Prefix "code=" with 404 logs "code=404" at the given level.
     */
    public static void logWithCode(String prefix, int code, int level, String tag) {
        LogUtils.printLog(level, tag, prefix + code);
    }

    public static void logConcatThree(String prefix, int level, String key, String value, String tag) {
        LogUtils.printLog(level, tag, prefix + key + value);
    }
}
