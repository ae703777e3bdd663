/*
 * Maps each Alignment ordinal to a case number, START 1, END 2 and CENTER 3, for switches; slots
 * left at 0 match no case.
 */
package unnamed;

public abstract class AlignmentSwitchMap {
    public static final int[] $SwitchMap$unnamed$Alignment = new int[Alignment.values().length];

    static {
        try {
            $SwitchMap$unnamed$Alignment[Alignment.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Alignment[Alignment.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Alignment[Alignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
