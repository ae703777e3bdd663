package unnamed;

/**
 * The static block builds three field-info maps for tags 1 to 3 but keeps none of them.
 */
public final class ProtoExtensionRegistrar implements ConfigurableListener {
    public static final ProtoExtensionRegistrar INSTANCE = new ProtoExtensionRegistrar();

    static {
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(1, Default.DEFAULT)));
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(2, Default.DEFAULT)));
        PropertyMaps.unmodifiable(PropertyMaps.of(ProtoTag.class, new FieldInfo(3, Default.DEFAULT)));
    }

    @Override
    public final void apply(Object button, Object conversation) {
        // Both paths throw; no call returns normally.
        if (button == null) {
            EncoderContext encoderContext = (EncoderContext) conversation;
            throw null;
        }
        throw new ClassCastException();
    }
}
