/*
 * Final subclass that passes its int straight to IntValueBase.
 */
package unnamed;

public final class IntWrapper extends IntValueBase {
    public IntWrapper(int value) {
        super(value);
    }
}
