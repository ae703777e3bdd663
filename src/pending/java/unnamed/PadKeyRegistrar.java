/*
 * A singleton ConfigurableListener. Class initialisation builds three single-entry descriptor maps
 * for Metadata, with tags 1 to 3, and does not keep their unmodifiable copies.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadKeyRegistrar implements ConfigurableListener {
    public static final PadKeyRegistrar INSTANCE;

    static {
        PadKeyRegistrar registrar = new PadKeyRegistrar();
        INSTANCE = registrar;
        NumericMode mode = NumericMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, mode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, mode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(3, mode)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null obj throws NullPointerException, and anything else
        // throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
