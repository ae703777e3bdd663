/*
 * Provides a single shared encoder listener whose encode never returns normally: a null value
 * throws NullPointerException and any other value throws ClassCastException. A static block builds
 * four field descriptors for ProtoMessage21, each with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class DefaultExtensionInitializer implements ConfigurableListener {
    public static final DefaultExtensionInitializer INSTANCE;

    static {
        // The one shared instance, created when the class loads.
        INSTANCE = new DefaultExtensionInitializer();
    }

    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            final EncodingContext encodingContext = (EncodingContext) context;
            // throw null raises NullPointerException, so the cast context is never used.
            throw null;
        }
        throw new ClassCastException();
    }

    // Builds the field descriptors for tags 1 to 4.
    static {
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.build(ProtoSizeUtil.withProperty(ProtoMessage21.class, new FieldInfo(4, IntEncoding.DEFAULT)));
    }
}
