package unnamed;

public abstract class Defaults3 {
    /**
     * Always 0; the static block also forces SharedDefaults to initialize.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field makes sure SharedDefaults is initialized.
        int value = SharedDefaults.value;
        int value2 = SharedDefaults.value;
    }
}
