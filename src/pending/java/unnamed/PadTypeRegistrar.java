/*
 * Singleton ConfigurableListener whose class setup builds five single-entry FieldAnnotation maps,
 * tagged 1 through 5, each with the default numeric mode.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PadTypeRegistrar implements ConfigurableListener {
    /**
     * Shared instance; the class holds no per-instance state.
     */
    public static final PadTypeRegistrar INSTANCE = new PadTypeRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(FieldAnnotation.class, new FieldAnnotationImpl(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(FieldAnnotation.class, new FieldAnnotationImpl(2, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(FieldAnnotation.class, new FieldAnnotationImpl(3, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(FieldAnnotation.class, new FieldAnnotationImpl(4, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(FieldAnnotation.class, new FieldAnnotationImpl(5, NumericMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // No input finishes encoding: a null object ends in the NullPointerException from throw
        // null, and any other object ends in a ClassCastException.
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
