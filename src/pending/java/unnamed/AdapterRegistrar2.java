/*
 * Singleton encoder whose static initializer builds two ProtoFieldInfo encoding maps, for the
 * numbers 1 and 2 with default int encoding, and discards the copies. encode handles no value:
 * null ends in a NullPointerException and any other value in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class AdapterRegistrar2 implements ConfigurableListener {
    public static final AdapterRegistrar2 INSTANCE = new AdapterRegistrar2();

    static {
        EncoderConfig2 config1 = new EncoderConfig2(1, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.encodingMap(ProtoFieldInfo.class, config1));
        EncoderConfig2 config2 = new EncoderConfig2(2, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.encodingMap(ProtoFieldInfo.class, config2));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }

}
