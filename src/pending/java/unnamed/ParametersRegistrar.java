package unnamed;

public final class ParametersRegistrar implements ObjectRegistrar {
    public static final ParametersRegistrar INSTANCE = new ParametersRegistrar();

    static {
        // Each statement builds a one-entry map from field number 1 to 6 and keeps no result.
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(4, EncodingMode.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(5, EncodingMode.DEFAULT)));
        MapUtil.unmodifiable(MapUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(6, EncodingMode.DEFAULT)));
    }


    public ParametersRegistrar() {

    }

    @Override
    public final void register(Object wrapper, Object handler) {
        if (wrapper == null) {
            EncoderContext wrappedHandler = (EncoderContext) handler;
            throw null;
        }
        throw new ClassCastException();
    }


}
