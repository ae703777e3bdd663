/*
 * Singleton encoder hook whose static block builds three ProtoMessage21 field bindings, numbered 1
 * to 3 with default integer encoding. Its encode method ends in an exception for any input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageRegistrar5 implements ConfigurableListener {
    public static final MessageRegistrar5 INSTANCE = new MessageRegistrar5();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            // throw null raises a NullPointerException; a non-null value gets ClassCastException
            // below.
            throw null;
        }
        throw new ClassCastException();
    }
}
