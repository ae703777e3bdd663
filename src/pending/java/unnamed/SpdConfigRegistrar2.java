/*
 * Singleton ConfigurableListener. Its static initializer builds a one-entry map from
 * ProtoMessage21's class to a FieldInfo made from 1 and the default int encoding, then passes that
 * map to ProtoSize.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdConfigRegistrar2 implements ConfigurableListener {
    public static final SpdConfigRegistrar2 INSTANCE = new SpdConfigRegistrar2();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        Default fieldDefault = IntEncoding.DEFAULT;
        ProtoSize.unmodifiableCopy(ProtoSize.singletonMap(messageClass, new FieldInfo(1, fieldDefault)));
    }

    // Every call ends in an exception: a null message fails, any other value is rejected.
    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        // The writer cast runs before throw null, so a second argument that is not an
        // ObjectEncoderContext fails with ClassCastException first.
        if (obj == null) {
            ObjectEncoderContext writer = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
