package unnamed;

public final class DefaultSchemaRegistrar implements ConfigurableListener {
   public static final DefaultSchemaRegistrar INSTANCE = new DefaultSchemaRegistrar();

   @Override
   public final void encode(Object value, Object target) {
      if (value == null) {
         EncoderContext context = (EncoderContext)target;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      Class<FieldOptionAnnotation> type = FieldOptionAnnotation.class;
      DefaultPolicy policy = DefaultPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(1, policy)));
      policy = DefaultPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(2, policy)));
      policy = DefaultPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(3, policy)));
   }
}
