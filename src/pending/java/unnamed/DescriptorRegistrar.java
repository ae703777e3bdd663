/*
 * Single shared listener. Loading the class builds three one-entry maps, each mapping Metadata to
 * a descriptor with field number 1, 2 or 3 and the default numeric mode, and wraps each as an
 * unmodifiable copy.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DescriptorRegistrar implements ConfigurableListener {
    public static final DescriptorRegistrar INSTANCE = new DescriptorRegistrar();

    @Override
    public final void encode(Object instance, Object config) {
        // encode never returns normally: a null instance throws a NullPointerException, and any
        // other instance throws a ClassCastException.
        if (instance == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) config;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Metadata> metadataClass = Metadata.class;
        NumericMode mode = NumericMode.DEFAULT;
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonMap(metadataClass, new Descriptor(1, mode)));

        Class<Metadata> metadataClass2 = Metadata.class;
        NumericMode mode2 = NumericMode.DEFAULT;
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonMap(metadataClass2, new Descriptor(2, mode2)));

        Class<Metadata> metadataClass3 = Metadata.class;
        NumericMode mode3 = NumericMode.DEFAULT;
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonMap(metadataClass3, new Descriptor(3, mode3)));
    }
}
