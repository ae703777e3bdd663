/*
 * Callback shaped like a compiled suspend function: takes a Continuation and returns an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object perform(Continuation continuation);
}
