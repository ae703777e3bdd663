/*
 * Singleton with equality by class. Any instance of this class equals any other, and all share one
 * fixed hash code. Loading the class calls AudioInputInfo.of with 1, 2 and 3.
 */
package unnamed;

public final class SingletonMarker2 {
    public static final SingletonMarker2 INSTANCE = new SingletonMarker2();

    @Override
    public boolean equals(Object object) {
        return this == object || (!(object == null || SingletonMarker2.class != object.getClass()));
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal instances hashing the same, which the class-based equals
        // requires.
        return 29791;
    }

    static {
        AudioInputInfo.of(1);
        AudioInputInfo.of(2);
        AudioInputInfo.of(3);
    }
}
