package unnamed;

/**
 * Shared encoder instance; its encode never completes normally.
 */
public final class ProtoFieldInfoEncoder implements ConfigurableListener
{
    public static final ProtoFieldInfoEncoder INSTANCE;
    
    static {
        INSTANCE = new ProtoFieldInfoEncoder();
        // Builds config maps for fields 1 and 2; the results are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        // A null value throws NullPointerException, any other value ClassCastException.
        if (value == null) {
            final EncoderContext encoderContext = (EncoderContext)context;
            throw null;
        }
        throw new ClassCastException();
    }
}
