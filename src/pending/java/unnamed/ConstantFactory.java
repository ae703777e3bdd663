/*
 * A Callable whose kind picks what call returns: null, Boolean.TRUE, a new ArrayList, one of
 * several shared default instances, or, for any other kind, a new ConstantFunction with a
 * getVersion member. It also acts as a predicate that accepts every value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ConstantFactory implements Callable, Handler2 {
    /**
     * Shared instance of kind 0, whose call returns null.
     */
    public static final ConstantFactory INSTANCE = new ConstantFactory(0);
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Reading the static logger field makes LoggerHolder initialize before null is
                // returned.
                PrefixedLogger logger = LoggerHolder.LOGGER;
                return null;
            }
            case 1: {
                return Boolean.TRUE;
            }
            case 2: {
                // Returns a new list on each call, with initial capacity 16.
                return new ArrayList(16);
            }
            case 3: {
                return Defaults4.EMPTY_CONFIG;
            }
            case 4: {
                return SecondDefault.INSTANCE;
            }
            case 5: {
                return ThirdDefault.INSTANCE;
            }
            case 6: {
                return FourthDefault.INSTANCE;
            }
            default: {
                // New objects are built on every call, so members put into one result do not show
                // up in another.
                ConstantFunction platform = new ConstantFunction("internal.platform", 4);
                ConstantFunction getVersion = new ConstantFunction("getVersion", 3);
                platform.members.put("getVersion", getVersion);
                return platform;
            }
        }
    }

    @Override
    public boolean test(Object value) {
        return true;
    }
}
