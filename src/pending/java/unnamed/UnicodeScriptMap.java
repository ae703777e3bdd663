/*
 * Lookup table that turns a Character.UnicodeScript ordinal into a small case number, so code can
 * switch on Han, Hiragana, Katakana, Hangul, Thai, Lao, Khmer and Myanmar.
 */
package unnamed;

public abstract class UnicodeScriptMap {
    public static final int[] $SwitchMap$java$lang$Character$UnicodeScript;

    // Maps a script's ordinal to its case number; scripts missing at runtime are skipped
    static {
        // The table is sized to every script constant, so each script has an index; scripts not
        // listed stay 0, which matches no listed case.
        int[] is = new int[Character.UnicodeScript.values().length];
        try {
            // The constant is read first, so a missing constant fails inside this try and only
            // that one case number is lost.
            Character.UnicodeScript script = Character.UnicodeScript.HAN;
            is[ScriptOrdinals.han()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.HIRAGANA;
            is[ScriptOrdinals.hiragana()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.KATAKANA;
            is[ScriptOrdinals.katakana()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.HANGUL;
            is[ScriptOrdinals.hangul()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.THAI;
            is[ScriptOrdinals.thai()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.LAO;
            is[ScriptOrdinals.lao()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.KHMER;
            is[ScriptOrdinals.khmer()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            Character.UnicodeScript script = Character.UnicodeScript.MYANMAR;
            is[ScriptOrdinals.myanmar()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The table is published only after every slot is filled.
        $SwitchMap$java$lang$Character$UnicodeScript = is;
    }
}
