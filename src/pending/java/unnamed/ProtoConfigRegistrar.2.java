/*
 * Singleton listener whose class initializer builds unmodifiable single-entry maps from
 * ProtoFieldInfo.class to EncoderConfig2 with tags 1 to 4, each using IntEncoding.DEFAULT. encode
 * never returns normally: a null value throws a NullPointerException via throw null, and any other
 * value throws a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoConfigRegistrar implements ConfigurableListener {
   public static final ProtoConfigRegistrar INSTANCE = new ProtoConfigRegistrar();

   static {
      Class<ProtoFieldInfo> fieldType = ProtoFieldInfo.class;
      EncodingMode mode = IntEncoding.DEFAULT;
      // Each statement repeats the same field type and mode, and only the tag number passed to
      // EncoderConfig2 changes.
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(1, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(2, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(3, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(4, mode)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
