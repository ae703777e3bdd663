/*
 * Singleton encoder whose static initializer builds three ProtoFieldInfo encoding maps, for the
 * numbers 1, 2 and 3 with default int encoding, and discards the copies. encode handles no value:
 * null ends in a NullPointerException and any other value in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class SerializerRegistrar implements ConfigurableListener {

    public static final SerializerRegistrar INSTANCE = new SerializerRegistrar();

    static {
        EncoderConfig2 config1 = new EncoderConfig2(1,
                IntEncoding.DEFAULT
        );
        // Each copy's result is dropped, so later lookups cannot reach these maps through this
        // class.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.encodingMap(
                ProtoFieldInfo.class, config1));
        EncoderConfig2 config2 = new EncoderConfig2(2,
                IntEncoding.DEFAULT
        );
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.encodingMap(
                ProtoFieldInfo.class, config2));
        EncoderConfig2 config3 = new EncoderConfig2(3,
                IntEncoding.DEFAULT
        );
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.encodingMap(
                ProtoFieldInfo.class, config3));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        // The null check comes first, so a null value gives NullPointerException rather than
        // ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
