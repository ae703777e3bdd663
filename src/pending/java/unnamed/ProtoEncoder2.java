/*
 * Shared encoder instance. Its static block builds an unmodifiable single-entry map from
 * ProtoMessage21 to a FieldInfo for field 1 with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoEncoder2 implements ConfigurableListener {
    public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

    static {
        Default FIELD_DEFAULT = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(
                ProtoMessage21.class,
                new FieldInfo(1, FIELD_DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never returns normally. A null value reaches throw null, which raises
        // NullPointerException, and any other value gets a ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
