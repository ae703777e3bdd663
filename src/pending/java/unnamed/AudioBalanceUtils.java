/*
 * Holds a balance-to-gain mapping and a helper that dispatches an event and then returns the
 * resolver's result.
 */
package unnamed;

public abstract class AudioBalanceUtils {

    public static void computePanGains(float[] gains, float balance) {
        // At most one channel gets a non-zero gain: balance 0.25 gives {0.5, 0}, 0.75 gives {0,
        // 0.5}, and 0.5 gives {0, 0}.
        if (balance <= 0.5f) {
            gains[0] = 1.0f - (balance * 2.0f);
            gains[1] = 0.0f;
            return;
        }
        gains[0] = 0.0f;
        gains[1] = (balance * 2.0f) - 1.0f;
    }

    public static dramerex.dj0 dispatchAndResolve(dramerex.ww source, EventDispatcher dispatcher, dramerex.ww event, dramerex.ax resolver) {
        // Throws NullPointerException on a null source before anything is dispatched.
        source.getClass();
        dispatcher.dispatch(event);
        return resolver.b();
    }
}
