package unnamed;

import kotlin.jvm.functions.Function1;

public final class EventConsumer extends FunctionReferenceBase implements Function1 {
   public EventConsumer(int arity, int flags, Class owner, Object receiver, String name, String signature) {
      super(arity, flags, owner, receiver, name, signature);
   }

   @Override
   public final Object invoke(Object event) {
      ReceivedEvent receivedEvent = (ReceivedEvent) event;
      ((EventReceiver) this.receiver).notifyEvent(receivedEvent);
      // Returns the unit value because a Function1 must return something.
      return UnitResult.INSTANCE;
   }
}
