/*
 * Singleton encoder whose static initializer builds three FieldOptionAnnotation option maps, for
 * the numbers 1, 2 and 3 with default int encoding. encode handles no value: null ends in a
 * NullPointerException and any other value in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class FieldOptionRegistrar implements ConfigurableListener {

    public static final FieldOptionRegistrar INSTANCE = new FieldOptionRegistrar();

    static {
        ConfigBinding config1 = new ConfigBinding(1,
                IntEncoding.DEFAULT
        );
        // The unmodifiable copy is not kept; only what building it does at class load remains.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.optionMap(FieldOptionAnnotation.class, config1));

        ConfigBinding config2 = new ConfigBinding(2,
                IntEncoding.DEFAULT
        );
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.optionMap(FieldOptionAnnotation.class, config2));

        ConfigBinding config3 = new ConfigBinding(3,
                IntEncoding.DEFAULT
        );
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.optionMap(FieldOptionAnnotation.class, config3));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        // Null is rejected first, so a null value surfaces as a NullPointerException rather than a
        // cast error.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
