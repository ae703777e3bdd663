/*
 * Route that passes all its arguments to vc0 and also keeps routeKey itself, so the overridden l()
 * can return it.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public class DeepLinkRoute extends vc0 {
    public final String routeKey;

    public DeepLinkRoute(String routeKey, Set primarySet, String name, Map primaryMap, Bundle bundle, Set secondarySet, Set tertiarySet, Map secondaryMap, String extra) {
        super(routeKey, primarySet, name, primaryMap, bundle, secondarySet, tertiarySet, secondaryMap, extra);
        this.routeKey = routeKey;
    }

    @Override
    public final String l() {
        return this.routeKey;
    }
}
