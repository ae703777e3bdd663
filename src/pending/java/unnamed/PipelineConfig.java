package unnamed;

public final class PipelineConfig extends GeneratedMessage2 {
    private static final PipelineConfig DEFAULT_INSTANCE;
    private ProtoVideoState policy;
    private int bitField;
    private SourceSettings sourceConfig;
    private int mode;
    private OutputSettings outputConfig;

    @Override
    public final Object dynamicMethod(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", EnumVerifiers.MODE_VERIFIER};
                return new RawMessageInfo3(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 4:
                return new PipelineConfig();
            case 5:
                return new DefaultValueWrapper(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        DEFAULT_INSTANCE = new PipelineConfig();
        GeneratedMessage2.registerDefaultInstance(PipelineConfig.class, DEFAULT_INSTANCE);
    }
}
