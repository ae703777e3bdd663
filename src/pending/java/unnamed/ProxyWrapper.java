/*
 * Subclass of xs0 that only passes its delegate to the superclass constructor.
 */
package unnamed;

public final class ProxyWrapper extends dramerex.xs0 {
    public ProxyWrapper(dramerex.zs0 delegate) {
        super(delegate);
    }
}
