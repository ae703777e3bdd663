/*
 * A one-argument function that casts its argument according to kind and then runs a no-argument
 * callback, returning Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultHandler implements Function1 {
    public final int kind;
    public final NoArgFunction callback;

    public ResultHandler(int kind, NoArgFunction callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        NoArgFunction callback = this.callback;
        switch (kind) {
            // Kinds 0 to 2 only check the argument's type by casting it, then run the callback
            // without passing it on; a wrong argument type throws ClassCastException before the
            // callback runs.
            case 0:
                Person p = (Person) arg;
                callback.invoke();
                return unit;
            case 1:
                EventPayload payload = (EventPayload) arg;
                callback.invoke();
                return unit;
            case 2:
                Throwable th = (Throwable) arg;
                callback.invoke();
                return unit;
            default:
                Boolean b = (Boolean) arg;
                PropertyRef[] delegates = FeedbackNavFragment.delegates;

                // Only the default kind tolerates a null callback, skipping it and still returning
                // Unit.
                if (callback != null) {
                    callback.invoke();
                }

                return unit;
        }
    }
}
