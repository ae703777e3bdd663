package unnamed;

public final class ProtoVideoState extends GeneratedMessage2 {
    private static final ProtoVideoState DEFAULT_INSTANCE;
    private int bitField0;
    private Object payload;
    private int status;
    private int type;
    private Point2 startPoint;
    private Point2 endPoint;
    private int mode;
    private int payloadCase = 0;

    @Override
    public final Object dynamicMethod(int method) {
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return ProtoVideoState.DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceWrapper(ProtoVideoState.DEFAULT_INSTANCE);
                }
                return new ProtoVideoState();
            }
            Object[] objects = new Object[]{"", "", "", "", VideoEffectsDialog.verifier, "", MultiRoleHelper2.verifier, "", "", "", AppHelpers.verifier, ProtoMessage15.class};
            ProtoVideoState defaultInstance = ProtoVideoState.DEFAULT_INSTANCE;
            return new RawMessageInfo3(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    static {
        ProtoVideoState instance = new ProtoVideoState();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(ProtoVideoState.class, instance);
    }
}
