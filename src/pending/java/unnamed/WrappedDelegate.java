/*
 * Subclass of a5g whose constructor only passes the message to super.
 */
package unnamed;

public final class WrappedDelegate extends a5g {
    public WrappedDelegate(l5g message) {
        super(message);
    }
}
