/*
 * Adapts one stored Kotlin function to both a Consumer and a boolean test, with $kind choosing how
 * the function is cast before it is called. accept discards the function's return value, while
 * test unboxes it as a Boolean. Both fields are set once in the constructor and only read
 * afterwards.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class CallbackDispatcher3 implements Consumer, Handler2 {
    /**
     * Selects the branch in accept; for kinds 0, 9, 10, 12, 16 to 19, 24, 26, 27 and every
     * unlisted kind, the function must also be an instance of the type cast there, or accept
     * throws ClassCastException.
     */
    public final int $kind;
    public final Function1 function;

    public CallbackDispatcher3(int i, Function1 function1)
    {
        this.$kind = i;
        this.function = function1;
    }

    /**
     * Kinds not listed, such as 6, 11 and 23, fall to the default branch and need a
     * MomentActionFunction2; for example kind 3 calls the function as a plain Function1, while
     * kind 6 casts it to MomentActionFunction2 first.
     */
    @Override
    public final void accept(Object obj)
    {
        final Function1 function1 = this.function;

        switch ($kind) {
            case 0:
                ((MomentUpdateAction)function1).invoke(obj);
                return;
            case 1:
                ((Function1) function1).invoke(obj);
                return;
            case 2:
                ((Function1) function1).invoke(obj);
                return;
            case 3:
                ((Function1) function1).invoke(obj);
                return;
            case 4:
                ((Function1) function1).invoke(obj);
                return;
            case 5:
                ((Function1) function1).invoke(obj);
                return;
            case 7:
                ((Function1) function1).invoke(obj);
                return;
            case 8:
                ((Function1) function1).invoke(obj);
                return;
            case 9:
                ((MomentFunction)function1).invoke(obj);
                return;
            case 10:
                ((MomentFunction)function1).invoke(obj);
                return;
            case 12:
                ((MomentDataAction)function1).invoke(obj);
                return;
            case 13:
                ((Function1) function1).invoke(obj);
                return;
            case 14:
                ((Function1) function1).invoke(obj);
                return;
            case 15:
                ((Function1) function1).invoke(obj);
                return;
            case 16:
                ((MomentUpdateAction)function1).invoke(obj);
                return;
            case 17:
                ((CloseAction)function1).invoke(obj);
                return;

            case 18:
            case 19:
                ((MomentsLambda)function1).invoke(obj);
                return;
            case 20:
            case 21:
            case 22:
                ((Function1) function1).invoke(obj);
                return;
            case 24:
                ((MomentProgressAction)function1).invoke(obj);
                return;
            case 25:
                ((Function1) function1).invoke(obj);
                return;
            case 26:
                ((MomentFunction)function1).invoke(obj);
                return;
            case 27:
                ((MomentFunction)function1).invoke(obj);
                return;
            default:
                ((MomentActionFunction2)function1).invoke(obj);
                return;
        }
    }

    /**
     * Every kind reaches the same call: the function is cast to MomentFunction before $kind is
     * read, so any other function type throws ClassCastException, and a result that is null or not
     * a Boolean throws when unboxed.
     */
    @Override
    public final boolean test(Object obj)
    {
        final MomentFunction momentFunction = (MomentFunction)this.function;

        switch ($kind) {
            case 6:
                return ((Boolean)momentFunction.invoke(obj)).booleanValue();
            case 11:
                return ((Boolean)momentFunction.invoke(obj)).booleanValue();
            case 23:
                return ((Boolean)momentFunction.invoke(obj)).booleanValue();
        }

        return ((Boolean)momentFunction.invoke(obj)).booleanValue();
    }
}
