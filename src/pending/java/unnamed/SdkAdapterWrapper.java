/*
 * Thin final subclass that only passes its configuration to the superclass constructor.
 */
package unnamed;

public final class SdkAdapterWrapper extends dramerex.xs0 {
    public SdkAdapterWrapper(dramerex.zs0 config) {
        super(config);
    }
}
