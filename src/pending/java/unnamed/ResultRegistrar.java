/*
 * A singleton encoder listener whose static block builds five single-entry, unmodifiable maps.
 * Each map pairs the field option annotation type with a binding for one field number, 1 to 5,
 * with default int encoding. encode never returns normally: a null object throws
 * NullPointerException through "throw null", and any other object throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ResultRegistrar implements ConfigurableListener {

    public static final ResultRegistrar INSTANCE = new ResultRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(5, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object cls) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) cls;
            throw null;
        }

        throw new ClassCastException();
    }
}
