/*
 * Holds a single int constant that the static initializer sets to zero.
 */
package unnamed;

import java.util.HashMap;

public abstract class EmptyConfig {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new HashMap<>();
    }

}
