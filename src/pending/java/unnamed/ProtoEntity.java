package unnamed;

public final class ProtoEntity extends b5e implements tce {
    private static final ProtoEntity DEFAULT_INSTANCE;
    private int flags;
    private int type;
    private String message = "";
    private int status;

    @Override
    public final Object l(int defaultValue, b5e outerClass) {
        int i = defaultValue - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ClientSettings(DEFAULT_INSTANCE);
            }
            return new ProtoEntity();
        }
        Object[] objects = new Object[]{"", "", "", b9d.A, ""};
        ProtoEntity protoEntity = DEFAULT_INSTANCE;
        return new xee(protoEntity, "", objects);
    }

    static {
        ProtoEntity protoEntity = new ProtoEntity();
        DEFAULT_INSTANCE = protoEntity;
        b5e.g(ProtoEntity.class, protoEntity);
    }
}
