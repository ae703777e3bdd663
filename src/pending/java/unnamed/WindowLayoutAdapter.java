/*
 * Kotlin function reference adapter that forwards each WindowLayoutInfo to the receiver's
 * MulticastConsumer.accept and returns Unit.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class WindowLayoutAdapter extends FunctionReferenceAdapter implements Function1 {

   public WindowLayoutAdapter(int arity, int flags, Class owner, Object receiver, String name, String signature) {
      super(arity, flags, owner, receiver, name, signature);
   }

   @Override
   public final Object invoke(Object o) {
      // The receiver given to the constructor must be a MulticastConsumer, or the cast throws
      // ClassCastException.
      WindowLayoutInfo info = (WindowLayoutInfo)o;
      ((MulticastConsumer)receiver).accept(info);
      return Unit.INSTANCE;
   }
}
