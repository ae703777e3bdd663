/*
 * Singleton Handler2 whose static block builds four unmodifiable single-entry maps, each keying
 * PackedMessage to one of the registration numbers 1 to 4 with the default policy. encode never
 * returns normally: it throws in both branches.
 */
package unnamed;

public final class DefaultEncoderRegistrar implements Handler2
{
    public static final DefaultEncoderRegistrar INSTANCE = new DefaultEncoderRegistrar ();

    static
    {
        ProtoRegistry.unmodifiableCopy (
                ProtoRegistry.singletonEntryMap (PackedMessage.class,
                        new RegistrationEntry (1, RegistrationPolicy.DEFAULT)));

        ProtoRegistry.unmodifiableCopy (
                ProtoRegistry.singletonEntryMap (PackedMessage.class,
                        new RegistrationEntry (2, RegistrationPolicy.DEFAULT)));

        ProtoRegistry.unmodifiableCopy (
                ProtoRegistry.singletonEntryMap (PackedMessage.class,
                        new RegistrationEntry (3, RegistrationPolicy.DEFAULT)));

        ProtoRegistry.unmodifiableCopy (
                ProtoRegistry.singletonEntryMap (PackedMessage.class,
                        new RegistrationEntry (4, RegistrationPolicy.DEFAULT)));
    }

    @Override
    public final void encode (Object registry, Object config)
    {
        // With a null registry, config is cast to ConversionContext and throw null raises a
        // NullPointerException; any non-null registry gets a ClassCastException.
        if (registry == null)
        {
            ConversionContext translatorOptions = (ConversionContext) config;
            throw null;
        }
        throw new ClassCastException ();
    }
}
