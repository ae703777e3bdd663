/*
 * Singleton listener whose static setup builds three field descriptors, for field numbers 1, 2 and
 * 3, each with default integer encoding. Its encode method accepts no value and always throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ConverterRegistry2 implements ConfigurableListener {
    public static final ConverterRegistry2 INSTANCE;

    static {
        INSTANCE = new ConverterRegistry2();
        // Each built descriptor is discarded. These calls run once, when the class is first
        // initialized.
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.singletonPropertyMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.singletonPropertyMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.singletonPropertyMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // No value can be handled: null fails after the context cast, anything else is the wrong type.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
