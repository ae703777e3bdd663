package unnamed;

/**
 * Does no encoding: accept always throws, whatever the input.
 */
public final class ProtoEncoder2 implements ConfigurableListener {
    public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

    static {
        Default FIELD_DEFAULT = Default.DEFAULT;
        // The map's result is dropped; only building it happens here.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(
                ProtoMessage21.class,
                new FieldInfo(1, FIELD_DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // A null value raises NullPointerException; any other value raises ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }
}
