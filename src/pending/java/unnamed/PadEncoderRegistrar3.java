/*
 * Singleton listener whose class initialization builds three unmodifiable single-entry maps keyed
 * by Metadata, each holding a Descriptor for tag 1, 2 or 3 with NumericMode.DEFAULT.
 */
package unnamed;

public final class PadEncoderRegistrar3 implements ConfigurableListener {
    /**
     * Created before the static block runs, as static initializers execute in source order.
     */
    public static final PadEncoderRegistrar3 INSTANCE = new PadEncoderRegistrar3();

    static {
        // Each map holds exactly one tag; the three tags are never combined into one map.
        EncoderMaps.unmodifiableCopy(
                EncoderMaps.singletonTagMap(
                        Metadata.class,
                        new Descriptor(1, NumericMode.DEFAULT)));
        EncoderMaps.unmodifiableCopy(
                EncoderMaps.singletonTagMap(
                        Metadata.class,
                        new Descriptor(2, NumericMode.DEFAULT)));
        EncoderMaps.unmodifiableCopy(
                EncoderMaps.singletonTagMap(
                        Metadata.class,
                        new Descriptor(3, NumericMode.DEFAULT)));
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
