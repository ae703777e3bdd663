/*
 * Holds one named analytics event with its timestamp and a parameter map. Value equality and
 * hashing cover all three fields. A static helper coerces a new parameter value toward the type
 * already stored under that key. The constructor copies the given map, so later changes to the
 * caller's map do not reach the event.
 */
package unnamed;

import java.util.HashMap;

public final class AnalyticsEvent {
    public String name;
    public final long timestamp;
    public final HashMap params;
    public static final ImmutableKeySet reservedKeys = ImmutableKeySet.of(3, "", "_err", "");

    public AnalyticsEvent(String name, long timestamp, HashMap params) {
        this.name = name;
        this.timestamp = timestamp;
        // A null map yields an empty params map, so the field is never null and equals, hashCode
        // and toString can use it directly.
        this.params = new HashMap();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Keys in reservedKeys given a Double are rounded to a long first. For other keys starting
     * with an underscore, an existing String is replaced, while any other non-null existing value
     * is kept and the new one dropped. For ordinary keys, an existing Long makes the Double
     * rounded and an existing String makes the new value go through toString. For example,
     * existing 5L with new 2.6 gives 3L.
     */
    public static Object coerceParam(Object currentValue, String key, Object newValue) {
        if (reservedKeys.contains(key) && (newValue instanceof Double)) {
            return Math.round(((Double) newValue).doubleValue());
        }
        if (key.startsWith("_")) {
            if (currentValue instanceof String) {
                return newValue;
            }
            if (currentValue != null) {
                return currentValue;
            }
        } else {
            if (currentValue instanceof Double) {
                return newValue;
            }
            if (currentValue instanceof Long) {
                return Math.round(((Double) newValue).doubleValue());
            }
            if (currentValue instanceof String) {
                return newValue.toString();
            }
        }
        return newValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AnalyticsEvent) {
            AnalyticsEvent other = (AnalyticsEvent) o;
            if (this.timestamp == other.timestamp && this.name.equals(other.name)) {
                return this.params.equals(other.params);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows the 31-multiplier scheme over the same three fields that equals compares. The
        // 64-bit timestamp is folded to 32 bits by xoring its high and low halves.
        int nameHash = this.name.hashCode() * 31;
        long timestamp = this.timestamp;
        return this.params.hashCode() + (nameHash + (int) (timestamp ^ (timestamp >>> 32))) * 31;
    }

    @Override
    public final String toString() {
        return "Event{name='" + this.name + "', timestamp=" + this.timestamp + ", params=" + this.params.toString() + "}";
    }

    @Override
    public final AnalyticsEvent clone() {
        // The params map is copied here and again in the constructor, so the clone shares no map
        // with the original. The values inside the map are shared, since HashMap copies are
        // shallow.
        return new AnalyticsEvent(this.name, this.timestamp, new HashMap(this.params));
    }
}
