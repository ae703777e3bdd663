/*
 * A Kotlin Function1 whose behaviour is chosen by an integer kind fixed at construction: type
 * predicates, casts, byte formatting, sign-scaled Boolean values and non-empty string checks.
 * Paired kinds test a ResultBase for a subtype and then cast it (0/1 and 3/4 for PercentOption,
 * 5/6 ProgressResult, 7/8 VoiceResult), which suits a filter followed by a map. Boolean kinds map
 * true to a positive and false to a negative multiple, and string kinds return the input unchanged
 * or throw the error from AbstractKey.wrapError when it is empty.
 */
package unnamed;

import android.graphics.drawable.Drawable;


import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class ValueChecker implements Function1 {
    public final int kind;

    public ValueChecker(int i) {
        this.kind = i;
    }

    /**
     * obj is cast for each kind without a prior check, so an input of the wrong type throws
     * ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((ResultBase) obj) instanceof PercentOption);
            case 1:
                return (PercentOption) obj;
            case 2:
                return Boolean.valueOf(((Drawable) obj) instanceof MaskDrawable);
            case 3:
                return Boolean.valueOf(((ResultBase) obj) instanceof PercentOption);
            case 4:
                return (PercentOption) obj;
            case 5:
                return Boolean.valueOf(((ResultBase) obj) instanceof ProgressResult);
            case 6:
                return (ProgressResult) obj;
            case 7:
                return Boolean.valueOf(((ResultBase) obj) instanceof VoiceResult);
            case 8:
                return (VoiceResult) obj;
            case 9:
                // Formats one byte as two lowercase hex digits, for example 10 gives 0a; a
                // negative byte such as -1 gives ff, because %x prints a Byte's two's-complement
                // bits.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 10:
                return Boolean.TRUE;
            case 11:
                // Maps true to 1 and false to -1; the later Boolean kinds scale this sign, for
                // example kind 12 gives 256 or -256 and kind 21 gives 1048576 or -1048576.
                return Integer.valueOf(((Boolean) obj).booleanValue() ? 1 : -1);
            case 12:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 256);
            case 13:
                String str = (String) obj;
                // Only an empty string throws; any non-empty string, even one of spaces, passes
                // through unchanged.
                if (str.length() == 0) {
                    throw AbstractKey.wrapError("native launch tier1 is empty");
                }
                return str;
            case 14:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 65536);
            case 15:
                String str2 = (String) obj;
                if (str2.length() == 0) {
                    throw AbstractKey.wrapError("native launch tier3 is empty");
                }
                return str2;
            case 16:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 4096);
            case 17:
                String str3 = (String) obj;
                if (str3.length() == 0) {
                    throw AbstractKey.wrapError("native launch tier4 is empty");
                }
                return str3;
            case 18:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 256);
            case 19:
                String str4 = (String) obj;
                if (str4.length() == 0) {
                    throw AbstractKey.wrapError("native launch tier5 is empty");
                }
                return str4;
            case 20:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 16);
            case 21:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 1048576);
            case 22:
                String str5 = (String) obj;
                if (str5.length() == 0) {
                    throw AbstractKey.wrapError("native launch tier2 is empty");
                }
                return str5;
            case 23:
                String str6 = (String) obj;
                if (str6.length() == 0) {
                    throw AbstractKey.wrapError("native tab tier1 is empty");
                }
                return str6;
            case 24:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 65536);
            case 25:
                String str7 = (String) obj;
                if (str7.length() == 0) {
                    throw AbstractKey.wrapError("native tab tier3 is empty");
                }
                return str7;
            case 26:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 4096);
            case 27:
                return Integer.valueOf((((Boolean) obj).booleanValue() ? 1 : -1) * 1048576);
            case 28:
                String str8 = (String) obj;
                if (str8.length() == 0) {
                    throw AbstractKey.wrapError("native tab tier2 is empty");
                }
                return str8;
            // Kind 10 and every kind outside 0 to 28 return true without reading the input.
            default:
                return Boolean.TRUE;
        }
    }
}
