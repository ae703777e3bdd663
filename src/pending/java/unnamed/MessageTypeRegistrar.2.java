/*
 * Registers three descriptors for the MessageTag class with DescriptorFactory when the class is
 * first loaded, for example by reading INSTANCE. Each descriptor is built from a MessageTagSpec
 * numbered 1, 2 or 3, and all three use the default message encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageTypeRegistrar implements ConfigurableListener {
    public static final MessageTypeRegistrar INSTANCE = new MessageTypeRegistrar();

    static {
        Class<MessageTag> tagClass = MessageTag.class;
        MessageEncoding encoding = MessageEncoding.DEFAULT;
        // Each step first describes the tag class with its spec and then registers that
        // description; the three steps differ only in the spec's number.
        DescriptorFactory.register(DescriptorFactory.describe(tagClass, new MessageTagSpec(1, encoding)));
        Class<MessageTag> tagClass2 = MessageTag.class;
        MessageEncoding encoding2 = MessageEncoding.DEFAULT;
        DescriptorFactory.register(DescriptorFactory.describe(tagClass2, new MessageTagSpec(2, encoding2)));
        Class<MessageTag> tagClass3 = MessageTag.class;
        MessageEncoding encoding3 = MessageEncoding.DEFAULT;
        DescriptorFactory.register(DescriptorFactory.describe(tagClass3, new MessageTagSpec(3, encoding3)));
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
