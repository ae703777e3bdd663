/*
 * Cloneable base that holds one value, starting as HolderValues.DEFAULT; equality depends on that
 * value alone.
 */
package unnamed;

public abstract class ValueHolder6 implements Cloneable {
    public HolderValue value = HolderValues.DEFAULT;

    @Override
    public final ValueHolder6 clone() {
        try {
            // Object.clone makes a shallow copy that shares the same value object; the class is
            // Cloneable, so the catch only satisfies the checked exception.
            return (ValueHolder6) super.clone();
        } catch (CloneNotSupportedException e) {
            DispatchAdapter2.throwRuntime(e);
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValueHolder6)) {
            return false;
        }
        ValueHolder6 other = (ValueHolder6) obj;
        char[] chars = CharTable.chars;
        return this.value.equals(other.value);
    }
}
