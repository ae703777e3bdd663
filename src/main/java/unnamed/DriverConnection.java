package unnamed;

/**
 * Database connection whose save, load and close calls take a continuation and return the
 * suspended result.
 */
public interface DriverConnection extends AutoCloseable {
    Object save(String sql, Continuation3 cont);

    Object execute(DbStatement statement);

    StateFlowSource getStatusFlow();

    Object load(String sql, Continuation3 cont);

    Object awaitClosed(Continuation2 cont);
}
