/*
 * Singleton encoder whose static initializer builds an unmodifiable single-entry annotation
 * binding for field 1 with default int encoding. encode never returns normally: a null first
 * argument reaches throw null, which raises NullPointerException, and any other value raises
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class EventTypeRegistrar implements ConfigurableListener {
    public static final EventTypeRegistrar INSTANCE = new EventTypeRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
