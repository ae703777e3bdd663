package unnamed;

public final class ProtoConfigRegistrar implements ConfigurableListener {

  public static final ProtoConfigRegistrar INSTANCE = new ProtoConfigRegistrar();

  static {
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(1, TagIntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(2, TagIntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(3, TagIntEncoding.DEFAULT)));
    ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonTagMap(ProtoMessage21.class, new ProtobufTag(4, TagIntEncoding.DEFAULT)));
  }

  @Override
  public final void write(Object value, Object context) {
    if (value == null) {
      EncoderContext ctx = (EncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
