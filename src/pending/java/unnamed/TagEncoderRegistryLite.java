/*
 * Encoder entry whose static initializer builds field properties for proto tags 1 through 4, all
 * with DEFAULT int encoding. Its encode method accepts no value and always throws.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TagEncoderRegistryLite implements ConfigurableListener {
    public static final TagEncoderRegistryLite INSTANCE = new TagEncoderRegistryLite();

    static {
        // The built properties are not stored in any field; these calls run once, when the class
        // initializes.
        FieldProperties.build(FieldProperties.withTag(TagAnnotation.class, new TagAnnotationImpl(1, IntEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.withTag(TagAnnotation.class, new TagAnnotationImpl(2, IntEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.withTag(TagAnnotation.class, new TagAnnotationImpl(3, IntEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.withTag(TagAnnotation.class, new TagAnnotationImpl(4, IntEncoding.DEFAULT)));
    }

    // The encoded type is never expected here: null fails with NPE, anything else with ClassCastException.
    @Override
    public void encode(Object obj, Object future) {
        if (obj == null) {
            // The cast runs before the throw, so a second argument that is not an
            // ObjectEncoderContext fails with ClassCastException even when obj is null.
            ObjectEncoderContext context = (ObjectEncoderContext) future;
            throw null;
        }
        throw new ClassCastException();
    }
}
