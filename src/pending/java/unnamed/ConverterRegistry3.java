package unnamed;

/**
 * Singleton listener. Loading the class registers three bindings of FieldOptionAnnotation,
 * numbered 1 to 3, all using DefaultPolicy.DEFAULT.
 */
public final class ConverterRegistry3 implements ConfigurableListener {
    public static final ConverterRegistry3 INSTANCE = new ConverterRegistry3();

    static {
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ConfigSupport.register(ConfigSupport.bind(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void apply(Object object, Object object2) {
        if (object == null) {
            EncoderContext context = (EncoderContext) object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
