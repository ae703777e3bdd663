/*
 * Holds one shared ConfigurableListener instance. Its class setup builds a descriptor for
 * ProtoMessage21 with field number 1 and the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoMessageEncoder implements ConfigurableListener {
    public static final ProtoMessageEncoder INSTANCE = new ProtoMessageEncoder();

    static {
        ProtoSizeUtil.build(ProtoSizeUtil.create(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object message, Object params) {
        if (message == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) params;
            throw null;
        }
        throw new ClassCastException();
    }
}
