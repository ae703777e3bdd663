/*
 * Singleton encoder listener for ProtoMessage21 whose static block builds an unmodifiable map
 * holding one field descriptor: tag 1 with default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdEncoderRegistrar2 implements ConfigurableListener {
    public static final SpdEncoderRegistrar2 INSTANCE = new SpdEncoderRegistrar2();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        Default encoding = IntEncoding.DEFAULT;
        // Runs once at class load, just after INSTANCE has been created.
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.singletonFieldMap(messageClass, new FieldInfo(1, encoding)));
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
