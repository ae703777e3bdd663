package unnamed;

public final class DefaultSerializerRegistration implements ConfigurableListener {
   public static final DefaultSerializerRegistration INSTANCE = new DefaultSerializerRegistration();

   // Builds a descriptor annotated with field number 1 and the default encoding; the result is not kept.
   static {
      Class<ProtoFieldInfo> fieldType = ProtoFieldInfo.class;
      EncodingMode mode = EncodingMode.DEFAULT;
      DescriptorRegistry.build(DescriptorRegistry.annotate(fieldType, new EncoderConfig2(1, mode)));
   }

   @Override
   public final void configure(Object instance, Object context) {
      if (instance == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
