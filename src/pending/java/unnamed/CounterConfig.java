/*
 * Passes an int value and a vector flag unchanged to ObjectHolder and adds nothing else.
 */
package unnamed;

public final class CounterConfig extends ObjectHolder {
    public CounterConfig(int value, boolean isVector) {
        super(value, isVector);
    }
}
