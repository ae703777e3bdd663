package unnamed;

public final class ProtoFieldRegistrar implements ConfigurableListener {

  public static final ProtoFieldRegistrar INSTANCE = new ProtoFieldRegistrar();

  static {
    // Builds five single-entry maps for tags 1, 2, 4, 5 and 6; the results are not stored.
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(1, EncodingMode.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(2, EncodingMode.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(4, EncodingMode.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(5, EncodingMode.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonEncoderConfigMap(
            ProtoFieldInfo.class,
            new TagEncoderConfig(6, EncodingMode.DEFAULT)));
  }

  @Override
  public final void configure(Object target, Object map) {
    if (target == null) {
      EncoderContext mutableMap = (EncoderContext) map;
      // Every path throws: null target gives NullPointerException, anything else
      // ClassCastException.
      throw null;
    }
    throw new ClassCastException();
  }
}
