/*
 * Provides a single shared encoder instance. Its static block builds three descriptor maps for
 * tags 1, 2 and 3 at class load. encode ends in a throw on both branches, so it returns nothing to
 * the caller.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadTypeRegistrar2 implements ConfigurableListener {
    public static final PadTypeRegistrar2 INSTANCE = new PadTypeRegistrar2();

    // Builds the descriptors for tags 1 to 3; the results are not kept.
    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(3, NumericMode.DEFAULT)));
    }

    @Override
    public void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
