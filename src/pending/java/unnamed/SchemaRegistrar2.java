/*
 * Singleton encoder listener whose static setup builds four single-entry config maps. Each maps
 * FieldOptionAnnotation to a ConfigBinding for one of field tags 1 through 4 with default int
 * encoding, and each map is passed to unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class SchemaRegistrar2 implements ConfigurableListener {
    /**
     * Shared instance; the class keeps no per-object state.
     */
    public static final SchemaRegistrar2 INSTANCE = new SchemaRegistrar2();

    static {
        var singleton = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton);
        var singleton2 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton2);
        var singleton3 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton3);
        var singleton4 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton4);
    }

    @Override
    public final void encode(Object message, Object liteEncoder) {
        if (message == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) liteEncoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
