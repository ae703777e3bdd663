/*
 * Singleton encoder whose static setup builds a field descriptor for ProtoFieldInfo with number 1
 * and IntEncoding.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ExtensionRegistrar2 implements ConfigurableListener {

    public static final ExtensionRegistrar2 INSTANCE;

    static {
        ExtensionRegistrar2 extensionRegistrar2 = new ExtensionRegistrar2();
        INSTANCE = extensionRegistrar2;
        FieldDescriptors.build(FieldDescriptors.withEncodedProperty(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        // Both branches throw: a null value gives a NullPointerException and any other value a
        // ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
