/*
 * Wraps a bound receiver's notifyEvent as a one-argument Kotlin function, so invoke casts its
 * argument and forwards it to that receiver.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EventConsumer extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public EventConsumer(int arity, int flags, Class owner, Object receiver, String name, String signature) {
      // The superclass takes these arguments in a different order, so they are reordered here.
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object event) {
      // A non-ReceivedEvent argument, or a receiver that is not an EventReceiver, throws
      // ClassCastException.
      ReceivedEvent receivedEvent = (ReceivedEvent) event;
      ((EventReceiver) this.receiver).notifyEvent(receivedEvent);
      // Returns the unit value because a Function1 must return something.
      return kotlin.Unit.INSTANCE;
   }
}
