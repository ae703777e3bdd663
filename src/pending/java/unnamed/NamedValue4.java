/*
 * Wraps one string as a key. It equals another NamedValue4 exactly when the strings are equal, and
 * two nulls count as equal; hashCode follows the same rule.
 */
package unnamed;

import java.util.Objects;

public final class NamedValue4 extends AbstractKey {
    public final String value;

    public NamedValue4(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedValue4) {
            NamedValue4 that = (NamedValue4) obj;
            return Objects.equals(this.value, that.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.value};
        // The name list is just "a", so the loop runs once with no separator, and for the value
        // "x" the text ends with "a=x]".
        String[] split = "a".length() == 0 ? new String[0] : "a".split(";");
        StringBuilder sb = new StringBuilder();
        Helpers.appendSimpleName(NamedValue4.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
