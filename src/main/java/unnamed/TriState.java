/*
 * Maps a nullable Boolean onto three constants, with null becoming UNSET, and each constant
 * carries the fixed int code (0, 1, 2) that getValue returns.
 */
package unnamed;

public enum TriState {
    UNSET(0),
    TRUE(1),
    FALSE(2);

    private final int mValue;

    TriState(int value) {
        this.mValue = value;
    }

    public static TriState fromBoolean(Boolean bool) {
        if (bool == null) {
            return UNSET;
        }
        return bool.booleanValue() ? TRUE : FALSE;
    }

    public int getValue() {
        return this.mValue;
    }
}
