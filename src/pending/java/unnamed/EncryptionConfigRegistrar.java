/*
 * Shared singleton whose static block builds four property descriptors for ProtoFieldInfo, using
 * field numbers 1 to 4 and the default integer encoding. encode ends in an exception for every
 * input: a NullPointerException when the value is null, and a ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncryptionConfigRegistrar implements ConfigurableListener {

    public static final EncryptionConfigRegistrar INSTANCE = new EncryptionConfigRegistrar();

    static {
        // Each of the four blocks pairs ProtoFieldInfo with one field number and
        // IntEncoding.DEFAULT, then passes the property to build.
        Class<ProtoFieldInfo> cls = ProtoFieldInfo.class;
        EncodingMode encodingMode = IntEncoding.DEFAULT;
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(cls, new EncoderConfig2(1, encodingMode)));
        Class<ProtoFieldInfo> cls2 = ProtoFieldInfo.class;
        EncodingMode encodingMode2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(cls2, new EncoderConfig2(2, encodingMode2)));
        Class<ProtoFieldInfo> cls3 = ProtoFieldInfo.class;
        EncodingMode encodingMode3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(cls3, new EncoderConfig2(3, encodingMode3)));
        Class<ProtoFieldInfo> cls4 = ProtoFieldInfo.class;
        EncodingMode encodingMode4 = IntEncoding.DEFAULT;
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(cls4, new EncoderConfig2(4, encodingMode4)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
