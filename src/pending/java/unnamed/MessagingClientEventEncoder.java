/*
 * Encoder that writes a holder's event as a single nested field named messagingClientEvent with
 * proto tag 1. The descriptor is built once in the static initializer and shared by every encode
 * call.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessagingClientEventEncoder implements ConfigurableListener {
    public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();
    public static final EncoderFieldDescriptor descriptor;

    static {
        ProtoTagBuilder builder = ProtoTagBuilder.builder();
        builder.tag = 1;
        HashMap map = MapUtils.singletonHashMap(ProtoTag.class, builder.build());
        descriptor = new EncoderFieldDescriptor("messagingClientEvent", MapUtils.unmodifiable(map));
    }

    @Override
    public void encode(Object obj, Object future) throws IOException {
        // obj must be a MessagingClientEventHolder and future an ObjectEncoderContext; other types
        // fail with ClassCastException.
        MessagingClientEventHolder messagingClientEvent = (MessagingClientEventHolder) obj;
        ((ObjectEncoderContext) future).add(descriptor, messagingClientEvent.event);
    }
}
