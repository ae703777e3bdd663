/*
 * Singleton listener whose encode always throws. A null value casts the context to
 * ObjectEncoderContext and then throws null, which raises NullPointerException; any other value
 * gets ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadTypeRegistry implements ConfigurableListener {
    public static final PadTypeRegistry INSTANCE = new PadTypeRegistry();

    @Override
    public final void encode(Object value, Object context) {
        // No value of the accepted type can be handled here
        if (value == null) {
            // A non-null context of another type fails here with ClassCastException before the
            // throw below is reached.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
                FieldMetadata.class,
                new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
                FieldMetadata.class,
                new Descriptor(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(
                FieldMetadata.class,
                new Descriptor(3, NumericMode.DEFAULT)));
    }
}
