/*
 * Singleton listener whose class initialization builds two unmodifiable single-entry maps, each
 * keyed by FieldOptionAnnotation and binding tag 1 or 2 with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class JddEncoderRegistrar implements ConfigurableListener {
    /**
     * Static initializers run in source order, so INSTANCE exists before the maps are built.
     */
    public static final JddEncoderRegistrar INSTANCE = new JddEncoderRegistrar();

    static {
        EncoderMaps.unmodifiableCopy(
                EncoderMaps.singletonFieldMap(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(1, IntEncoding.DEFAULT)));
        EncoderMaps.unmodifiableCopy(
                EncoderMaps.singletonFieldMap(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(2, IntEncoding.DEFAULT)));
    }

    // Always throws: a null value gives a NullPointerException, anything else a ClassCastException.
    @Override
    public final void encode(Object obj, Object fieldPair) {
        if (obj == null) {
            ConversionContext context = (ConversionContext) fieldPair;
            throw null;
        }
        throw new ClassCastException();
    }
}
