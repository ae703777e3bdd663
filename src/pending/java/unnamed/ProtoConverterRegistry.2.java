package unnamed;

public final class ProtoConverterRegistry implements ConfigurableListener {
   public static final ProtoConverterRegistry INSTANCE = new ProtoConverterRegistry();

   // Builds the field descriptors for tags 1 to 3; the results are not kept.
   static {
      EncodingMode mode = EncodingMode.DEFAULT;
      Class fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(1, mode)));
      mode = EncodingMode.DEFAULT;
      fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(2, mode)));
      mode = EncodingMode.DEFAULT;
      fieldType = ProtoFieldInfo.class;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(fieldType, new EncoderConfig2(3, mode)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      }

      throw new ClassCastException();
   }
}
