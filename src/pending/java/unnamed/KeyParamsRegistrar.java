package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * A singleton ConfigurableListener. Class initialisation builds four single-entry field maps for
 * ProtoMessage21, with field numbers 1 to 4 and the default int encoding, and does not keep their
 * unmodifiable copies. encode always throws.
 */
public final class KeyParamsRegistrar implements ConfigurableListener {
    public static final KeyParamsRegistrar INSTANCE = new KeyParamsRegistrar();

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(1, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(2, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(3, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class, new FieldInfo(4, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null obj throws NullPointerException through throw null; any other obj throws
        // ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
