/*
 * Suspend-style resolver that takes a ParameterMap and a Kotlin continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Resolver {
    Object resolve(ParameterMap parameterMap, Continuation continuation2);
}
