package unnamed;

/**
 * Shared single instance; its static block builds field-tag annotation maps for tags 1 to 6 and
 * keeps none of them.
 */
public final class TypeRegistrar implements ConfigurableListener {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    // Field annotations for tags 1 to 6
    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(1, DefaultPolicy.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(2, DefaultPolicy.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(3, DefaultPolicy.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(4, DefaultPolicy.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(5, DefaultPolicy.DEFAULT)));

        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ProtoFieldTag(6, DefaultPolicy.DEFAULT)));
    }

    /**
     * Never returns: a null reference throws a NullPointerException, and anything else throws
     * ClassCastException.
     */
    @Override // unnamed.ConfigurableListener
    public void encode(Object reference, Object source) {
        if (reference == null) {
            EncoderContext context = (EncoderContext) source;
            throw null;
        }
        throw new ClassCastException();
    }
}
