/*
 * Provides a single listener instance tied to Firebase's protobuf encoders. Its static block
 * builds three unmodifiable single-entry maps, each from FieldOptionAnnotation to a ConfigBinding
 * with the values 1, 2 and 3 and the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class FieldOptionRegistrar implements ConfigurableListener {
    /**
     * Created once in the static block below; no other instance is made here.
     */
    public static final FieldOptionRegistrar INSTANCE;

    static {
        FieldOptionRegistrar fieldOptionRegistrar = new FieldOptionRegistrar();
        INSTANCE = fieldOptionRegistrar;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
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
