/*
 * Encoder entry whose static initializer builds field properties for ext tags 1 and 2; its encode
 * method accepts no value and always throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ExtTagEncoderConfig implements ConfigurableListener {
    public static final ExtTagEncoderConfig INSTANCE = new ExtTagEncoderConfig();

    static {
        // Both tags use the DEFAULT int encoding, and the built objects are not stored in any
        // field.
        FieldProperties.build(FieldProperties.withExtTag(ExtTagAnnotation.class, new ExtTagAnnotationImpl(1, ExtIntEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.withExtTag(ExtTagAnnotation.class, new ExtTagAnnotationImpl(2, ExtIntEncoding.DEFAULT)));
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
