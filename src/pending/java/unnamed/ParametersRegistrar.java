/*
 * Creates one shared registrar when the class loads, and builds six protobuf field settings that
 * use default integer encoding. The register method returns on no path. A null wrapper raises a
 * NullPointerException once handler has been cast to ObjectEncoderContext. Any other wrapper
 * raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ParametersRegistrar implements ObjectRegistrar {
    /**
     * Made once when the class loads, but the public constructor still lets callers create more
     * instances.
     */
    public static final ParametersRegistrar INSTANCE = new ParametersRegistrar();

    static {
        // Each statement builds a one-entry map from field number 1 to 6 and keeps no result.
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(4, IntEncoding.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(5, IntEncoding.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(6, IntEncoding.DEFAULT)));
    }


    public ParametersRegistrar() {

    }

    @Override
    public final void register(Object wrapper, Object handler) {
        // If handler is not an ObjectEncoderContext, the cast fails before the throw is reached.
        if (wrapper == null) {
            ObjectEncoderContext wrappedHandler = (ObjectEncoderContext) handler;
            throw null;
        }
        throw new ClassCastException();
    }


}
