/*
 * Abstract Action that only stores one value given at construction.
 */
package unnamed;

public abstract class ValueHolder2 implements Action {

    public final Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }
}
