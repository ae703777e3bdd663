/*
 * Shared encoder whose static setup builds one field descriptor on Metadata, tag 1 with the
 * default numeric mode; encode throws for every input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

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
    public final void encode(Object holder, Object properties)
    {
        if (holder == null)
        {
            ObjectEncoderContext context = (ObjectEncoderContext) properties;
            // throw null raises a NullPointerException, while a non-null holder gets a
            // ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
