/*
 * Singleton encoder listener. Its static block builds three unmodifiable single-entry maps keyed
 * by ProtoMessage21, one for each field number 1 to 3, all with default int encoding. encode never
 * returns normally: null leads to throw null and any other object to ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageTypeRegistrar implements ConfigurableListener {
    /**
     * Created before the static block, since static initializers run in textual order.
     */
    public static final MessageTypeRegistrar INSTANCE = new MessageTypeRegistrar();

    // builds the descriptors for fields 1 to 3; the results are not kept
    static {
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonGndMap(
                        ProtoMessage21.class,
                        new FieldInfo(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object encoderContext) {
        if (object == null) {
            // The context is cast before throw null, so a context of the wrong type surfaces as
            // ClassCastException instead.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
