/*
 * Sends theme click and result events to two log sinks, and attaches failures from an item
 * supplier to a completion throwable as suppressed exceptions. Both tracking methods build the
 * same type, vip and from map and pass that one map to EventLogger and to LogUploader with code
 * 12. closeWithSuppressed first reads the suppressed list already on the completion, then runs the
 * supplier and records whatever it reports on that completion.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Pair;

public abstract class AnalyticsTracker2 {

    /**
     * The vip entry is "premium" when themeInfo.enabled is true and "none" otherwise.
     */
    public static final void trackNewThemeClick(StyleAttributes themeInfo, String from) {
        String type = themeInfo.label;
        Map map = Lists.mapOf(new Pair("type", type), new Pair("vip", themeInfo.enabled ? "premium" : "none"), new Pair("from", from));
        EventLogger.log("newTheme_click", map);
        LogUploader.sendLog(12, "newTheme_click", map);
    }

    /**
     * Builds the click map plus a result entry and sends it the same two ways.
     */
    public static final void trackNewThemeResult(StyleAttributes themeInfo, String from, String result) {
        String type = themeInfo.label;
        Map map = Lists.mapOf(new Pair("type", type), new Pair("vip", themeInfo.enabled ? "premium" : "none"), new Pair("from", from), new Pair("result", result));
        EventLogger.log("newTheme_result", map);
        LogUploader.sendLog(12, "newTheme_result", map);
    }

    /**
     * Returns true only when the supplier yields a result with hasMore false and a non-empty items
     * list; it returns false at once, without invoking the supplier, if the completion already
     * carries an ItemsResultException.
     */
    public static final boolean closeWithSuppressed(Throwable completion, ItemsResultSupplier completion2) {
        List list;
        Integer num = AndroidSdk.SDK_VERSION;

        // A null SDK_VERSION takes the direct getSuppressed path, as does level 19 or above; lower
        // levels use the reflective method, and an absent method or a null result counts as an
        // empty list.
        if (num == null || num.intValue() >= 19) {
            Throwable[] suppressed = completion.getSuppressed();
            list = Arrays.asList(suppressed);
        } else {
            Method method2 = ThrowableSuppressionReflection.GET_SUPPRESSED_METHOD;
            if (method2 == null) {
                list = EmptyResult.INSTANCE;
            } else {
                Object invoke;
                try {
                    invoke = method2.invoke(completion, null);
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
                if (invoke != null) {
                    list = Arrays.asList((Throwable[]) invoke);
                } else {
                    list = EmptyResult.INSTANCE;
                }
            }
        }

        // Checking first keeps a second call from attaching another ItemsResultException to the
        // same completion.
        for (Object obj : list) {
            if (((Throwable) obj) instanceof ItemsResultException) {
                return false;
            }
        }

        ItemsResult itemsResult;
        boolean flag2 = false;
        Throwable cause = null;
        try {
            itemsResult = (ItemsResult) completion2.invoke();

            // With hasMore true each item is only checked for null, and a null item's
            // NullPointerException is caught below and attached while the return stays false; a
            // null result, or hasMore false with no items, attaches nothing. For example, hasMore
            // false with two items sets flag2, wraps the result in an ItemsResultException and
            // returns true.
            if (itemsResult != null) {
                if (itemsResult.hasMore) {
                    List list2 = (List) itemsResult.items;
                    int size = list2.size();
                    int i;
                    for (i = 0; i < size; i++) {
                        Objects.requireNonNull((ResultItem) list2.get(i));
                    }
                } else if (!((List) itemsResult.items).isEmpty()) {
                    flag2 = true;
                }
            }

            if (flag2) {
                cause = new ItemsResultException(itemsResult);
            }
        } catch (Throwable actual) {
            cause = actual;
        }

        if (cause != null) {
            ThrowableUtil.addSuppressed(completion, cause);
        }

        return flag2;
    }

    // Rethrows checked exceptions from the reflective call unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
