/*
 * Stateless singleton listener tied to ProtoMessage21. Class initialization builds three
 * unmodifiable single-entry maps keyed by ProtoMessage21.class, describing proto fields 1, 2 and 3
 * with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistrar4 implements ConfigurableListener {

    /**
     * The one instance; the class holds no other state, so all callers share it.
     */
    public static final EncoderRegistrar4 INSTANCE = new EncoderRegistrar4();

    static {
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
