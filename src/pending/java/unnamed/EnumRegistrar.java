/*
 * Registers, once at class load, a binding of Dispatchable to index 1 with the default option, and
 * exposes one shared INSTANCE.
 */
package unnamed;

public final class EnumRegistrar implements Handler2 {
   public static final EnumRegistrar INSTANCE = new EnumRegistrar();

   static {
      Class<Dispatchable> dispatchableClass = Dispatchable.class;
      DefaultOption option = DefaultOption.DEFAULT;
      // Runs during class initialization, so it has happened before any other class can read
      // INSTANCE.
      BridgeConstants.register(BridgeConstants.singletonBindingMap(dispatchableClass, new Binding(1, option)));
   }

   @Override
   public final void writeField(Object value, Object context) {
      if (value == null) {
         ConversionContext conversionContext = (ConversionContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
