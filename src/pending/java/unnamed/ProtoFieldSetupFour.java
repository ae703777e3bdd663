/*
 * Sets up the field layout for ProtoMessage21 with tags 1 to 4 in a static initializer that runs
 * once, when the class loads. It also offers one shared INSTANCE, and that INSTANCE's encode never
 * returns normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Same as {@link ProtoFieldSetupTwo}, with a fourth field tag (4).
 */
public final class ProtoFieldSetupFour implements ConfigurableListener {

    public static final ProtoFieldSetupFour INSTANCE = new ProtoFieldSetupFour();

    static {
        // Each group of three lines pairs ProtoMessage21 with a ProtoFieldTag that carries the
        // next tag number and IntEncoding.DEFAULT, inside a one-entry map.
        Class<ProtoMessage21> fieldType1 = ProtoMessage21.class;
        Default encoding1 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType1, new ProtoFieldTag(1, encoding1)));
        Class<ProtoMessage21> fieldType2 = ProtoMessage21.class;
        Default encoding2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType2, new ProtoFieldTag(2, encoding2)));
        Class<ProtoMessage21> fieldType3 = ProtoMessage21.class;
        Default encoding3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType3, new ProtoFieldTag(3, encoding3)));
        Class<ProtoMessage21> fieldType4 = ProtoMessage21.class;
        Default encoding4 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType4, new ProtoFieldTag(4, encoding4)));
    }

    @Override
    public final void encode(Object out, Object schema) {
        // A null out ends in a NullPointerException from throw null. Any non-null out falls
        // through to the ClassCastException below.
        if (out == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) schema;
            throw null;
        }
        throw new ClassCastException();
    }
}
