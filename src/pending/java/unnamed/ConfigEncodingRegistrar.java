package unnamed;

/**
 * Its static block builds eleven unmodifiable config maps for fields 1 to 11, all in the default
 * mode, and keeps none of them.
 */
public final class ConfigEncodingRegistrar implements ConfigurableListener {
    public static final ConfigEncodingRegistrar INSTANCE = new ConfigEncodingRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(1, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(2, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(3, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(4, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(5, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(6, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(7, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(8, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(9, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(10, EncodingMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(11, EncodingMode.DEFAULT)
            )
        );
    }

    @Override
    public final void configure(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
