/*
 * Object encoder for a type whose five field descriptors, tags 1 to 5 with default int encoding,
 * are built when the class loads. Every call to encode ends in an exception, so no instance is
 * ever written.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Object encoder whose field descriptors are built when the class loads; it accepts no instances.
 */
public final class ProtoEncoderRegistry implements ConfigurableListener {

    public static final ProtoEncoderRegistry INSTANCE =
            new ProtoEncoderRegistry();

    static {
        // Each descriptor is built and then dropped; none is kept in a field.
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(1, IntEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(2, IntEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(3, IntEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(4, IntEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(5, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        // A null object reaches throw null, which throws NullPointerException; any other object
        // throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) writer;
            throw null;
        }

        throw new ClassCastException();
    }
}
