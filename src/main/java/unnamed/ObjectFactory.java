/*
 * Creates objects from a Continuation and takes them back through recycle for reuse.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ObjectFactory {
  Object create(Continuation continuation);

  void recycle(Object object);
}
