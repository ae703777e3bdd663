/*
 * Singleton ConfigurableListener whose static block builds three unmodifiable ProtoTag property
 * maps with field numbers 1, 2 and 3, each using default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoExtensionRegistrar implements ConfigurableListener {
    public static final ProtoExtensionRegistrar INSTANCE = new ProtoExtensionRegistrar();

    static {
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object button, Object conversation) {
        // Throwing null raises a NullPointerException, so a null first argument ends here; any
        // other argument raises ClassCastException.
        if (button == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) conversation;
            throw null;
        }
        throw new ClassCastException();
    }
}
