/*
 * Listener whose encode always throws: a null first argument raises NullPointerException through
 * throw null, and any other argument raises ClassCastException. When the class loads, a static
 * block builds three unmodifiable maps that tie ProtoMessage21 to field numbers 1, 2 and 3, each
 * with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistrar2 implements ConfigurableListener {
    public static final EncoderRegistrar2 INSTANCE = new EncoderRegistrar2();

    @Override
    public final void encode(final Object object, final Object object2) {
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ProtoMessage21> cls = ProtoMessage21.class;
        Default enums = IntEncoding.DEFAULT;
        // FieldInfo pairs a protobuf field number with its IntEncoding, here number 1.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOf(cls, new FieldInfo(1, enums)));
        Class<ProtoMessage21> cls2 = ProtoMessage21.class;
        Default enums2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOf(cls2, new FieldInfo(2, enums2)));
        Class<ProtoMessage21> cls3 = ProtoMessage21.class;
        Default enums3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOf(cls3, new FieldInfo(3, enums3)));
    }
}
