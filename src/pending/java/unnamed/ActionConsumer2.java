/*
 * Adapts a Kotlin one-argument function to java.util.function.Consumer: each accepted value goes,
 * together with the function, to one of eight ds0 helpers, picked by the version fixed at
 * construction.
 */
package unnamed;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer2 implements Consumer {
    public final Function1 callback;
    public final int version;

    public ActionConsumer2(AbstractLambda lambda, int version) {
        this.version = version;
        this.callback = (Function1) lambda;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.version;
        Function1 function1 = this.callback;
        // Versions 0 through 6 each map to their own helper; any other value, negative or above 6,
        // goes to g.
        switch (i) {
            case 0:
                dramerex.ds0.c(function1, obj);
                break;
            case 1:
                dramerex.ds0.f(function1, obj);
                break;
            case 2:
                dramerex.ds0.d(function1, obj);
                break;
            case 3:
                dramerex.ds0.b(function1, obj);
                break;
            case 4:
                dramerex.ds0.a(function1, obj);
                break;
            case 5:
                dramerex.ds0.h(function1, obj);
                break;
            case 6:
                dramerex.ds0.e(function1, obj);
                break;
            default:
                dramerex.ds0.g(function1, obj);
        }
    }
}
