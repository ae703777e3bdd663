/*
 * Provides a shared listener whose encode method does not return normally for any input: a null
 * value ends in a NullPointerException and any other value in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdRegistrar3 implements ConfigurableListener {
    /**
     * Single shared instance; the class declares no state of its own.
     */
    public static final SpdRegistrar3 INSTANCE = new SpdRegistrar3();

    // Field descriptors for tags 1 and 2 are built here; the results are not kept.
    static {
        Class<ProtoMessage21> firstClass = ProtoMessage21.class;
        Default firstEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(firstClass, new FieldInfo(1, firstEncoding)));
        Class<ProtoMessage21> secondClass = ProtoMessage21.class;
        Default secondEncoding = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(secondClass, new FieldInfo(2, secondEncoding)));
    }

    @Override
    public final void encode(Object value, Object rawContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) rawContext;
            // Throwing a null reference raises a NullPointerException, so the cast context above
            // goes unused.
            throw null;
        }
        throw new ClassCastException();
    }
}
