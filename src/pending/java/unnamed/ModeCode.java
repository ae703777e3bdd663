/*
 * Fixed ModeCode constants, each handing a label and an integer code to ErrorBase; XWING_CODE is
 * the one labelled XWING.
 */
package unnamed;

public final class ModeCode extends ErrorBase {
    public static final ModeCode CODE_16 = new ModeCode("", 16);
    public static final ModeCode CODE_17 = new ModeCode("", 17);
    public static final ModeCode CODE_18 = new ModeCode("", 18);
    public static final ModeCode CODE_32 = new ModeCode("", 32);
    public static final ModeCode XWING_CODE = new ModeCode("XWING", 25722);

    public ModeCode(String str, int i) {
        super(str, i);
    }
}
