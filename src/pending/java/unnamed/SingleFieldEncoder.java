/*
 * Holds one shared encoder instance. Its class setup builds an unmodifiable field map for
 * ProtoMessage21 that describes field number 1 with the default integer encoding from the Firebase
 * protobuf encoders.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SingleFieldEncoder implements ConfigurableListener {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.fieldMapOf(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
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
