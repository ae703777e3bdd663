/*
 * Provides one shared ConfigurableListener whose class initializer builds four read-only,
 * single-entry FieldInfo maps for ProtoMessage21, numbered 1 to 4. Each uses the default Protobuf
 * int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdFieldSetterRegistrar implements ConfigurableListener {

    public static final SpdFieldSetterRegistrar INSTANCE = new SpdFieldSetterRegistrar();

    @Override
    public final void encode(Object registry, Object generatedComponentPackageName) {
        if (registry == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) generatedComponentPackageName;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Each line builds its own map, and the lines differ only in field number, so another
        // field takes one more line with the next number.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(4, IntEncoding.DEFAULT)));
    }

}
