/*
 * Builder bound to a given default message instance; it adds nothing to its base.
 */
package unnamed;

public final class WrappedBuilder extends GeneratedBuilder {
    public WrappedBuilder(GeneratedMessage2 defaultInstance) {
        super(defaultInstance);
    }
}
