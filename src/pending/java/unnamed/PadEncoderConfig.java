/*
 * Declares a singleton encoder whose static block builds Metadata field descriptors 1 to 3 with
 * the default numeric mode, keeping none of the copies. encode never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadEncoderConfig implements ConfigurableListener {
   public static final PadEncoderConfig INSTANCE = new PadEncoderConfig();

   static {
      Class<Metadata> type = Metadata.class;
      NumericMode mode = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.fieldFor(type, new Descriptor(1, mode)));
      Class<Metadata> type1 = Metadata.class;
      NumericMode mode1 = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.fieldFor(type1, new Descriptor(2, mode1)));
      Class<Metadata> type2 = Metadata.class;
      NumericMode mode2 = NumericMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.fieldFor(type2, new Descriptor(3, mode2)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // The context cast runs first, so a wrong context type throws ClassCastException; otherwise
      // null input throws NullPointerException.
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
