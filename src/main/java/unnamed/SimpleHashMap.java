/*
 * A final subclass of the raw java.util.HashMap type with no members.
 */
package unnamed;

import java.util.HashMap;

public final class SimpleHashMap extends HashMap {
}
