package unnamed;

public final class RaeExtensionRegistrar implements ConfigurableListener {

    public static final RaeExtensionRegistrar INSTANCE = new RaeExtensionRegistrar();

    static {
        // Results are discarded; these four calls run only for their effects at class load.
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(4, EncodingMode.DEFAULT)));
    }

    public RaeExtensionRegistrar() {
    }

    /**
     * Always throws: NullPointerException for a null name, ClassCastException otherwise.
     */
    @Override
    public void verify(Object name, Object e) {
        if (name == null) {
            EncoderContext encoderContext = (EncoderContext) e;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
