/*
 * Provides a single shared encoder instance. At class load it builds protobuf field descriptors
 * for ProtoMessage21, fields 1 and 2, both with default integer encoding, and does not store the
 * results. encode throws NullPointerException when request is null and ClassCastException for any
 * other request.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistration implements ConfigurableListener {

    public static final EncoderRegistration INSTANCE = new EncoderRegistration();

    static {
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        ProtoMessage21.class,
                        new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        ProtoMessage21.class,
                        new FieldInfo(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object request, Object submitter) {
        if (request == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) submitter;
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
