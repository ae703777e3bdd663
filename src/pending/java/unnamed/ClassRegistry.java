/*
 * Exposes one shared ConfigurableListener whose encode never returns normally. Loading the class
 * also builds five unmodifiable single-entry maps from ProtoMessage21 to field tags 1 through 5,
 * each with the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistry implements ConfigurableListener {
    /**
     * The single shared instance; the class holds no other state.
     */
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        Class<ProtoMessage21> cls = ProtoMessage21.class;
        EncodingMode mode1 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls, new FieldInfo(1, mode1)));
        Class<ProtoMessage21> cls2 = ProtoMessage21.class;
        EncodingMode mode2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls2, new FieldInfo(2, mode2)));
        Class<ProtoMessage21> cls3 = ProtoMessage21.class;
        EncodingMode mode3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls3, new FieldInfo(3, mode3)));
        Class<ProtoMessage21> cls4 = ProtoMessage21.class;
        EncodingMode mode4 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls4, new FieldInfo(4, mode4)));
        Class<ProtoMessage21> cls5 = ProtoMessage21.class;
        EncodingMode mode5 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls5, new FieldInfo(5, mode5)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
