/*
 * A singleton ConfigurableListener: its static block creates INSTANCE and then makes three
 * ProtoSizeUtil calls, and its encode method rejects every argument by throwing.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton listener whose static initializer builds three single-entry config maps and discards
 * them.
 */
public final class ProtoFieldEncoder implements ConfigurableListener {
    public static final ProtoFieldEncoder INSTANCE;

    static {
        ProtoFieldEncoder registrar = new ProtoFieldEncoder();
        INSTANCE = registrar;
        // All three field numbers, 1, 2 and 3, share this one IntEncoding.DEFAULT mode value.
        EncodingMode mode = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonF9eMap(ProtoFieldInfo.class, new EncoderConfig2(1, mode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonF9eMap(ProtoFieldInfo.class, new EncoderConfig2(2, mode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonF9eMap(ProtoFieldInfo.class, new EncoderConfig2(3, mode)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context cast runs before throw null, so a context that is not an
        // ObjectEncoderContext gives ClassCastException rather than NullPointerException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        // Every non-null value ends here, so encode has no normal return.
        throw new ClassCastException();
    }
}
