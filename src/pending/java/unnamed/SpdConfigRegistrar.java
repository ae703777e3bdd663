/*
 * Registers a field descriptor (tag 1, default integer encoding) for ProtoMessage21 once, when the
 * class loads, and exposes a single shared instance. Its encode method always throws.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdConfigRegistrar implements ConfigurableListener {
    public static final SpdConfigRegistrar INSTANCE = new SpdConfigRegistrar();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        Default protoSyntax = IntEncoding.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.describe(messageClass, new FieldInfo(1, protoSyntax)));
    }

    @Override
    public final void encode(Object resp, Object sidMap) {
        // A null response raises NullPointerException through throw null, and any other response
        // gets a ClassCastException.
        if (resp == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) sidMap;
            throw null;
        }
        throw new ClassCastException();
    }
}
