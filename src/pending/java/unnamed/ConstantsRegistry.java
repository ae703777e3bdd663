/*
 * Holds one shared INSTANCE, a ConfigurableListener whose encode never returns normally. Loading
 * the class runs a static block that builds six single-entry encoder maps for ProtoFieldInfo,
 * numbered 1 to 6 with default int encoding, and wraps each in an unmodifiable copy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ConstantsRegistry implements ConfigurableListener {
    public static final ConstantsRegistry INSTANCE = new ConstantsRegistry();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(4, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(5, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(6, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The second argument is cast only when the first is null: a wrong type there gives
        // ClassCastException, otherwise throw null raises NullPointerException. A non-null first
        // argument always gives ClassCastException.
        if (obj == null) {
            ConfigurationCompat2 configuration = (ConfigurationCompat2) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
