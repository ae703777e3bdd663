/*
 * Provides a shared INSTANCE; loading the class builds field properties that tag field 1 with the
 * default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TaggedFieldEncoder implements ConfigurableListener {
    public static final TaggedFieldEncoder INSTANCE = new TaggedFieldEncoder();

    static {
        Class<FieldTag> tagType = FieldTag.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        FieldProperties.build(FieldProperties.property(tagType, new FieldTagImpl(1, encoding)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            // the cast still checks the context type before failing
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
