/*
 * Singleton ConfigurableListener whose static block builds two single-entry ProtoMessage21
 * field-info maps, for field numbers 1 and 2 with default integer encoding, and passes each
 * through ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdRegistrar implements ConfigurableListener {
    public static final SpdRegistrar INSTANCE = new SpdRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
    }

    // No instance type is accepted here: null fails with an NPE, anything else with a ClassCastException.
    @Override
    public final void encode(Object instance, Object visitor) {
        if (instance == null) {
            // The cast runs before the throw, so a null instance with a visitor of another type
            // fails with ClassCastException instead.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) visitor;
            throw null;
        }
        throw new ClassCastException();
    }
}
