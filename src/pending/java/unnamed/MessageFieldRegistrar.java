/*
 * Singleton ConfigurableListener. Its static initializer creates the shared INSTANCE and then
 * builds an unmodifiable one-entry map that tags ProtoMessage21 with field number 1 and default
 * integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageFieldRegistrar implements ConfigurableListener {
    public static final MessageFieldRegistrar INSTANCE;

    static {
        MessageFieldRegistrar messageFieldRegistrar = new MessageFieldRegistrar();
        INSTANCE = messageFieldRegistrar;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
