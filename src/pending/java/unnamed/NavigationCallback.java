/*
 * Adapts a no-argument NavigationAction to Kotlin's one-argument Function1, so the action can be
 * passed where a function of one value is expected; invoke runs the stored action once and returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Wraps a NavigationAction so it can be called as a function of one argument.
 */
public final class NavigationCallback
      implements Function1 {
    /**
     * Chooses the case taken in invoke, but every case, including the default for any value
     * outside 0 to 4, runs the same action.
     */
    public final int page;
    public final NavigationAction callback;

    public NavigationCallback(NavigationAction function, int type) {
        page = type;
        callback = function;
    }

    @Override
    public final Object invoke(Object onNavigation) {
        // The onNavigation argument is never read, so its value, even null, has no effect.
        switch (page) {
            case 0: {
                NavigationAction function = callback;
                function.invoke();
                return Unit.INSTANCE;
            }
			case 1:
            {
                NavigationAction onBackPressedDispatcher = callback;
                onBackPressedDispatcher.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                NavigationAction onVerificationSubmitListener = callback;
                onVerificationSubmitListener.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                NavigationAction nav = callback;
                nav.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                NavigationAction action = callback;
                action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                NavigationAction nav = callback;
                nav.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
