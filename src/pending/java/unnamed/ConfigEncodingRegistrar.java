/*
 * A singleton listener whose class initialization builds config maps over ProtoFieldInfo for field
 * numbers 1 through 11, each with default int encoding, and whose encode method never returns
 * normally. The INSTANCE field is set before the static block, because Java runs static
 * initializers in textual order, so the singleton already exists while the maps are built.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Its static block builds eleven unmodifiable config maps for fields 1 to 11, all in the default
 * mode, and keeps none of them.
 */
public final class ConfigEncodingRegistrar implements ConfigurableListener {
    public static final ConfigEncodingRegistrar INSTANCE = new ConfigEncodingRegistrar();

    static {
        // No result is stored, so only side effects inside these calls matter. An exception from
        // any of them fails class initialization with ExceptionInInitializerError and leaves the
        // class unusable.
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(1, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(2, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(3, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(4, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(5, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(6, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(7, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(8, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(9, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(10, IntEncoding.DEFAULT)
            )
        );
        // Field number 11 closes the sequence, and the numbers run from 1 to 11 without gaps or
        // repeats.
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.configMap(
                ProtoFieldInfo.class,
                new EncoderConfig2(11, IntEncoding.DEFAULT)
            )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // For a null value the context is cast first, so a context that is not an
        // ObjectEncoderContext throws ClassCastException; otherwise throw null throws
        // NullPointerException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        // Any non-null value ends here, whatever its type and whatever the context.
        throw new ClassCastException();
    }
}
