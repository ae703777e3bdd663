/*
 * Exposes one shared, mutable static HashMap for callers to store instances.
 */
package unnamed;

import java.util.HashMap;

public abstract class InstanceRegistry {
    public static final HashMap instances = new HashMap<>();
}
