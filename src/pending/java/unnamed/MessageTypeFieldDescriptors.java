/*
 * Registers, once when the class loads, three field descriptors for MessageType with field tags 1,
 * 2 and 3, each using default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class MessageTypeFieldDescriptors implements Handler2 {

    public static final MessageTypeFieldDescriptors INSTANCE = new MessageTypeFieldDescriptors();

    @Override
    public final void accept(Object obj, Object ctx) {
        if (obj == null) {
            ConversionContext context = (ConversionContext) ctx;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Each register call passes its descriptor wrapped in its own single-entry map keyed by
        // MessageType.
        ProtoRegistry.register(ProtoRegistry.singletonMap(MessageType.class, new FieldInfo(0x1, IntEncoding.DEFAULT)));
        ProtoRegistry.register(ProtoRegistry.singletonMap(MessageType.class, new FieldInfo(0x2, IntEncoding.DEFAULT)));
        ProtoRegistry.register(ProtoRegistry.singletonMap(MessageType.class, new FieldInfo(0x3, IntEncoding.DEFAULT)));
    }
}
