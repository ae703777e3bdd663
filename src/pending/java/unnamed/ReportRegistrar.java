/*
 * Registers integer field descriptors 1 to 4, each with default int encoding, for ProtoMessage21
 * once, when the class loads, and exposes one shared INSTANCE. Its encode method never returns
 * normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ReportRegistrar implements ConfigurableListener {
    public static final ReportRegistrar INSTANCE = new ReportRegistrar();

    static {
        // Each of the four steps pairs the class with a FieldInfo tag number and passes the
        // resulting property to ProtoSizeUtil.register, so the tags are registered in order 1, 2,
        // 3, 4.
        Class<ProtoMessage21> first = ProtoMessage21.class;
        IntEncoding firstEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(first, new FieldInfo(1, firstEncoding)));
        Class<ProtoMessage21> second = ProtoMessage21.class;
        IntEncoding secondEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(second, new FieldInfo(2, secondEncoding)));
        Class<ProtoMessage21> third = ProtoMessage21.class;
        IntEncoding thirdEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(third, new FieldInfo(3, thirdEncoding)));
        Class<ProtoMessage21> fourth = ProtoMessage21.class;
        IntEncoding fourthEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(fourth, new FieldInfo(4, fourthEncoding)));
    }

    @Override
    public final void encode(Object message, Object out) {
        // A null message ends in NullPointerException from throw null, and any other message
        // throws ClassCastException, so callers always get an exception.
        if (message == null) {
            ObjectEncoderContext out2 = (ObjectEncoderContext) out;
            throw null;
        }
        throw new ClassCastException();
    }
}
