/*
 * Single shared ConfigurableListener whose class initialization builds a proto field descriptor
 * for ProtoFieldInfo; encode is called with an object and an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultSerializerRegistration implements ConfigurableListener {
   /**
    * Created during class initialization, before the static block below runs.
    */
   public static final DefaultSerializerRegistration INSTANCE = new DefaultSerializerRegistration();

   // Builds a descriptor annotated with field number 1 and the default encoding; the result is not kept.
   static {
      Class<ProtoFieldInfo> fieldType = ProtoFieldInfo.class;
      EncodingMode mode = IntEncoding.DEFAULT;
      DescriptorRegistry.build(DescriptorRegistry.annotate(fieldType, new EncoderConfig2(1, mode)));
   }

   @Override
   public final void encode(Object instance, Object context) {
      if (instance == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
