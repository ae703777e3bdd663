/*
 * Holds a single shared listener whose static initializer builds nine protobuf field descriptors,
 * tags 1 through 9, each with default integer encoding. Its encode method never produces output:
 * it throws in every case.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton; loading the class registers the field descriptors.
 */
public final class EncoderRegistry implements ConfigurableListener {
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    // Registers the protobuf field descriptors for tags 1 to 9
    static {
        // Each line attaches a ProtoTag carrying one tag number and IntegerEncoding.DEFAULT, then
        // passes the result to describe.
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(1, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(2, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(3, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(4, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(5, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(6, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(7, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(8, IntegerEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.withTag(ProtoTag.class, new ProtoTagValue(9, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both branches throw, so this handler never completes normally.
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            // The cast comes first, so a second argument that is not an ObjectEncoderContext
            // throws ClassCastException. Otherwise, throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
