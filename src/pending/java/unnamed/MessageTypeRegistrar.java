package unnamed;

/**
 * Listener singleton for ProtoMessage21 descriptors.
 */
public final class MessageTypeRegistrar implements ConfigurableListener {
    public static final MessageTypeRegistrar INSTANCE = new MessageTypeRegistrar();

    // builds the descriptors for fields 1 to 3; the results are not kept
    static {
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(3, Default.DEFAULT)));
    }

    @Override
    public final void bind(Object object, Object encoderContext) {
        // A null object throws NullPointerException, from throw null; the cast before it may fail
        // first.
        if (object == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        // A non-null object always fails, so bind never returns.
        throw new ClassCastException();
    }
}
