/*
 * Suspend-style mapper from an IfStatement2 request to a value.
 */
package unnamed;

import dramerex.IfStatement2;
import kotlin.coroutines.Continuation;

public interface ValueMapper {
    Object mapValue(IfStatement2 request, Continuation callback);
}
