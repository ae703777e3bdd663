package unnamed;

public final class ProtoConverterRegistry implements ConfigurableListener {

    public static final ProtoConverterRegistry INSTANCE = new ProtoConverterRegistry();

    static {
        // The resulting maps are discarded, so this block only constructs and copies them.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(4, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException through throw null; any other value throws
        // ClassCastException.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        // No value type is accepted, so encode never returns normally.
        throw new ClassCastException();
    }
}
