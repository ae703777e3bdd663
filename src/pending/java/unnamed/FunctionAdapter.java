package unnamed;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

// Adapts a Kotlin function to a consumer or a predicate; target only selects the function's cast.
public final class FunctionAdapter implements Consumer, io.reactivex.functions.Predicate {
    public final int target;
    public final Function1 function;

    public FunctionAdapter(int target, Function1 function) {
        this.target = target;
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        // Every case passes the value straight to the function. The target only chooses the cast,
        // so a target paired with a function of a different type throws ClassCastException.
        // Targets 21 and 22 have no case of their own here and fall to the default.
        switch (this.target) {
            case 0:
                ((ValueCallback) this.function).invoke(obj); return;
            case 1:
                ((ValueCallback) this.function).invoke(obj); return;
            case 2:
                ((ValueCallback2) this.function).invoke(obj); return;
            case 3:
                ((ValueCallback) this.function).invoke(obj); return;
            case 4:
                ((LoginStepFunction) this.function).invoke(obj); return;
            case 5:
                ((ValueCallback) this.function).invoke(obj); return;
            case 6:
                ((ValueCallback) this.function).invoke(obj); return;
            case 7:
                ((ValueCallback) this.function).invoke(obj); return;
            case 8:
                ((ValueCallback) this.function).invoke(obj); return;
            case 9:
                ((ValueCallback) this.function).invoke(obj); return;
            case 10:
                ((LoginStepFunction) this.function).invoke(obj); return;
            case 11:
                ((ValueCallback) this.function).invoke(obj); return;
            case 12:
                ((ValueCallback) this.function).invoke(obj); return;
            case 13:
                ((ValueCallback) this.function).invoke(obj); return;
            case 14:
                ((ValueCallback) this.function).invoke(obj); return;
            case 15:
                ((ValueCallback) this.function).invoke(obj); return;
            case 16:
                ((NavigationCallback) this.function).invoke(obj); return;
            case 17:
                ((PhoneSetCallback) this.function).invoke(obj); return;
            case 18:
                ((PhoneSetCompleteCallback) this.function).invoke(obj); return;
            case 19:
                ((Function1) this.function).invoke(obj); return;
            case 20:
                ((PredicateFunction) this.function).invoke(obj); return;
            case 23:
                ((ValueCallback) this.function).invoke(obj); return;
            case 24:
                ((ValueCallback) this.function).invoke(obj); return;
            case 25:
                ((PredicateFunction) this.function).invoke(obj); return;
            case 26:
                ((ValueCallback) this.function).invoke(obj); return;
            case 28:
                ((ValueCallback) this.function).invoke(obj); return;
            default:
                ((ValueCallback) this.function).invoke(obj);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // The cast happens before the switch, so test fails for any function that is not a
        // PredicateFunction. A null result from invoke makes the Boolean unboxing throw.
        PredicateFunction fn = (PredicateFunction) this.function;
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
