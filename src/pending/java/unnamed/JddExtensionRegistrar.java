package unnamed;

public final class JddExtensionRegistrar implements ConfigurableListener {
    public static final JddExtensionRegistrar INSTANCE = new JddExtensionRegistrar();

    static {
        // Results are discarded; these calls run only for their effects when the class is first
        // loaded.
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(1, QueryParamsInternal.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(2, QueryParamsInternal.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(3, QueryParamsInternal.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(4, QueryParamsInternal.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(5, QueryParamsInternal.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(6, QueryParamsInternal.DEFAULT)));
    }

    public JddExtensionRegistrar() {
    }

    /**
     * Never returns normally: null name throws a NullPointerException after casting e, any other
     * name throws ClassCastException.
     */
    @Override
    public void verify(Object name, Object e) {
        if (name == null) {
            EncoderContext encoderContext = (EncoderContext) e;
            // throw null raises a NullPointerException.
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
