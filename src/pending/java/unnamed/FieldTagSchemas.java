/*
 * Singleton encoder that, when the class loads, builds four field descriptors tagged 1 to 4 with
 * the default encoding and keeps none of them. encode never returns normally: a non-null object
 * raises ClassCastException, and a null one raises NullPointerException via throw null after the
 * context is cast.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldTagSchemas implements ConfigurableListener {
    public static final FieldTagSchemas INSTANCE = new FieldTagSchemas();

    static {
        Class<FieldTag> tagClass = FieldTag.class;
        FieldEncodingMode encoding = FieldEncodingMode.DEFAULT;
        // Each statement builds one descriptor whose FieldTag carries the field number; the result
        // is discarded.
        FieldDescriptors.build(FieldDescriptors.ofFieldTag(tagClass, new FieldTagImpl(1, encoding)));
        Class<FieldTag> tagClass1 = FieldTag.class;
        FieldEncodingMode encoding1 = FieldEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofFieldTag(tagClass1, new FieldTagImpl(2, encoding1)));
        Class<FieldTag> tagClass2 = FieldTag.class;
        FieldEncodingMode encoding2 = FieldEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofFieldTag(tagClass2, new FieldTagImpl(3, encoding2)));
        Class<FieldTag> tagClass3 = FieldTag.class;
        FieldEncodingMode encoding3 = FieldEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofFieldTag(tagClass3, new FieldTagImpl(4, encoding3)));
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
