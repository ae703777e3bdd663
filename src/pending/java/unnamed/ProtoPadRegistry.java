/*
 * Provides one shared listener whose encode method never returns normally, and whose class
 * initializer builds five tag descriptors, numbered 1 to 5, all with the default numeric mode.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoPadRegistry implements ConfigurableListener {
    /**
     * Assigned before the static block below runs, since static initializers execute in source
     * order.
     */
    public static final ProtoPadRegistry INSTANCE = new ProtoPadRegistry();

    static {
        // Builds the descriptors for tags 1 to 5; the results are not kept.
        NumericMode numericMode = NumericMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEntryMap(ProtoTag.class, new Descriptor(1, numericMode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEntryMap(ProtoTag.class, new Descriptor(2, numericMode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEntryMap(ProtoTag.class, new Descriptor(3, numericMode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEntryMap(ProtoTag.class, new Descriptor(4, numericMode)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEntryMap(ProtoTag.class, new Descriptor(5, numericMode)));
    }

    // Always throws: a NullPointerException for a null message, otherwise a ClassCastException.
    @Override
    public final void encode(Object message, Object context) {
        if (message == null) {
            // The cast runs before the throw, so a null message with a context of another type
            // ends in a ClassCastException instead.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
