/*
 * Provides a singleton ConfigurableListener. Its static initialiser builds unmodifiable
 * single-annotation maps for proto field numbers 1 to 4, each with default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoRegistry implements ConfigurableListener {

    /**
     * Shared instance; the class holds no per-instance state.
     */
    public static final ProtoRegistry INSTANCE = new ProtoRegistry();

    static {
        // The four blocks differ only in the field number passed to EncoderConfig2, which runs
        // from 1 to 4.
        var fieldClass = ProtoFieldInfo.class;
        EncodingMode mode = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(1, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(2, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(3, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(4, mode)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both branches throw; this listener never completes normally.
        if(value == null) {
            // The context is cast here before the throw, so a context that is not an
            // ObjectEncoderContext throws ClassCastException first.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
