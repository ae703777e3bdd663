/*
 * Unchecked exception that carries a cause together with the SessionProcessingTelemetry it arose
 * in.
 */
package unnamed;

public final class ContextualException extends RuntimeException {
    public final SessionProcessingTelemetry context;

    public ContextualException(Throwable th, SessionProcessingTelemetry sessionProcessingTelemetry) {
        super(th);
        // Fails fast with a NullPointerException when no telemetry is given.
        sessionProcessingTelemetry.getClass();
        this.context = sessionProcessingTelemetry;
    }
}
