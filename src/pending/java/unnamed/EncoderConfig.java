/*
 * Singleton encoder configuration. Its static block builds three field descriptors, numbered 1 to
 * 3, that all use default int encoding. Each one is wrapped in an unmodifiable single-entry map
 * keyed by ProtoMessage21.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class EncoderConfig implements editorConfiguratior {
    public static final EncoderConfig INSTANCE = new EncoderConfig();

    static {
        Default encoding = IntEncoding.DEFAULT;
        // This is field number 1; the next two blocks repeat the pattern with numbers 2 and 3.
        FieldInfo protoField = new FieldInfo(1, encoding);
        Utils.unmodifiableCopy(Utils.singletonMap(ProtoMessage21.class, protoField));
        Default encoding2 = IntEncoding.DEFAULT;
        FieldInfo profileField = new FieldInfo(2, encoding2);
        Utils.unmodifiableCopy(Utils.singletonMap(ProtoMessage21.class, profileField));
        Default encoding3 = IntEncoding.DEFAULT;
        FieldInfo frameTimeline = new FieldInfo(3, encoding3);
        Utils.unmodifiableCopy(Utils.singletonMap(ProtoMessage21.class, frameTimeline));
    }

    @Override // unnamed.editorConfiguratior
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            Encoders encoders = (Encoders) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
