package unnamed;

import com.zenrimex.cyvabex.poll.PollAction;
import com.zenrimex.cyvabex.poll.PollTask;

/**
 * Adapts a wrapped callable to Function2, with kind choosing the type target is cast to. A
 * mismatched kind and target throws ClassCastException.
 */
public final class MappingFunction implements Function2 {

    public final int kind;
    public final Object target;

    public MappingFunction(Object entity, int kind_) {
        kind = kind_;
        target = entity;
    }

    @Override
    public final Object apply(Object param1) {
        switch (kind) {
            case 0:
                return ((PermissionLambda) target).invoke(param1);
            case 1:
                return ((ObservableFunctionTwo) target).invoke(param1);
            case 2:
                return ((SourceLambda) target).invoke(param1);
            case 3:
                return ((FetchLambda) target).invoke(param1);
            case 4:
                return ((QueryLambda) target).invoke(param1);
            case 5:
                return ((PermissionLambda) target).invoke(param1);
            case 6:
                return ((ObservableFunctionTwo) target).invoke(param1);
            case 7:
                return ((PermissionLambda) target).invoke(param1);
            // Kinds 8 and 9 discard the callable's result and always return TRUE.
            case 8:
                ((PermissionLambda) target).invoke(param1);
                return Boolean.TRUE;
            case 9:
                ((PermissionLambda) target).invoke(param1);
                return Boolean.TRUE;
            case 10:
                return ((LoadLambda) target).invoke(param1);
            case 11:
                // Forwards the event to the fragment's button handler, passing the fragment along.
                PickUserFragment fragment = (PickUserFragment) target;
                return fragment.buttonClickFunction.handle((PickEvent) param1, fragment);
            case 12:
                return ((PollTask) target).invoke(param1);
            case 13:
                return ((PollTask) target).invoke(param1);
            case 14:
                return ((PollTask) target).invoke(param1);
            case 15:
                return ((PollTask) target).invoke(param1);
            case 16:
                return ((PollTask) target).invoke(param1);
            case 17:
                return ((PollAction) target).invoke(param1);
            case 18:
                return ((PollTask) target).invoke(param1);
            case 19:
                return ((PollAction) target).invoke(param1);
            case 20:
                return ((kotlin.jvm.functions.Function1) target).invoke(param1);
            case 21:
                return ((FriendInfoLambda) target).invoke(param1);
            case 22:
                return ((PermissionLambda) target).invoke(param1);
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
                return ((FriendInfoLambda) target).invoke(param1);
            case 24:
                return ((FriendListLambda) target).invoke(param1);
            // Unlisted kinds are treated like kind 24.
            default:
                return ((FriendListLambda) target).invoke(param1);
        }
    }
}
