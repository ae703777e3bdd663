/*
 * Static helpers: a lenient %s formatter that never fails on a bad argument, a lookup in a shared
 * cache created on first use, and a search over entries sorted by int key.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MiscUtils {
    public static KeyedCache cache;

    public static String lenientFormat(String fmt, Object... args) {
        // Replaces each argument in the caller's array with its string form, using "null" for
        // null.
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            String str;
            if (obj == null) {
                str = "null";
            } else {
                try {
                    str = obj.toString();
                } catch (Exception e) {
                    // When toString throws, the exception is logged and the text falls back to
                    // class name and identity hash, such as <Foo@1b6d3586 threw
                    // java.lang.IllegalStateException>.
                    String objectToString =
                            obj.getClass().getName()
                                    + '@'
                                    + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                    Level.WARNING,
                                    "com.google.common.base.Strings",
                                    "lenientToString",
                                    "Exception during lenientFormat for ".concat(objectToString),
                                    e);
                    str = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = str;
        }
        // Reserves about 16 characters per argument on top of the template length.
        StringBuilder builder = new StringBuilder(fmt.length() + (args.length * 16));
        int templateStart = 0;
        int i = 0;
        // Fills each %s in order and stops when either the arguments or the placeholders run out.
        while (i < args.length) {
            int placeholderStart = fmt.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(fmt, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(fmt, templateStart, fmt.length());

        // Leftover arguments go in brackets. For example, lenientFormat("a %s", 1, 2) gives "a 1
        // [2]". A %s with no matching argument stays literal.
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }


    /**
     * Synchronized so concurrent first callers create only one cache, built with argument 2.
     */
    public static synchronized ConfigEntry lookup(ConfigKey key) {
        if (cache == null) {
            cache = new KeyedCache(2);
        }
        return (ConfigEntry) cache.get(key);
    }

    /**
     * Returns the index of an entry whose key equals the given key if the search lands on one.
     * After moving low past a smaller key, it returns that smaller entry's index if the next key
     * is already larger. Otherwise it returns where the bounds meet.
     */
    public static final int binarySearch(int key, EventReceiver items) {
        int mid;
        int low = 0;
        // With zero entries, high is -1, the loop is skipped and 0 is returned.
        int high = items.size - 1;
        while (low < high) {
            mid = StringFormatUtils.midIndex(high, low, 2, low);
            Object[] objArr = items.entries;
            int currentKey = ((SortedEntry) objArr[mid]).key;
            if (currentKey == key) {
                return mid;
            }
            if (currentKey >= key) {
                high = mid - 1;
            } else {
                // Example: with keys [1,5,9] and key 6, if mid lands on 5, low becomes 2, and
                // since 6 < 9, index 1 is returned.
                low = mid + 1;
                if (key < ((SortedEntry) objArr[low]).key) {
                    return mid;
                }
            }
        }
        return low;
    }
}
