/*
 * Singleton ConfigurableListener whose static block builds three Metadata descriptors from the
 * values 1, 2 and 3 with NumericMode.DEFAULT and keeps none of them. encode never returns: a null
 * sink reaches throw null, which raises NullPointerException, and any other sink gets
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadRegistrar implements ConfigurableListener {
    public static final PadRegistrar INSTANCE = new PadRegistrar();

    static {
        NumericMode mode = NumericMode.DEFAULT;
        DescriptorFactory.build(DescriptorFactory.of(Metadata.class, new Descriptor(1, mode)));
        NumericMode mode2 = NumericMode.DEFAULT;
        DescriptorFactory.build(DescriptorFactory.of(Metadata.class, new Descriptor(2, mode2)));
        NumericMode mode3 = NumericMode.DEFAULT;
        DescriptorFactory.build(DescriptorFactory.of(Metadata.class, new Descriptor(3, mode3)));
    }

    @Override
    public final void encode(Object sink, Object config) {
        if (sink == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) config;
            throw null;
        }
        throw new ClassCastException();
    }
}
