/*
 * Singleton listener whose static block builds three single-entry FieldOptionTag maps, for fields
 * 1 to 3 with default int encoding, and passes each to ProtoSizeUtil.unmodifiableCopy without
 * keeping the result.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class FieldOptionRegistrar implements ConfigurableListener {
    public static final FieldOptionRegistrar INSTANCE;

    static {
        FieldOptionRegistrar fieldOptionRegistrar = new FieldOptionRegistrar();
        INSTANCE = fieldOptionRegistrar;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        // A null value ends in throw null, a NullPointerException, unless the cast of obj2 to
        // ObjectEncoderContext fails first with ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        // Every non-null value ends here, so encode never returns normally.
        throw new ClassCastException();
    }
}
