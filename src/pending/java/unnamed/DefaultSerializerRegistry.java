/*
 * A single shared instance serves as a ConfigurableListener, and initializing the class also
 * builds five single-entry annotation maps for Metadata, with Descriptor numbers 1 through 5, each
 * using NumericMode.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Shared encoder. Every encode call throws.
 */
public final class DefaultSerializerRegistry implements ConfigurableListener {

    /**
     * Assigned once in the static block, so it exists as soon as the class is initialized.
     */
    public static final DefaultSerializerRegistry INSTANCE;

    static {
        DefaultSerializerRegistry output = new DefaultSerializerRegistry();
        INSTANCE = output;

        // The results are discarded and only the side effects remain.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(Metadata.class, new Descriptor(3, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(Metadata.class, new Descriptor(4, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(Metadata.class, new Descriptor(5, NumericMode.DEFAULT)));
    }

    @Override
    public final void encode(Object subject, Object data) {
        // A null subject first casts data to ObjectEncoderContext, which throws ClassCastException
        // for any other type, and otherwise throw null raises NullPointerException.
        if (subject == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) data;
            throw null;
        }
        // Any non-null subject lands here.
        throw new ClassCastException();
    }
}
