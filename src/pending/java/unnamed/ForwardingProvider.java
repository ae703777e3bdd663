/*
 * Forwards getValue to the delegate, which must also implement ValueSource.
 */
package unnamed;

public abstract class ForwardingProvider extends SessionInfo {
    public abstract SessionInfo getDelegate();

    @Override
    public final Integer getValue() {
        return ((ValueSource)this.getDelegate()).getValue();
    }
}
