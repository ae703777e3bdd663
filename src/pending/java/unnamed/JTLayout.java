/*
 * Immutable value holding a validity flag and two LayoutBox values, with field-by-field equality
 * and hashing. EMPTY is an invalid layout whose two boxes are all zeros.
 */
package unnamed;

public final class JTLayout {
    public static final JTLayout EMPTY = new JTLayout(false, new LayoutBox(0, 0, 0, 0), new LayoutBox(0, 0, 0, 0));
    public final boolean isValid;
    public final LayoutBox primary;
    public final LayoutBox second;

    public JTLayout(boolean isValid, LayoutBox primary, LayoutBox second) {
        this.isValid = isValid;
        this.primary = primary;
        this.second = second;
    }

    /**
     * Equal only to another JTLayout with the same flag and equal primary and second boxes;
     * identity short-circuits to true.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JTLayout) {
                JTLayout jTLayout = (JTLayout) obj;
                if (this.isValid == jTLayout.isValid && this.primary.equals(jTLayout.primary) && this.second.equals(jTLayout.second)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses Boolean's hash constants 1231 and 1237 with factor 31: for a valid layout this is (1231
     * * 31 + h(primary)) * 31 + h(second), i.e. (38161 + h(primary)) * 31 + h(second).
     */
    @Override
    public final int hashCode() {
        int hashCode = this.second.hashCode() + ((this.primary.hashCode() + ((this.isValid ? 1231 : 1237) * 31)) * 31);
        return hashCode;
    }

    @Override
    public final String toString() {
        return "JTLayout(isValid=" + this.isValid + ", primary=" + this.primary + ", second=" + this.second + ")";
    }
}
