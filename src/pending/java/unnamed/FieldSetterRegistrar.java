/*
 * Provides one shared ConfigurableListener whose class initializer builds two read-only,
 * single-entry descriptor maps for Metadata, numbered 1 and 2, both with NumericMode.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldSetterRegistrar implements ConfigurableListener {

    /**
     * This single instance is shared, and the class keeps no state.
     */
    public static final FieldSetterRegistrar INSTANCE = new FieldSetterRegistrar();

    @Override
    public final void encode(Object registry, Object generatedComponentPackageName) {
        if (registry == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) generatedComponentPackageName;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
    }

}
