/*
 * Abstract base for Map.Entry implementations; it adds no members.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {}
