/*
 * Singleton encoder listener whose static block builds protobuf field-tag annotations for tags 1
 * to 6, each with default integer encoding. Each tag goes into a single-entry map keyed by
 * FieldOptionAnnotation, which is then passed through ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class TypeRegistrar implements ConfigurableListener {
    /**
     * Shared instance; the class holds no instance state.
     */
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    // Field annotations for tags 1 to 6
    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(1, IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(2, IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(3, IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(4, IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(5, IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(6, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public void encode(Object reference, Object source) {
        // A null reference reaches throw null, which raises NullPointerException; any other
        // reference raises ClassCastException.
        if (reference == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) source;
            throw null;
        }
        throw new ClassCastException();
    }
}
