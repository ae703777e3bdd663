/*
 * Stateless marker type with one shared instance; all instances compare equal and hash to 0.
 */
package unnamed;

public final class SingletonMarker {

    public static final SingletonMarker INSTANCE;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof SingletonMarker) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    static {
        SingletonMarker output = new SingletonMarker();
        INSTANCE = output;
        // Loading the class also calls IntValue.of for 0, 1 and 2.
        IntValue.of(0);
        IntValue.of(1);
        IntValue.of(2);
    }
}
