/*
 * Singleton encoder whose static setup builds five field descriptors for Metadata, numbered 1 to
 * 5, each with NumericMode.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModuleRegistrar implements ConfigurableListener {

    public static final ModuleRegistrar INSTANCE;

    static {
        ModuleRegistrar moduleRegistrar = new ModuleRegistrar();
        INSTANCE = moduleRegistrar;
        Class<Metadata> cls = Metadata.class;
        FieldDescriptors.build(FieldDescriptors.withProperty(cls, new Descriptor(1, NumericMode.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(cls, new Descriptor(2, NumericMode.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(cls, new Descriptor(3, NumericMode.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(cls, new Descriptor(4, NumericMode.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(cls, new Descriptor(5, NumericMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        // No path returns. A null value ends in the NullPointerException from throw null, and a
        // non-null value in a ClassCastException. The cast of output fails first if output is not
        // an ObjectEncoderContext.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
