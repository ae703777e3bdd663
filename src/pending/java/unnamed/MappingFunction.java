/*
 * Wraps a held object as an RxJava one-argument Function whose apply branches on kind. Nearly
 * every kind casts target to a Kotlin Function1, passes the argument straight through and returns
 * its result. Kind 11 instead treats target as a PickUserFragment. Both fields are final and set
 * once in the constructor, so one instance always takes the same branch.
 */
package unnamed;


/**
 * Adapts a wrapped callable to Function2, with kind choosing the type target is cast to. A
 * mismatched kind and target throws ClassCastException.
 */
public final class MappingFunction implements io.reactivex.functions.Function<Object, Object> {

    /**
     * Fixed at construction. It chooses both the branch in apply and the type target must have.
     */
    public final int kind;
    /**
     * A Kotlin Function1 for every kind except 11, where it must be a PickUserFragment.
     */
    public final Object target;

    /**
     * The arguments come as entity then kind, the reverse of the field order, so callers must pass
     * the object first.
     */
    public MappingFunction(Object entity, int kind_) {
        kind = kind_;
        target = entity;
    }

    @Override
    public final Object apply(Object param1) {
        // Only 8, 9 and 11 behave differently. Kinds 0 to 7, 10, 12 to 28 and the default branch
        // all run the same invoke-and-return code.
        switch (kind) {
            case 0:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 1:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 2:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 3:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 4:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 5:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 6:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 7:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            // Kinds 8 and 9 discard the callable's result and always return TRUE.
            case 8:
                ((kotlin.jvm.functions.Function1) target).invoke(param1);
                return Boolean.TRUE;
            case 9:
                ((kotlin.jvm.functions.Function1) target).invoke(param1);
                return Boolean.TRUE;
            case 10:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 11:
                // Forwards the event to the fragment's button handler, passing the fragment along.
                PickUserFragment fragment = (PickUserFragment) target;
                // The handler gets the unwrapped items list, not the IndexedItems itself. So
                // param1 must be an IndexedItems here, or the cast throws ClassCastException.
                return fragment.buttonClickFunction.apply(((IndexedItems) param1).items, fragment);
            case 12:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 13:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 14:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 15:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 16:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 17:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 18:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 19:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 20:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 21:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 22:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 24:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            // Unlisted kinds are treated like kind 24.
            default:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
        }
    }
}
