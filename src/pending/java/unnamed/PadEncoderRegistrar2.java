/*
 * Provides one shared listener instance. Its static block runs once, when the class loads, and
 * pairs the Metadata type with a descriptor for tag 1 and then for tag 2, both under the default
 * numeric mode.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadEncoderRegistrar2 implements ConfigurableListener {
    /**
     * Callers share this instance; the class holds no per-object state.
     */
    public static final PadEncoderRegistrar2 INSTANCE = new PadEncoderRegistrar2();

    // Builds the field property maps for tags 1 and 2; the results are not kept.
    static {
        Class<Metadata> metadataType = Metadata.class;
        NumericMode numericMode = NumericMode.DEFAULT;
        // Each map has a single entry, from Metadata to a descriptor, and is copied into an
        // unmodifiable map.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOf(metadataType, new Descriptor(1, numericMode)));

        metadataType = Metadata.class;
        numericMode = NumericMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOf(metadataType, new Descriptor(2, numericMode)));
    }

    @Override
    public final void encode(Object objectToEncode, Object dataEncoder) {
        if (objectToEncode == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) dataEncoder;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
