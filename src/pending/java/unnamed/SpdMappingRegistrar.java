package unnamed;

/**
 * Builds the field descriptor for tag 1 when the class loads; accept always throws.
 */
public final class SpdMappingRegistrar implements ConfigurableListener {
    public static final SpdMappingRegistrar INSTANCE = new SpdMappingRegistrar();

    // Builds the descriptor for tag 1.
    static {
        FieldDescriptors.build(FieldDescriptors.forFieldTag(FieldTag.class, new FieldInfo(1, FieldTagEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object head, Object tail) {
        if (head == null) {
            EncoderContext context = (EncoderContext) tail;
            throw null;
        }
        throw new ClassCastException();
    }
}
