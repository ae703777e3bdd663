/*
 * Holds one shared encoder instance. Its class setup builds two unmodifiable configuration maps
 * for ProtoFieldInfo, one describing field number 1 and one field number 2, both with the default
 * integer encoding from the Firebase protobuf encoders.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TwoFieldEncoder implements ConfigurableListener {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        // Both maps are keyed by the same class and differ only in the field number.
        Class<ProtoFieldInfo> cls = ProtoFieldInfo.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.configMapOf(cls, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.configMapOf(cls, new EncoderConfig2(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
