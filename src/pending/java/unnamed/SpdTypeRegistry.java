/*
 * A singleton Handler2 whose static initializer builds two single-entry, unmodifiable field-info
 * maps for ProtoMessage21 with field numbers 1 and 2, both using the default int encoding. Its
 * accept method throws on every input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class SpdTypeRegistry implements Handler2 {
    public static final SpdTypeRegistry INSTANCE = new SpdTypeRegistry();

    static {
        final Default dpdMessage_Default = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, dpdMessage_Default)));
        final Default dpdMessage_Default2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, dpdMessage_Default2)));
    }

    @Override
    public final void accept(final Object obj, final Object consumer) {
        if (obj == null) {
            final ConversionContext _consumer = (ConversionContext) consumer;
            // throw null raises a NullPointerException.
            throw null;
        }
        // Any non-null obj ends here with a ClassCastException.
        throw new ClassCastException();
    }
}
