/*
 * Exposes one shared encoder instance. Its static setup builds two one-entry maps, each keyed by
 * ProtoFieldInfo and holding an EncoderConfig2 made with default integer encoding and the value 1
 * or 2, and passes each map to ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import java.util.Map;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldEncoderConfig2 implements ConfigurableListener {
    public static final FieldEncoderConfig2 INSTANCE = new FieldEncoderConfig2();

    static {
        Class protoFieldInfoClass = ProtoFieldInfo.class;
        EncodingMode encodingMode = IntEncoding.DEFAULT;

        EncoderConfig2 encoderConfig2 = new EncoderConfig2(1, encodingMode);
        Map singleton = ProtoSizeUtil.singletonMap(protoFieldInfoClass, encoderConfig2);
        ProtoSizeUtil.unmodifiableCopy(singleton);

        Class protoFieldInfoClass2 = ProtoFieldInfo.class;
        EncodingMode encodingMode2 = IntEncoding.DEFAULT;

        EncoderConfig2 encoderConfig3 = new EncoderConfig2(2, encodingMode2);
        Map singleton2 = ProtoSizeUtil.singletonMap(protoFieldInfoClass2, encoderConfig3);
        ProtoSizeUtil.unmodifiableCopy(singleton2);
    }

    /**
     * encode never returns normally: a null first argument casts the second to
     * ObjectEncoderContext and then reaches throw null, raising NullPointerException; any non-null
     * first argument raises ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
