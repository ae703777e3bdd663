/*
 * Supplies a new array list presized to capacity on every get. Mode 1 leaves capacity at 0 until
 * it is set and prints it from toString, while other modes check it and fix it at 2.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Provider3, Serializable {

    public final int mode;

    public int capacity;

    @Override
    public final Object get() {
        return new ArrayList(this.capacity);
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 1:
                return String.valueOf(this.capacity);
            default:
                return super.toString();
        }
    }

    public ArrayListSupplier(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                return;
            default:
                ArgumentChecks.checkNonNegative(2, "expectedValuesPerKey");
                this.capacity = 2;
                return;
        }
    }
}
