/*
 * Abstract holder whose text form is the toString of its value.
 */
package unnamed;

public abstract class ValueWrapper {
    @Override
    public String toString() {
        return get().toString();
    }

    public abstract Object get();
}
