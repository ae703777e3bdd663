/*
 * Reactive-streams helpers. createConsumer builds a dramerex.c41 from the downstream callback and
 * the flag. subscribeScalar short-circuits a Callable source by calling it directly instead of
 * subscribing to it. It returns true when it has already handled the subscriber, by error, empty
 * completion, scalar emission or subscribing the mapped publisher. It returns false when the
 * source is not Callable and the caller must subscribe normally.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class PublisherUtils {
   public static dramerex.c41 createConsumer(ConsumerCallback onNext, ConsumerCallback downstream, boolean onComplete) {
      return new dramerex.c41(downstream, onComplete);
   }

   public static boolean subscribeScalar(Publisher source, Subscriber subscriber, Function2 mapper) {
      if (source instanceof Callable) {
         Object v;
         try {
            v = ((Callable)source).call();
         } catch (Throwable e) {
            // throwIfFatal rethrows fatal errors, and any other failure is sent to the subscriber
            // as an error.
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return true;
         }

         // A null value is treated as an empty source, so the subscriber is completed without
         // receiving any items.
         if (v == null) {
            EmptySubscription.complete(subscriber);
            return true;
         }

         try {
            Object mapped = mapper.apply(v);
            // A null mapping result is raised inside the try, so it reaches the subscriber as an
            // error.
            ObjectHelper.requireNonNull(mapped, "The mapper returned a null Publisher");
            source = (Publisher)mapped;
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return true;
         }

         // If the mapped publisher is itself Callable, its value is emitted through a
         // ScalarSubscription instead of subscribing to it.
         if (source instanceof Callable) {
            try {
               v = ((Callable)source).call();
            } catch (Throwable e) {
               Exceptions.throwIfFatal(e);
               EmptySubscription.error(e, subscriber);
               return true;
            }

            if (v == null) {
               EmptySubscription.complete(subscriber);
               return true;
            } else {
               subscriber.onSubscribe(new ScalarSubscription(v, subscriber));
               return true;
            }
         } else {
            source.subscribe(subscriber);
            return true;
         }
      } else {
         return false;
      }
   }
}
