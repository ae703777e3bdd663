/*
 * A shared ConfigurableListener whose class initialization passes eleven field descriptors,
 * numbered 1 through 11, through ProtoSizeUtil, and whose encode method accepts no input. Static
 * initializers run in source order, so INSTANCE is already assigned by its field initializer
 * before the static block builds the descriptors. Each descriptor pairs ProtoFieldInfo with an
 * EncoderConfig2 that carries the field number and the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Shared encoder instance; the static block registers tagged descriptors for fields 1 to 11, each
 * with the default encoding mode.
 */
public final class ProtoFieldInfoEncoder implements ConfigurableListener {
    public static final ProtoFieldInfoEncoder INSTANCE = new ProtoFieldInfoEncoder();

    static {
        // Each line wraps a numbered EncoderConfig2 in a tagged-field description for
        // ProtoFieldInfo and hands it to buildDescriptor. The value buildDescriptor returns is not
        // kept, so only the effects of the calls themselves remain.
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(4, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(5, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(6, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(7, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(8, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(9, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(10, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(11, IntEncoding.DEFAULT)));

    }

    @Override
    public void encode(Object value, Object context) {
        // Encoding always throws, whatever the value: NullPointerException for null,
        // ClassCastException for anything else.
        if (value == null) {
            // The cast comes before throw null, so a context of another type yields
            // ClassCastException instead of NullPointerException.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
