/*
 * Singleton encoder for Metadata. Loading the class builds two single-entry descriptor maps,
 * numbered 1 and 2, each with the default numeric mode, and passes each through
 * ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetadataEncoder implements ConfigurableListener
{
    public static final MetadataEncoder INSTANCE;
    
    static {
        INSTANCE = new MetadataEncoder();
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonDescriptorMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            final ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
            throw null;
        }
        throw new ClassCastException();
    }
}
