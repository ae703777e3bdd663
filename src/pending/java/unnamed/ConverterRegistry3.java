/*
 * Holds one shared listener instance and, on class initialization, registers three bindings
 * against FieldOptionAnnotation that differ only in their number, each using the default integer
 * encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Singleton listener. Loading the class registers three bindings of FieldOptionAnnotation,
 * numbered 1 to 3, all using DefaultPolicy.DEFAULT.
 */
public final class ConverterRegistry3 implements ConfigurableListener {
    public static final ConverterRegistry3 INSTANCE = new ConverterRegistry3();

    static {
        // INSTANCE is created before these registrations run, because static initializers execute
        // in source order; each register call happens once per class load.
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
