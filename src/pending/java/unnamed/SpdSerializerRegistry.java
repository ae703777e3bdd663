/*
 * Singleton encoder. Its static block builds three single-entry maps from ProtoMessage21 to a
 * FieldInfo, with tags 1, 2 and 3 and the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdSerializerRegistry implements ConfigurableListener {
    public static final SpdSerializerRegistry INSTANCE = new SpdSerializerRegistry();

    static {
        Class<ProtoMessage21> firstClass = ProtoMessage21.class;
        Default firstSchema = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(firstClass, new FieldInfo(1, firstSchema)));
        Class<ProtoMessage21> secondClass = ProtoMessage21.class;
        Default secondSchema = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(secondClass, new FieldInfo(2, secondSchema)));
        Class<ProtoMessage21> thirdClass = ProtoMessage21.class;
        Default thirdSchema = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(thirdClass, new FieldInfo(3, thirdSchema)));
    }

    @Override  // unnamed.ConfigurableListener
    public final void encode(Object value, Object target) {
        // encode never returns normally: a null value reaches throw null, raising a
        // NullPointerException, and any other value gets a ClassCastException.
        if(value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext)target;
            throw null;
        }

        throw new ClassCastException();
    }
}
