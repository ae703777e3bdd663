/*
 * Singleton listener whose encode always throws: NullPointerException for a null first argument,
 * ClassCastException otherwise. Its static block builds two unmodifiable encoder maps for field
 * numbers 1 and 2 with default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoSchemaRegistrarB implements ConfigurableListener {
    public static final ProtoSchemaRegistrarB INSTANCE = new ProtoSchemaRegistrarB();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ConversionContext conversionContext = (ConversionContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The built field maps are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonEncoderMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
    }
}
