/*
 * Singleton encoder listener whose static block builds six one-entry field maps for
 * ProtoMessage21, with field numbers 1 to 6 and default int encoding, each passed through
 * ProtoSizeUtil.unmodifiableCopy. encode never returns normally: it throws a NullPointerException
 * when the first argument is null and a ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ExtensionRegistrar4 implements ConfigurableListener {
    public static final ExtensionRegistrar4 INSTANCE = new ExtensionRegistrar4();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        // Each map pairs the same message class with a FieldInfo that differs only in its number.
        FieldInfo fieldInfo = new FieldInfo(1, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass, fieldInfo));
        Class<ProtoMessage21> messageClass2 = ProtoMessage21.class;
        FieldInfo fieldInfo2 = new FieldInfo(2, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass2, fieldInfo2));
        Class<ProtoMessage21> messageClass3 = ProtoMessage21.class;
        FieldInfo fieldInfo3 = new FieldInfo(3, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass3, fieldInfo3));
        Class<ProtoMessage21> messageClass4 = ProtoMessage21.class;
        FieldInfo fieldInfo4 = new FieldInfo(4, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass4, fieldInfo4));
        Class<ProtoMessage21> messageClass5 = ProtoMessage21.class;
        FieldInfo fieldInfo5 = new FieldInfo(5, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass5, fieldInfo5));
        Class<ProtoMessage21> messageClass6 = ProtoMessage21.class;
        FieldInfo fieldInfo6 = new FieldInfo(6, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass6, fieldInfo6));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            // This cast runs before the throw, so a second argument that is not an
            // ObjectEncoderContext fails here with ClassCastException rather than
            // NullPointerException.
            ObjectEncoderContext override = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
