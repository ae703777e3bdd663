/*
 * Shared singleton listener whose class initialization builds four ProtoField property maps, one
 * each for tags 1 to 4, all with default int encoding. Both branches of encode end in a throw, so
 * no call returns normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultExtensionRegistrar implements ConfigurableListener
{
    public static final DefaultExtensionRegistrar INSTANCE = new DefaultExtensionRegistrar();

    static
    {
        // Property maps for field tags 1 to 4; the results are not kept
        PropertyMaps.unmodifiableCopy( PropertyMaps.singleton( ProtoField.class, new ProtoFieldImpl( 1, IntEncoding.DEFAULT ) ) );
        PropertyMaps.unmodifiableCopy( PropertyMaps.singleton( ProtoField.class, new ProtoFieldImpl( 2, IntEncoding.DEFAULT ) ) );
        PropertyMaps.unmodifiableCopy( PropertyMaps.singleton( ProtoField.class, new ProtoFieldImpl( 3, IntEncoding.DEFAULT ) ) );
        PropertyMaps.unmodifiableCopy( PropertyMaps.singleton( ProtoField.class, new ProtoFieldImpl( 4, IntEncoding.DEFAULT ) ) );
    }

    @Override
    public final void encode( Object obj, Object obj2 )
    {
        // On this path obj2 is cast to ObjectEncoderContext, so an obj2 of another type fails with
        // ClassCastException before the throw; any non-null obj goes straight to the
        // ClassCastException below.
        if ( obj == null )
        {
            ObjectEncoderContext context = (ObjectEncoderContext)obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
