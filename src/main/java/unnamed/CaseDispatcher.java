/*
 * Routes RxJava callbacks by an integer kind: one instance can act as a Consumer, Predicate or
 * BinaryFunction, and each of accept, test and apply switches on kind to a private static handler.
 * Those handlers log errors, show a toast, or build and unpack Triples that carry a StringCallback
 * together with its result. The public static helpers each throw one exception type with a message
 * built from their arguments, and none of them returns normally.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.hjq.toast.ToastUtils;
import com.zenrimex.cyvabex.JApplication;

import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;

import java.io.EOFException;
import java.util.List;
import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.cyvabex.R;

/**
 * 按 kind 分派 BottomActionPanel 与 BridgeWebViewActivity 中的回调，
 * 并提供一组直接抛出异常的静态辅助方法。
 */
public final class CaseDispatcher implements Consumer, Predicate, BinaryFunction {
    /**
     * Set once at construction. accept, test and apply read it on every call, and a kind that a
     * method has no case for goes to that method's default branch.
     */
    public final int kind;

    public CaseDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The activity argument is not stored; only kind is kept.
     */
    public CaseDispatcher(BridgeWebViewActivity activity, int kind) {
        this.kind = kind;
    }

    /**
     * EOFException is checked, so it is passed to sneakyThrow, which rethrows it unchanged without
     * a throws clause. The outer throw only marks that control ends here.
     */
    public static void throwEofException() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends prefix, then the three objects, then lastChar cast to a char. For example, prefix
     * "x=" with 1, 2, 3 and lastChar 41 gives the message "x=123)".
     */
    public static void throwIllegalArgumentJoined(int lastChar, Object first, Object second, Object third, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append((char) lastChar)
                .toString());
    }

    public static void throwIllegalStateWithValue(int value, String prefix) {
        // The message is prefix followed by the decimal value; for example, "size: " and 7 give
        // "size: 7".
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwNewlineNotFound(long limit, Object content) throws EOFException {
        // The literal holds a backslash followed by n, not a newline, and the message ends with an
        // ellipsis. For example, limit 8 and content abc give \n not found: limit=8 content=abc….
        String message = "\\n not found: limit=" + limit + " content=" + content + "\u2026";
        throw new EOFException(message);
    }

    public static void throwAssertionError(Object detail) {
        throw new AssertionError(detail);
    }

    /**
     * The message is prefix plus String.valueOf(value), so a null value appends the text null.
     */
    public static void throwNumberFormat(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new NumberFormatException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwIllegalArgumentWithValue(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwUnsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    private static void onGifListLoaded(List list) {
    }

    private static void onGifLoadError(Throwable t) {
        LogUtils.e("BottomActionPanel", "get Gif fail" + t);
    }

    /**
     * The JSON argument is ignored; the toast text always comes from the account-deleted string
     * resource.
     */
    private static void showResultToast(JSONObject t) {
        ToastUtils.show(JApplication.instance.getString(R.string.Your_account_has_been_deleted));
    }

    /**
     * Puts the callback first and the flag second, which is the layout deliverBooleanResult reads.
     * The third slot is always null.
     */
    private static Object pairWithCallback(Boolean closed, StringCallback c) {
        return new Triple(c, closed, null);
    }

    /**
     * Converts the flag with String.valueOf, so the callback receives "true", "false" or "null".
     */
    private static void deliverBooleanResult(Triple t) {
        ((StringCallback) t.getFirst()).onResult(String.valueOf(t.getSecond()));
    }

    /**
     * Puts the string first and the callback second, the reverse of pairWithCallback, matching
     * what deliverStringResult unpacks.
     */
    private static Object pairStringWithCallback(String s, StringCallback c) {
        return new Triple(s, c, null);
    }

    private static void onPurchaseHistoryError(Throwable t) {
        LogUtils.e("BridgeWebViewActivity", "purchaseHistory error", t);
    }

    private static void onCreateOrderError(Throwable t) {
        LogUtils.e("BridgeWebViewActivity", "createOrder error", t);
    }

    private static void onFreeTrialDayError(Throwable t) {
        LogUtils.e("BridgeWebViewActivity", "getFreeTrialDay error", t);
    }

    private static void deliverStringResult(Triple t) {
        ((StringCallback) t.getSecond()).onResult((String) t.getFirst());
    }

    /**
     * Answers the keyed callback with a JSON object whose result is "ok" and whose confirmId is
     * the key. put can throw JSONException, which accept declares.
     */
    private static void onConfirmed(KeyedValue keyed) throws JSONException {
        keyed.value.onResult(new JSONObject().put("result", "ok").put("confirmId", keyed.key).toString());
    }

    /**
     * The flag is ignored: any value leads to an ApiException, wrapped by
     * ExceptionUtils.wrapRuntime, being thrown.
     */
    private static void throwWrapped(Boolean t) {
        throw ExceptionUtils.wrapRuntime(new ApiException());
    }

    private static boolean negate(Boolean t) {
        return !t;
    }

    private static Object pairWithCall(Boolean flag, Object call) {
        return new Triple(flag, call, null);
    }

    @Override
    public void accept(Object arg) throws JSONException {
        // Kinds 0, 1, 5, 7, 8, 10, 11, 12 and 13 have handlers. Every other kind casts arg to
        // Boolean and throws via throwWrapped, so a non-Boolean arg there fails first with
        // ClassCastException.
        switch (kind) {
            case 0: onGifListLoaded((List) arg); break;
            case 1: onGifLoadError((Throwable) arg); break;
            case 5: showResultToast((JSONObject) arg); break;
            case 7: deliverBooleanResult((Triple) arg); break;
            case 8: onCreateOrderError((Throwable) arg); break;
            case 10: deliverStringResult((Triple) arg); break;
            case 11: onFreeTrialDayError((Throwable) arg); break;
            case 12: onPurchaseHistoryError((Throwable) arg); break;
            case 13: onConfirmed((KeyedValue) arg); break;
            default: throwWrapped((Boolean) arg);
        }
    }

    @Override
    public boolean test(Object arg) {
        // Unboxing happens before the switch, so a null arg throws NullPointerException for every
        // kind.
        boolean b = (Boolean) arg;
        // Only kinds 4 and 26 invert the flag, so kind 4 with true yields false. Every other kind,
        // listed or not, returns the flag unchanged.
        switch (kind) {
            case 2: {
                return b;
            }
            case 3: {
                return b;
            }
            case 4: {
                return negate(b);
            }
            case 26: return negate(b);
            case 27: return b;
            default: return b;
        }
    }

    @Override
    public Object apply(Object arg1, Object arg2) {
        // Kinds 6 and 9 order the Triple to suit the matching deliver method. Any other kind casts
        // arg1 to Boolean and stores it first, with arg2 second.
        switch (kind) {
            case 6: return pairWithCallback((Boolean) arg1, (StringCallback) arg2);
            case 9: return pairStringWithCallback((String) arg1, (StringCallback) arg2);
            default: return pairWithCall((Boolean) arg1, arg2);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, leaves this method
     * unchanged. The RuntimeException return type is never produced; it only lets callers write
     * throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
