/*
 * Holds one int constant, NONE, set to zero during class initialization.
 */
package unnamed;

public abstract class ConstantsHolder2 {

    public static final int NONE;

    static {
        ConstantsHolder2.class.getClassLoader();
        NONE = 0;
    }

}
