/*
 * A singleton ConfigurableListener. Its static block builds three unmodifiable single-entry maps
 * that tie the annotation class to an encoder config with tag 1, 2 or 3 and default int encoding.
 * encode never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TinkConfigRegistrar implements ConfigurableListener {
   public static final TinkConfigRegistrar INSTANCE = new TinkConfigRegistrar();

   static {
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         // throw null raises a NullPointerException, so a null value always fails here.
         throw null;
      } else {
         // Any non-null value fails with a ClassCastException.
         throw new ClassCastException();
      }
   }
}
