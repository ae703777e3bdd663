/*
 * Provides a single shared listener whose encode ends in an exception for every input. Its static
 * setup builds three annotation maps for proto fields 1 to 3 and keeps none of them.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageConverters implements ConfigurableListener {
    /**
     * Assigned in the first static block, which runs before the second because static initializers
     * run in source order.
     */
    public static final MessageConverters INSTANCE;

    static {
        INSTANCE = new MessageConverters();
    }

    // Only a null value passes; any other value is rejected.
    @Override
    public void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            // throw null raises NullPointerException, so encode never returns normally for any
            // value.
            throw null;
        }

        throw new ClassCastException();
    }


    static {
        final Class<FieldOptionAnnotation> firstField = FieldOptionAnnotation.class;
        // Field numbers 1, 2 and 3 use default int encoding, and the copies are discarded once
        // class initialization finishes.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(firstField, new ProtoField(1, IntEncoding.DEFAULT)));
        final Class<FieldOptionAnnotation> secondField = FieldOptionAnnotation.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(secondField, new ProtoField(2, IntEncoding.DEFAULT)));
        final Class<FieldOptionAnnotation> thirdField = FieldOptionAnnotation.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(thirdField, new ProtoField(3, IntEncoding.DEFAULT)));
    }
}
