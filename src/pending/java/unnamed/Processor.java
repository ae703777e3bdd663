/*
 * Abstract handler whose process method takes an ad adapter in the shape of a Kotlin suspend call,
 * plus reset and listener hooks.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class Processor {
   public abstract Object process(AdAdapter adapter, Continuation continuation);

   public abstract void reset();

   public abstract void setListener(Listener2 listener);
}
