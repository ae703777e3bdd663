/*
 * Describes fields 1, 2 and 3 of ProtoMessage21, each with IntEncoding.DEFAULT, and registers them
 * with ProtoSizeUtil once, when the class is initialised.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoMessage21EncoderRegistry implements ConfigurableListener {
    public static final ProtoMessage21EncoderRegistry INSTANCE = new ProtoMessage21EncoderRegistry();

    static {
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        // Nothing is encoded. A null obj leads to throw null, a NullPointerException, and anything
        // else to ClassCastException; on the null path an obj2 that is not an ObjectEncoderContext
        // fails its cast first.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
