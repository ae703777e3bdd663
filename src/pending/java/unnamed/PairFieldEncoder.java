/*
 * Holds one shared ConfigurableListener whose encode call ends in an exception for every argument,
 * while loading the class builds field-info maps for field numbers 1 and 2.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class PairFieldEncoder implements ConfigurableListener {

    public static final PairFieldEncoder INSTANCE = new PairFieldEncoder();

    static {
        // The results are discarded; only the construction for field numbers 1 and 2 takes effect.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object protoMessage, Object context) {
        if (protoMessage == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            // Throwing null raises a NullPointerException, so a null message fails here before
            // anything is written.
            throw null;
        }
        throw new ClassCastException();
    }
}
