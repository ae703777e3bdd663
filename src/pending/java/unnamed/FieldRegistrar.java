/*
 * Supplies one shared ConfigurableListener. Class loading builds three one-entry descriptor maps
 * keyed by Metadata.class, with tags 1, 2 and 3 in DEFAULT mode, each passed to unmodifiableCopy;
 * encode ends every call with an exception.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder with a shared instance; encode never returns normally.
 */
final public class FieldRegistrar implements ConfigurableListener {
   public static final FieldRegistrar INSTANCE = new FieldRegistrar();

   static {
      Class<Metadata> type = Metadata.class;
      NumericMode mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(type, new Descriptor(1, mode)));
      Class<Metadata> type1 = Metadata.class;
      NumericMode mode1 = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(type1, new Descriptor(2, mode1)));
      Class<Metadata> type2 = Metadata.class;
      NumericMode mode2 = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(type2, new Descriptor(3, mode2)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // Throws NullPointerException for a null value and ClassCastException for anything else.
      if (value == null) {
         // A context that is not an ObjectEncoderContext makes this cast throw ClassCastException
         // before the null throw is reached.
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         // Throwing null raises NullPointerException.
         throw null;
      }
      throw new ClassCastException();
   }
}
