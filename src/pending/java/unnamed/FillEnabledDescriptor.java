/*
 * Holds one shared LazyDelegate created from six strings, including fillEnabled.
 */
package unnamed;

public abstract class FillEnabledDescriptor {

    public static final LazyDelegate fillEnabledDescriptor = LazyDelegate.of("", "", "", "fillEnabled", "", "");
}
