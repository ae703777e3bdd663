/*
 * Holds one shared encoder instance; its static block builds a single-entry map of a field
 * annotation numbered 1 with default int encoding, passes it to unmodifiableCopy and discards the
 * result, while encode throws on every call.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RaeRegistrar3 implements ConfigurableListener {
   public static final RaeRegistrar3 instance = new RaeRegistrar3();

   static {
      Class<ProtoFieldInfo> clazz = ProtoFieldInfo.class;
      IntEncoding mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(clazz, new ProtoFieldAnnotation(1, mode)));
   }

   @Override
   public void encode(Object value, Object context) {
      // Either branch throws, so this encoder never produces output.
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
