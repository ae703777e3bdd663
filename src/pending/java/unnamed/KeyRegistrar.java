package unnamed;

public final class KeyRegistrar implements ConfigurableListener {
    public static final KeyRegistrar INSTANCE = new KeyRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtobufTag.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtobufTag.class, new FieldInfo(2, Default.DEFAULT)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Every call throws: NullPointerException when obj is null, ClassCastException otherwise.
        if (obj == null) {
            EncoderContext config = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
