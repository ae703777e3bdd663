/*
 * Holds one shared instance whose encode never returns normally: a null value throws
 * NullPointerException and any other value throws ClassCastException. Loading the class also
 * builds two unmodifiable single-entry field maps for ProtoMessage21.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageRegistrar implements ConfigurableListener {
    public static final MessageRegistrar INSTANCE = new MessageRegistrar();

    static {
        final Class title = ProtoMessage21.class;
        final Default defaultR = IntEncoding.DEFAULT;
        // Both maps key ProtoMessage21 with field numbers 1 and 2, and the copies are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(title,
                new FieldInfo(1, defaultR)));
        final Class type = ProtoMessage21.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type,
                new FieldInfo(2, defaultR)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // With a null value, a non-null context that is not an ObjectEncoderContext fails the cast
        // first, so a ClassCastException is thrown instead of the NullPointerException.
        if (value == null) {
            ObjectEncoderContext ECp = (ObjectEncoderContext) context;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }
}
