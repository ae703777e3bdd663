/*
 * Writes a LanguageResult's confidence and languageCode into an ObjectEncoderContext, using two
 * field descriptors built once when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class LanguageResultEncoder implements ConfigurableListener {
   /**
    * Shared instance; encode keeps no state of its own, so one object serves every caller.
    */
   public static final LanguageResultEncoder instance = new LanguageResultEncoder();
   public static final FieldDescriptor confidence;
   public static final FieldDescriptor languageCode;

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // Both arguments are cast without checks, so a value of another type throws
      // ClassCastException.
      LanguageResult result = (LanguageResult) value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      encoderContext.add(confidence, result.confidence);
      encoderContext.add(languageCode, result.languageCode);
   }

   static {
      IntEncoding policy = IntEncoding.DEFAULT;
      // Each descriptor carries a FieldOptionAnnotation binding with its own number, 1 for
      // confidence and 2 for languageCode, and the default int encoding; the option map is made
      // immutable before use.
      HashMap options = ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, policy));
      confidence = new FieldDescriptor("confidence", ErrorFactory2.immutableMap(options));
      policy = IntEncoding.DEFAULT;
      options = ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, policy));
      languageCode = new FieldDescriptor("languageCode", ErrorFactory2.immutableMap(options));
   }
}
