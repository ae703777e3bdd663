/*
 * Lookup table from a Kind position to a switch case number from 1 to 7. It is sized from
 * Kind.valuesArray() and filled once in the static initializer; positions left unassigned keep 0.
 */
package unnamed;

public abstract class KindSwitchMap {
    // switch case numbers indexed by position
    public static final int[] CASES = new int[Kind.valuesArray().length];

    static {
        try {
            CASES[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
