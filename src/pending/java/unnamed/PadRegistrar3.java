/*
 * Holds a shared listener instance. When the class initializes, it registers size descriptors for
 * Metadata fields 1, 2 and 3, each with the default numeric mode.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadRegistrar3 implements ConfigurableListener {

    public static final PadRegistrar3 instance = new PadRegistrar3();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, when the class is first initialized, for example on first access to instance.
        ProtoSizeUtil.register(ProtoSizeUtil.describe(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describe(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describe(Metadata.class, new Descriptor(3, NumericMode.DEFAULT)));
    }
}
