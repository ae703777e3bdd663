package unnamed;

public final class ProtoConfigRegistrar implements ConfigurableListener {
   public static final ProtoConfigRegistrar INSTANCE = new ProtoConfigRegistrar();

   static {
      Class<ProtoFieldInfo> fieldType = ProtoFieldInfo.class;
      EncodingMode mode = EncodingMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(1, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = EncodingMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(2, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = EncodingMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(3, mode)));
      fieldType = ProtoFieldInfo.class;
      mode = EncodingMode.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType, new EncoderConfig2(4, mode)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
