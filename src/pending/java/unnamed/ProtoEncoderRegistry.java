package unnamed;

/**
 * Object encoder whose field descriptors are built when the class loads; it accepts no instances.
 */
public final class ProtoEncoderRegistry implements ConfigurableListener {

    /**
     * This is the single shared instance. The static block builds field descriptors for tags 1 to
     * 5 and does not keep them.
     */
    public static final ProtoEncoderRegistry INSTANCE =
            new ProtoEncoderRegistry();

    static {
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(1, TagEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(2, TagEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(3, TagEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(4, TagEncoding.DEFAULT)));
        FieldHelpers.build(FieldHelpers.property(FieldTag.class, new FieldTagImpl(5, TagEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) writer;
            throw null;
        }

        throw new ClassCastException();
    }
}
