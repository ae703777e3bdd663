package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LanguageResultEncoder implements ConfigurableListener {
   public static final LanguageResultEncoder instance = new LanguageResultEncoder();
   public static final FieldDescriptor confidence;
   public static final FieldDescriptor languageCode;

   @Override
   public final void encode(Object value, Object context) throws IOException {
      LanguageResult result = (LanguageResult) value;
      EncoderContext encoderContext = (EncoderContext) context;
      encoderContext.add(confidence, result.confidence);
      encoderContext.add(languageCode, result.languageCode);
   }

   static {
      DefaultPolicy policy = DefaultPolicy.DEFAULT;
      HashMap options = ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, policy));
      confidence = new FieldDescriptor("confidence", ErrorFactory2.immutableMap(options));
      policy = DefaultPolicy.DEFAULT;
      options = ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, policy));
      languageCode = new FieldDescriptor("languageCode", ErrorFactory2.immutableMap(options));
   }
}
