/*
 * Singleton listener whose static block builds four unmodifiable single-entry annotation maps, for
 * field numbers 1 to 4 with default int encoding, without keeping them. Its encode method never
 * returns normally. A null object throws a NullPointerException, and any other object throws a
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class EventTypeRegistry implements ConfigurableListener {

    public static final EventTypeRegistry INSTANCE = new EventTypeRegistry();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        if (object == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
