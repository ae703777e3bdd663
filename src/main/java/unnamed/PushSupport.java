package unnamed;

import com.zenrimex.cyvabex.push.PushManager;

/**
 * Whether the push has a registration token to hand on.
 */
public final class PushSupport {

    private PushSupport() {
    }

    public static boolean isReady() {
        // Read anew on every call, never cached here.
        return PushManager.getInstance().isEnable();
    }
}
