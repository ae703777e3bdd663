/*
 * Registers three field configurations for ProtoFieldInfo in ProtoSizeUtil during class loading,
 * numbered 1 to 3 and all using the default integer encoding. INSTANCE is the one shared object.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoFieldInfoEncoderRegistry implements ConfigurableListener {
    public static final ProtoFieldInfoEncoderRegistry INSTANCE = new ProtoFieldInfoEncoderRegistry();

    static {
        // These calls sit in the static initialiser, so they run once, on first use of the class.
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        // encode throws in every case: NullPointerException for a null obj and ClassCastException
        // otherwise.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
