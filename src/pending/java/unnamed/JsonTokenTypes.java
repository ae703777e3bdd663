/*
 * Maps each JsonTokenKind ordinal to a fixed case number from 1 to 6, so a switch keeps working if
 * the enum's constant order changes.
 */
package unnamed;

// Ordinal lookup table used by switch statements over JsonTokenKind
public abstract class JsonTokenTypes
{
    /**
     * Sized from the enum's runtime constants, so every ordinal has a slot; a slot left unset
     * stays 0.
     */
    public static final int[] $SwitchMap$unnamed$JsonTokenKind = new int[JsonTokenKind.values().length];

    static {
        try {
            // Each entry is guarded by NoSuchFieldError, so a constant absent from the enum at
            // runtime leaves its slot at 0 instead of failing class initialization.
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.BEGIN_ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.BEGIN_OBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JsonTokenKind[JsonTokenKind.NULL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
