/*
 * AutoCloseable connection whose SQL calls and close wait take a Kotlin Continuation, alongside
 * statement execution and a status flow.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DriverConnection extends AutoCloseable {
    Object save(String sql, Continuation cont);

    Object execute(DbStatement statement);

    StateFlowSource getStatusFlow();

    Object load(String sql, Continuation cont);

    Object awaitClosed(Continuation cont);
}
