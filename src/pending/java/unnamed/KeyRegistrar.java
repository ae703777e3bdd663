/*
 * Defines a stateless singleton listener whose encode rejects all input; class loading first
 * builds two single-entry maps from ProtobufTag to FieldInfo, for tags 1 and 2.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class KeyRegistrar implements ConfigurableListener {
    public static final KeyRegistrar INSTANCE = new KeyRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtobufTag.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(ProtobufTag.class, new FieldInfo(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Every call throws: NullPointerException when obj is null, ClassCastException otherwise.
        if (obj == null) {
            // The cast runs before the throw, so a null obj with an obj2 that is not an
            // ObjectEncoderContext raises ClassCastException instead.
            ObjectEncoderContext config = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
