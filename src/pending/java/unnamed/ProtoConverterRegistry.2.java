/*
 * Singleton listener whose static initializer builds three single-entry encoder configs with
 * default integer encoding. encode finishes only by throwing, for every input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoConverterRegistry implements ConfigurableListener {
   public static final ProtoConverterRegistry INSTANCE = new ProtoConverterRegistry();

   // Builds the field descriptors for tags 1 to 3; the results are not kept.
   static {
      EncodingMode mode = IntEncoding.DEFAULT;
      Class fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(1, mode)));
      mode = IntEncoding.DEFAULT;
      fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(2, mode)));
      mode = IntEncoding.DEFAULT;
      fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(3, mode)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         // The cast runs first, so a context that is not an ObjectEncoderContext raises
         // ClassCastException before the null value does.
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         // Throwing null raises a NullPointerException.
         throw null;
      }

      // Any non-null value ends here with a ClassCastException.
      throw new ClassCastException();
   }
}
