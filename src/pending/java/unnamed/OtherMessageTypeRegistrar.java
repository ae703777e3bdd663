/*
 * Registers FieldTag field descriptors with DescriptorFactory while the class initialises, and
 * offers one shared instance of it as a ConfigurableListener.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Loading the class registers three FieldTag descriptors, tags 1 to 3, all with the default
 * encoding.
 */
public final class OtherMessageTypeRegistrar implements ConfigurableListener {
    /**
     * Static initialisers run in textual order, so INSTANCE exists before the block below
     * registers anything; the first use of INSTANCE triggers that registration.
     */
    public static final OtherMessageTypeRegistrar INSTANCE = new OtherMessageTypeRegistrar();

    static {
        Class<FieldTag> tagClass = FieldTag.class;
        FieldEncoding encoding = FieldEncoding.DEFAULT;
        // Each descriptor comes from describeField and is registered at once, so the three
        // registrations happen in tag order 1, 2, 3.
        DescriptorFactory.register(DescriptorFactory.describeField(tagClass, new FieldTagSpec(1, encoding)));
        Class<FieldTag> tagClass2 = FieldTag.class;
        FieldEncoding encoding2 = FieldEncoding.DEFAULT;
        DescriptorFactory.register(DescriptorFactory.describeField(tagClass2, new FieldTagSpec(2, encoding2)));
        Class<FieldTag> tagClass3 = FieldTag.class;
        FieldEncoding encoding3 = FieldEncoding.DEFAULT;
        DescriptorFactory.register(DescriptorFactory.describeField(tagClass3, new FieldTagSpec(3, encoding3)));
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
