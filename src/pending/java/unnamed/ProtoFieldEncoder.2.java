/*
 * Singleton Handler2 encoder whose static block builds ProtoField binding maps for field numbers
 * 1, 2 and 3 with default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoFieldEncoder implements Handler2 {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        // Each call pairs ProtoField with a Binding holding a field number and
        // IntEncoding.DEFAULT, then takes an unmodifiable copy of the map.
        ProtoRegistry.unmodifiableCopy(ProtoRegistry.factoryMapOf(ProtoField.class, new Binding(1, IntEncoding.DEFAULT)));

        ProtoRegistry.unmodifiableCopy(ProtoRegistry.factoryMapOf(ProtoField.class, new Binding(2, IntEncoding.DEFAULT)));

        ProtoRegistry.unmodifiableCopy(ProtoRegistry.factoryMapOf(ProtoField.class, new Binding(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoder) {
        // No value can be encoded: null fails with a NullPointerException, anything else with a ClassCastException
        if (value == null) {
            EncodingContext context = (EncodingContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
