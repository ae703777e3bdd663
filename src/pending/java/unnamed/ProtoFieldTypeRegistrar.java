/*
 * Singleton encoder listener. Its static block builds three unmodifiable single-entry maps keyed
 * by ProtoFieldInfo, one for each field number 1 to 3, all with default int encoding. encode never
 * returns normally: null leads to throw null and anything else to ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoFieldTypeRegistrar implements ConfigurableListener {
    /**
     * Created before the static block, since static initializers run in textual order.
     */
    public static final ProtoFieldTypeRegistrar INSTANCE = new ProtoFieldTypeRegistrar();

    // builds the descriptors for fields 1 to 3; the results are not kept
    static {
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonF9eMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonF9eMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonF9eMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object encoderContext) {
        if (object == null) {
            // The context cast comes first, so a context of the wrong type throws
            // ClassCastException before throw null.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
