/*
 * Registers PackedMessage twice at class load, with indices 1 and 2 under the default policy, each
 * in its own one-entry map, and exposes one shared INSTANCE.
 */
package unnamed;

public final class FieldRegistrar2 implements Handler2 {
   public static final FieldRegistrar2 INSTANCE = new FieldRegistrar2();

   static {
      Class<PackedMessage> firstClass = PackedMessage.class;
      RegistrationPolicy firstPolicy = RegistrationPolicy.DEFAULT;
      BridgeConstants.register(BridgeConstants.singletonEntryMap(firstClass, new RegistrationEntry(1, firstPolicy)));
      Class<PackedMessage> secondClass = PackedMessage.class;
      RegistrationPolicy secondPolicy = RegistrationPolicy.DEFAULT;
      // The second register call runs after the first, so index 1 is always registered before
      // index 2 for the same class.
      BridgeConstants.register(BridgeConstants.singletonEntryMap(secondClass, new RegistrationEntry(2, secondPolicy)));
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
