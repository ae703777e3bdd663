/*
 * IllegalStateException subtype that StateFlowFactory.cacheStore turns into true instead of
 * rethrowing.
 */
package unnamed;

public final class CallLogStateException extends IllegalStateException {
    public CallLogStateException(String message) {
        super(message);
    }
}
