/*
 * A singleton listener whose encode never returns normally: a null key raises a
 * NullPointerException through throw null, and any other key raises a ClassCastException. At class
 * load it builds an immutable map from ProtoFieldInfo to an EncoderConfig2 with default int
 * encoding, without keeping the result.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EmptyCallback implements ConfigurableListener {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    static {
        Class<ProtoFieldInfo> type = ProtoFieldInfo.class;
        EncodingMode mode = IntEncoding.DEFAULT;
        EncoderMaps.immutableCopy(EncoderMaps.mapOf(type, new EncoderConfig2(1, mode)));
    }

    @Override
    public final void encode(Object key, Object context) {
        if (key == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
