/*
 * Singleton handler tied to ProtoMessage21, whose static block prepares six single-field
 * descriptions, tags 1 to 6, each with IntEncoding.DEFAULT. Its handler method a never returns
 * normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SchemaRegistrar3 implements Handler2 {

    /**
     * The class has no fields besides this one, so a single shared instance serves every caller.
     */
    public static final SchemaRegistrar3 INSTANCE = new SchemaRegistrar3();

    static {
        Class<ProtoMessage21> message = ProtoMessage21.class;

        // Each statement pairs the ProtoMessage21 class with one FieldInfo through
        // singletonFieldMap and passes that map to unmodifiableCopy; the six statements differ
        // only in the tag.
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(1,
                                IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(2,
                                IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(3,
                                IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(4,
                                IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(5,
                                IntEncoding.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonFieldMap(
                        message,
                        new FieldInfo(6,
                                IntEncoding.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object instance) {
        // A null value reaches throw null, which raises NullPointerException; any other value
        // raises ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) instance;
            throw null;
        }
        throw new ClassCastException();
    }
}
