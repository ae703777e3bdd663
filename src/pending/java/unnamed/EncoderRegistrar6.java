/*
 * Implements ConfigurableListener with an encode method that never returns normally. When the
 * class loads, it builds three ProtoDescriptors property maps for ProtoFieldInfo, numbered 1, 2
 * and 3, each using IntEncoding.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistrar6 implements ConfigurableListener {
    /**
     * Shared instance; the class holds no instance state.
     */
    public static final EncoderRegistrar6 INSTANCE = new EncoderRegistrar6();

    /**
     * Always throws: a NullPointerException for null input, a ClassCastException for anything
     * else.
     */
    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            // The cast runs before the throw, so a context that is not an ObjectEncoderContext
            // yields ClassCastException even for null input.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The three steps differ only in the number given to EncoderConfig2: 1, then 2, then 3.
        Class<ProtoFieldInfo> type = ProtoFieldInfo.class;
        EncodingMode mode = IntEncoding.DEFAULT;
        ProtoDescriptors.unmodifiableCopy(ProtoDescriptors.propertyMap(type, new EncoderConfig2(1, mode)));
        Class<ProtoFieldInfo> type2 = ProtoFieldInfo.class;
        EncodingMode mode2 = IntEncoding.DEFAULT;
        ProtoDescriptors.unmodifiableCopy(ProtoDescriptors.propertyMap(type2, new EncoderConfig2(2, mode2)));
        Class<ProtoFieldInfo> type3 = ProtoFieldInfo.class;
        EncodingMode mode3 = IntEncoding.DEFAULT;
        ProtoDescriptors.unmodifiableCopy(ProtoDescriptors.propertyMap(type3, new EncoderConfig2(3, mode3)));
    }
}
