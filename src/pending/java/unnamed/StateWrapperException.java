/*
 * IllegalStateException holding a UsageSnapshot in its public cause field.
 */
package unnamed;

public final class StateWrapperException extends IllegalStateException {

    public final UsageSnapshot cause;

    public StateWrapperException(UsageSnapshot cause) {
        this.cause = cause;
    }
}
