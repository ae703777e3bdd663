/*
 * Concrete map holder whose map and entry-set accessors both return the same inherited map field;
 * DEFAULT uses MapStrategy.EMPTY with flags 0.
 */
package unnamed;

import java.util.Map;

public final class DefaultMapHolder extends BaseMapHolder {
    public static final DefaultMapHolder DEFAULT =
        new DefaultMapHolder(MapStrategy.EMPTY, 0);

    @Override
    public final Map getMap() {
        return map;
    }

    @Override
    public final HolderMap getEntrySet() {
        return map;
    }

    public DefaultMapHolder(MapStrategy strategy, int flags) {
        super(strategy, flags);
    }
}
