/*
 * Wraps one Kotlin one-argument function so it can serve as an RxJava Consumer or Predicate.
 * accept calls the function and drops its result, while test casts the result to Boolean. The
 * target code selects a switch branch, but every branch of both methods makes the same call, so
 * the behaviour depends only on the wrapped function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

// Adapts a Kotlin function to a consumer or a predicate; target only selects the function's cast.
public final class FunctionAdapter implements Consumer, io.reactivex.functions.Predicate {
    /**
     * Any int is accepted here. A value with no case of its own reaches the default branch, which
     * makes the same call, so an unexpected target never changes the outcome.
     */
    public final int target;
    /**
     * Invoked once per accept or test call with the incoming value, and it cannot be swapped
     * afterwards because the field is final.
     */
    public final Function1 function;

    public FunctionAdapter(int target, Function1 function) {
        this.target = target;
        this.function = function;
    }

    /**
     * Whatever the function returns is discarded here. An exception thrown by the function
     * propagates out of accept unchanged.
     */
    @Override
    public void accept(Object obj) {
        // Every case passes the value straight to the function (the R8 casts named Function1s of
        // other names: ValueCallback, LoginStepFunction, ...). Targets 21 and 22 fall to the default.
        switch (this.target) {
            case 0:
                this.function.invoke(obj); return;
            case 1:
                this.function.invoke(obj); return;
            case 2:
                this.function.invoke(obj); return;
            case 3:
                this.function.invoke(obj); return;
            case 4:
                this.function.invoke(obj); return;
            case 5:
                this.function.invoke(obj); return;
            case 6:
                this.function.invoke(obj); return;
            case 7:
                this.function.invoke(obj); return;
            case 8:
                this.function.invoke(obj); return;
            case 9:
                this.function.invoke(obj); return;
            case 10:
                this.function.invoke(obj); return;
            case 11:
                this.function.invoke(obj); return;
            case 12:
                this.function.invoke(obj); return;
            case 13:
                this.function.invoke(obj); return;
            case 14:
                this.function.invoke(obj); return;
            case 15:
                this.function.invoke(obj); return;
            case 16:
                this.function.invoke(obj); return;
            case 17:
                this.function.invoke(obj); return;
            case 18:
                this.function.invoke(obj); return;
            case 19:
                this.function.invoke(obj); return;
            case 20:
                this.function.invoke(obj); return;
            case 23:
                this.function.invoke(obj); return;
            case 24:
                this.function.invoke(obj); return;
            case 25:
                this.function.invoke(obj); return;
            case 26:
                this.function.invoke(obj); return;
            case 28:
                this.function.invoke(obj); return;
            default:
                this.function.invoke(obj);
                return;
        }
    }

    /**
     * Example: if the function returns Boolean.TRUE, the value passes. If it returns any
     * non-Boolean object, the cast throws ClassCastException instead of yielding false.
     */
    @Override
    public boolean test(Object obj) {
        // A null result from invoke makes the Boolean unboxing throw.
        Function1 fn = this.function;
        // Targets 21 and 22 are listed separately, yet they perform exactly the same cast and
        // unboxing as the default.
        switch (this.target) {
            case 21:
                return (Boolean) fn.invoke(obj);
            case 22:
                return (Boolean) fn.invoke(obj);
            default:
                return (Boolean) fn.invoke(obj);
        }
    }
}
