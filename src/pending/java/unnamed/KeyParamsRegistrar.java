package unnamed;

public final class KeyParamsRegistrar implements ConfigurableListener {
    public static final KeyParamsRegistrar INSTANCE = new KeyParamsRegistrar();

    static {
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(1, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(2, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(3, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(4, encoding)));
    }

    @Override
    public final void register(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
