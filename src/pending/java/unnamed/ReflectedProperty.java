/*
 * Property reference built on ReflectedFunctionBase, usable as a no-argument function through
 * invoke, which routes to invokeDefault.
 */
package unnamed;

public class ReflectedProperty extends ReflectedFunctionBase implements KProperty, NoArgFunction {
   public ReflectedProperty(ReceiverHolder holder, String name, String signature) {
      // Uses the NO_RECEIVER holder and passes flags 1 unless the holder is an ActivityReference,
      // in which case it passes 0.
      super(ArrayHolder.NO_RECEIVER, holder.getOwnerClass(), name, signature, !(holder instanceof ActivityReference) ? 1 : 0);
   }

   public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final ReflectedCallable computeReflected() {
      // The getClass call dereferences factory, so a null factory throws here before this is
      // returned.
      ClassNameResolver.factory.getClass();
      return this;
   }

   /**
    * After callReflected, the method always throws a NullPointerException via throw null, so it
    * never returns a value.
    */
   public Object invokeDefault() {
      callReflected();
      throw null;
   }

   public final void callReflected() {
      ((ReflectedProperty) getReflected()).callReflected();
   }

   @Override
   public final Object invoke() {
      return this.invokeDefault();
   }
}
