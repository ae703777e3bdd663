package unnamed;

public final class PairFieldEncoder implements ConfigurableListener {

    public static final PairFieldEncoder INSTANCE = new PairFieldEncoder();

    static {
        // The results are discarded; only the construction for field numbers 1 and 2 takes effect.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object protoMessage, Object context) {
        if (protoMessage == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
