/*
 * Singleton ConfigurableListener created once at class initialisation. Its static block builds
 * unmodifiable single-entry maps keyed by ProtoMessage21 for field numbers 1, 2 and 3, each with
 * the default jpd encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdEncoderConfig3 implements ConfigurableListener {

    public static final SpdEncoderConfig3 INSTANCE;

    static {
        SpdEncoderConfig3 instance = new SpdEncoderConfig3();
        INSTANCE = instance;
        // All three field descriptors share this one encoding value.
        jpd encoding = jpd.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(3, encoding)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
