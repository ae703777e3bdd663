/*
 * ListenerBase over a ConfigHolder6 that adds one mutable boolean flag and a shared static
 * factory.
 */
package unnamed;

public final class FlagHolder extends ListenerBase {
    public static final MultiTypeFactory logger = new MultiTypeFactory(1);
    public boolean flag;

    public FlagHolder(ConfigHolder6 holder) {
        super(holder);
    }
}
