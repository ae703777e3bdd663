/*
 * A singleton ConfigurableListener. Its static initializer builds two read-only single-entry maps
 * keyed by Metadata.class, tagged 1 and 2. encode never returns normally: a null first argument
 * throws NullPointerException, and anything else throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoSchemaRegistrar implements ConfigurableListener {
    public static final ProtoSchemaRegistrar INSTANCE;

    static {
        INSTANCE = new ProtoSchemaRegistrar();
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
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
