/*
 * Wraps an int stream number with equality and hash code taken straight from that number.
 */
package unnamed;

public final class StreamId {

    public final int value;

    public StreamId(int value) {
        this.value = value;
    }

    public static String format(int value) {
        // toString delegates here, so an instance and a bare int with the same value print the
        // same text.
        return StringUtils3.prefixInt(value, "Stream-");
    }

    @Override
    public boolean equals(Object o) {
        // Only another StreamId can be equal; an Integer with the same value is not.
        if (o instanceof StreamId) {
            StreamId other = (StreamId) o;
            return value == other.value;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return format(value);
    }
}
