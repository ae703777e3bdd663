/*
 * Sets up the field layout for ProtoMessage21 with tags 1 to 3 once, at class load, and offers a
 * single shared INSTANCE as its ConfigurableListener.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder whose static initializer builds the field descriptor maps for tags 1 to 3.
 * Encoding itself is not supported and always throws.
 */
public final class ProtoFieldSetupTwo implements ConfigurableListener {

    public static final ProtoFieldSetupTwo INSTANCE = new ProtoFieldSetupTwo();

    static {
        // Tags are numbered in order 1, 2, 3. Each uses the default int encoding in a single-entry
        // map keyed by the message class.
        Class<ProtoMessage21> fieldType1 = ProtoMessage21.class;
        Default encoding1 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType1, new ProtoFieldTag(1, encoding1)));
        Class<ProtoMessage21> fieldType2 = ProtoMessage21.class;
        Default encoding2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType2, new ProtoFieldTag(2, encoding2)));
        Class<ProtoMessage21> fieldType3 = ProtoMessage21.class;
        Default encoding3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(fieldType3, new ProtoFieldTag(3, encoding3)));
    }

    @Override
    public final void encode(Object out, Object schema) {
        // The exception thrown depends only on out: null gives a NullPointerException and anything
        // else a ClassCastException.
        if (out == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) schema;
            throw null;
        }
        throw new ClassCastException();
    }
}
