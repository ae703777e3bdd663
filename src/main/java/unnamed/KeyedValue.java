/*
 * Pairs a String key with a StringCallback value as an immutable value object, and compares,
 * hashes and prints the two fields together.
 */
package unnamed;

import java.util.Objects;

public final class KeyedValue extends AbstractKey {
    public final String key;
    public final StringCallback value;

    public KeyedValue(String key, StringCallback value) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof KeyedValue) {
            KeyedValue other = (KeyedValue) obj;
            // The key comparison tolerates null, but the value is dereferenced directly, so equals
            // and hashCode throw NullPointerException when value is null.
            return Objects.equals(this.key, other.key) && this.value.equals(other.value);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Example: a key hashing to 2 and a value hashing to 5 give 2 * 31 + 5 = 67; a null key
        // contributes 0.
        return Objects.hashCode(this.key) * 31 + this.value.hashCode();
    }

    public final String toString() {
        Object[] values = new Object[]{this.key, this.value};
        String separator = ";";
        String[] names = "".length() == 0 ? new String[0] : "".split(separator);
        StringBuilder sb = new StringBuilder();
        Helpers.appendSimpleName(KeyedValue.class, sb, "[");

        // Each name is paired with the value at the same position, so there must be no more names
        // than the two values.
        for (int i = 0; i < names.length; ++i) {
            String name = names[i];
            sb.append(name);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }

        sb.append("]");
        return sb.toString();
    }
}
