/*
 * Singleton listener whose static setup builds descriptor maps for tags 1 to 3, and whose encode
 * never returns: a null value raises a NullPointerException, any other value a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadKeyRegistrar2 implements ConfigurableListener {
   /**
    * The class declares no instance fields, so this one object can serve every caller.
    */
   public static final PadKeyRegistrar2 INSTANCE = new PadKeyRegistrar2();

   static {
      // Builds three descriptor maps for tags 1 to 3 in DEFAULT mode, but the copies are not
      // stored anywhere.
      NumericMode mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, mode)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, mode)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(3, mode)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         // Throwing null raises a NullPointerException.
         throw null;
      }
      throw new ClassCastException();
   }
}
