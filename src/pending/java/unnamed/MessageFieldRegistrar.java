package unnamed;

public final class MessageFieldRegistrar implements ConfigurableListener {
    public static final MessageFieldRegistrar INSTANCE;

    static {
        MessageFieldRegistrar messageFieldRegistrar = new MessageFieldRegistrar();
        INSTANCE = messageFieldRegistrar;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void write(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
