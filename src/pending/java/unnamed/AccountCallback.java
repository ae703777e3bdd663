/*
 * Wraps a no-argument callback as a one-argument Kotlin function: invoking it ignores the
 * argument, runs the callback, logs code 0 with the stored tag and returns Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AccountCallback implements Function1 {

    public final int kind;

    public final AccountRunnable callback;
    public final String tag;

    public AccountCallback(AccountRunnable callback, String tag, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object obj) {
        // Every kind value takes the same path, with the callback running before the log call.
        switch (kind) {
            case 0: {
                final Unit unit = Unit.INSTANCE;
                callback.invoke();
                final int defaultNavType = VerifyPhoneNavFragment.defaultNavType;
                AccountLogger.log(0, tag);
                return unit;
            }
            default: {
                final Unit unit2 = Unit.INSTANCE;
                callback.invoke();
                final int defaultNavType2 = VerifyPhoneNavFragment.defaultNavType;
                AccountLogger.log(0, tag);
                return unit2;
            }
        }
    }
}
