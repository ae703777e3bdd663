/*
 * Static helpers with no shared state. They tie Rx streams to fragment lifecycle events, dialogs
 * and pickers, and also cover logging, integer arithmetic, null checks and exception wrapping.
 */
package unnamed;


import com.google.android.gms.ads.AdRequest;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;

import io.reactivex.Observable;

public abstract class AbstractKey {
    public static String appendClassName(Class clazz, String str) {
        // Concatenation puts str first, then the class's toString, so "x" with String.class gives
        // "xclass java.lang.String".
        return str + clazz;
    }

    public static void dispatchAndStart(Observable<FragmentEvent> store, FragmentEvent event, Observable action) {
        // Subscribes with no callbacks, so the action runs only for its side effects until store
        // emits event.
        action.compose(RxLifecycle.bindUntilEvent(store, event)).subscribe();
    }

    public static void logError(String str, String str2, String str3) {
        // The third argument is the log tag; the message is the first two joined.
        Log.e(str3, str + str2);
    }

    public static int mulDivAdd(int value, int numerator, int denominator, int offset) {
        // Multiplies before dividing, in int arithmetic: (7, 3, 2, 1) gives 21 / 2 = 10, then 10 +
        // 1 = 11. A zero denominator throws ArithmeticException.
        return value * numerator / denominator + offset;
    }

    /** The dialog's answer, or the given value when it is dismissed without one. */
    public static Observable<Boolean> filterWhen(Observable<Boolean> flow, Boolean bool) {
        return flow.defaultIfEmpty(bool);
    }

    /** Shows the confirm dialog; emits the user's choice. */
    public static Observable<Boolean> convertToStream(RxBasicConfirmDialog.Builder alertBuilder) {
        return alertBuilder.build().request();
    }

    /** The user picker's request (R8's ShareDialogParams is RxPickUser.Builder, as UiGroupDialogs and AppLinkRouter show). */
    public static Observable toFlow(com.zenrimex.cyvabex.ui.pick.RxPickUser.Builder params) {
        return params.build().request();
    }

    public static Object getAdapterItem(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return baseQuickAdapter.getItem(i);
    }

    public static RuntimeException wrapError(String str) {
        // Builds the unchecked exception but does not throw it, so the caller must throw the
        // result.
        return ExceptionUtils.wrapRuntime(new ApiException(str));
    }

    public static void requireNonNulls(String str, String str2, String str3, String str4, String str5) {
        // Checks run in order, and the first null throws NullPointerException.
        Objects.requireNonNull(str);
        Objects.requireNonNull(str2);
        Objects.requireNonNull(str3);
        Objects.requireNonNull(str4);
        Objects.requireNonNull(str5);
    }

    /** CameraX's option lookup by its R8 names (StoreOwner.getStore().valueOf(Key)): ReadableConfig.getConfig().retrieveOption. */
    public static Object getValue2(androidx.camera.core.impl.ReadableConfig owner, androidx.camera.core.impl.Config.Option key) {
        return owner.getConfig().retrieveOption(key);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable escapes without being declared.
        throw (T) thrown;
    }
}
