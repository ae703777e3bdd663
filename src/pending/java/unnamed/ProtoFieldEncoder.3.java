/*
 * Singleton encoder. Its static block builds one-entry maps that tag field numbers 1 and 2 with
 * the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoFieldEncoder implements ConfigurableListener {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        DecimalInteger.unmodifiableCopy(DecimalInteger.singletonMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        DecimalInteger.unmodifiableCopy(DecimalInteger.singletonMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        // A null object ends in throw null, which raises NullPointerException; any other object
        // raises ClassCastException.
        if (object == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
