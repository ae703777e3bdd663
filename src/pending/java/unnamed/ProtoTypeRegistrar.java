/*
 * Keeps one shared ConfigurableListener instance; loading the class hands a FieldInfo with tag 1
 * and default int encoding for ProtoTag to mmd, and encode never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoTypeRegistrar implements ConfigurableListener {

    public static final ProtoTypeRegistrar INSTANCE = new ProtoTypeRegistrar();

    static {
        Class<ProtoTag> tagClass = ProtoTag.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        mmd.k(mmd.i(tagClass, new FieldInfo(1, encoding)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ListenerContext context = (ListenerContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
