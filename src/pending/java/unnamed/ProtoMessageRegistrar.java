/*
 * Singleton encoder whose encode never writes output. It throws NullPointerException through throw
 * null when data is null, and ClassCastException for any other data. The static block builds two
 * single-entry unmodifiable maps pairing ProtoMessage21 with FieldInfo numbers 1 and 2, each using
 * the default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoMessageRegistrar implements ConfigurableListener {

    @Override
    public final void encode(final Object data, final Object encoder) {
        if (data == null) {
            EncodingContext encodingContext = (EncodingContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }

    public static final ProtoMessageRegistrar INSTANCE = new ProtoMessageRegistrar();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        Default option = IntEncoding.DEFAULT;
        MapUtils.unmodifiableMap(MapUtils.singletonMap(messageClass, new FieldInfo(1, option)));

        Class<ProtoMessage21> messageClass2 = ProtoMessage21.class;
        Default option2 = IntEncoding.DEFAULT;
        MapUtils.unmodifiableMap(MapUtils.singletonMap(messageClass2, new FieldInfo(2, option2)));
    }
}
