/*
 * Singleton encoder for ProtoFieldInfo. Loading the class builds two single-entry config maps,
 * numbered 1 and 2, each with Firebase's default IntEncoding, and passes each through
 * ProtoSizeUtil.unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoFieldInfoEncoder implements ConfigurableListener
{
    public static final ProtoFieldInfoEncoder INSTANCE;
    
    static {
        INSTANCE = new ProtoFieldInfoEncoder();
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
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
