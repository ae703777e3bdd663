package unnamed;

public final class EncoderRegistration implements ConfigurableListener {

    public static final EncoderRegistration INSTANCE = new EncoderRegistration();

    static {
        // Built field maps are discarded; only the calls run at class load.
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        ProtoMessage21.class,
                        new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        ProtoMessage21.class,
                        new FieldInfo(2, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object request, Object submitter) {
        // Always throws: null request gives a null pointer throw, anything else a class cast
        // error.
        if (request == null) {
            EncoderContext encoderContext = (EncoderContext) submitter;
            throw null;
        }
        throw new ClassCastException();
    }
}
