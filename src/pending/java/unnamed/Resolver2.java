/*
 * Declares a resolve call taking a CallLogLoader2 and a Continuation, plus a cancellation query.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Resolver2 {

    Object resolve(CallLogLoader2 string, Continuation continuation);
    boolean isCancelled();

}
