/*
 * Singleton encoder listener tied to ProtoMessage21. The static block builds four copies of
 * single-entry maps linking that class to field numbers 1 through 4 with default integer encoding.
 * encode never returns normally: a null value ends in throw null, which raises a
 * NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoConverterRegistry implements ConfigurableListener {

    public static final ProtoConverterRegistry INSTANCE = new ProtoConverterRegistry();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtoMessage21.class, new FieldInfo(4, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
