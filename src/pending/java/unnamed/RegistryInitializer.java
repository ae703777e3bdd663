/*
 * Exposes one shared instance of a listener. Class initialisation builds five descriptor maps for
 * Metadata, and encode never completes normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class RegistryInitializer implements ConfigurableListener {

   /**
    * Static initialisers run in textual order, so this instance is built before the descriptor
    * block below runs.
    */
   public static final RegistryInitializer INSTANCE = new RegistryInitializer();

   static {
      // All five maps pair Metadata with the default numeric mode and differ only in their tags, 1
      // to 5.
      Class messageType = Metadata.class;
      NumericMode mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(messageType, new Descriptor(1, mode)));
      messageType = Metadata.class;
      mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(messageType, new Descriptor(2, mode)));
      messageType = Metadata.class;
      mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(messageType, new Descriptor(3, mode)));
      messageType = Metadata.class;
      mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(messageType, new Descriptor(4, mode)));
      messageType = Metadata.class;
      mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(messageType, new Descriptor(5, mode)));
   }

   @Override
   public final void encode(java.lang.Object value, java.lang.Object context) {
      // Every call throws: null input gives a NullPointerException and anything else a
      // ClassCastException.
      if (value == null) {
         // When value is null, a context that is not an ObjectEncoderContext fails this cast with
         // a ClassCastException before the null throw is reached.
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
