/*
 * Maps values for a BridgeWebViewActivity, with $kind choosing the mapping. Kind 0 ignores its
 * Boolean and combines six sources built from the activity's bridge. Any other kind opens the
 * given Person through PersonNavigator, passing the activity twice.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;

public final class ActivityBridgeMapper implements MapFunction {
    /**
     * 0 selects the bridge-source combination; any other value selects Person navigation, and the
     * argument cast must match.
     */
    public final int $kind;
    public final BridgeWebViewActivity activity;

    @Override
    public final Object apply(Object arg) {
        return switch (this.$kind) {
            case 0 -> {
                Boolean it = (Boolean) arg;
                yield Sources.combine(BridgeCallSource.create(this.activity.bridge), BridgeEventSource.create(this.activity.bridge),
                        BridgeStateSource.create(this.activity.bridge), BridgeMessageSource.create(this.activity.bridge),
                        BridgeResultSource.create(this.activity.bridge), BridgeLoginSource.create(this.activity.bridge));
            }
            default -> {
                Person it2 = (Person) arg;
                yield PersonNavigator.open(this.activity, it2, this.activity);
            }
        };
    }

    public ActivityBridgeMapper(BridgeWebViewActivity bridgeWebViewActivity, int kind) {
        this.$kind = kind;
        this.activity = bridgeWebViewActivity;
    }
}
