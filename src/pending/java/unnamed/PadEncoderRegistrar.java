/*
 * Singleton encoder. During class initialisation it builds two field descriptors for Metadata,
 * numbered 1 and 2, both with the default numeric mode, through ProtoSizeUtil.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadEncoderRegistrar implements ConfigurableListener {
    public static final PadEncoderRegistrar INSTANCE;

    static {
        PadEncoderRegistrar padEncoderRegistrar = new PadEncoderRegistrar();
        INSTANCE = padEncoderRegistrar;
        // The descriptors are built in order, 1 then 2, and if either build throws, class
        // initialisation fails.
        ProtoSizeUtil.build(ProtoSizeUtil.withDescriptor(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.build(ProtoSizeUtil.withDescriptor(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (!(obj == null)) {
            throw new ClassCastException();
        }
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
