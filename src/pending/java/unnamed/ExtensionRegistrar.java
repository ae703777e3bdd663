package unnamed;

public final class ExtensionRegistrar implements ConfigurableListener
{
    public static final ExtensionRegistrar INSTANCE = new ExtensionRegistrar();

    // The field descriptor is built here; the result is not kept.
    static
    {
        Class<Metadata> type = Metadata.class;
        NumericMode mode = NumericMode.DEFAULT;
        FieldDescriptorHelper.build(FieldDescriptorHelper.annotateField(type, new Descriptor(1, mode)));
    }

    @Override
    public final void accept(Object holder, Object properties)
    {
        if (holder == null)
        {
            EncoderContext context = (EncoderContext) properties;
            throw null;
        }
        throw new ClassCastException();
    }
}
