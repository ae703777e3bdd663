package unnamed;

public final class MessageRegistrar implements ConfigurableListener {
    public static final MessageRegistrar INSTANCE = new MessageRegistrar();

    static {
        final Class title = ProtoMessage21.class;
        final Default defaultR = Default.DEFAULT;
        // Both maps key ProtoMessage21 with field numbers 1 and 2, and the copies are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(title,
                new FieldInfo(1, defaultR)));
        final Class type = ProtoMessage21.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type,
                new FieldInfo(2, defaultR)));
    }

    @Override
    public final void validate(Object value, Object context) {
        if (value == null) {
            EncoderContext ECp = (EncoderContext) context;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }
}
