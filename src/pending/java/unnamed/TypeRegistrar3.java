/*
 * Singleton encoder whose static initializer builds three unmodifiable single-entry descriptor
 * maps for Metadata, with tags 1, 2 and 3 and the default numeric mode. encode never returns
 * normally: a null first argument reaches throw null, which raises NullPointerException, and any
 * other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar3 implements ConfigurableListener {
    public static final TypeRegistrar3 INSTANCE = new TypeRegistrar3();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(3, NumericMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
