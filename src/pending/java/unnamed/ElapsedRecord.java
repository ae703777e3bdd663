package unnamed;

public final class ElapsedRecord extends GeneratedMessage2 {
    private static final ElapsedRecord DEFAULT_INSTANCE = new ElapsedRecord();

    private long elapsedMillis;
    private int retryCount;

    static {
        GeneratedMessage2.registerDefaultInstance(ElapsedRecord.class, ElapsedRecord.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (method) {
            case 1: {
                return Byte.valueOf((byte) 1);
            }
            case 3: {
                Object[] info = new Object[] { "", "" };

                return new RawMessageInfo3(ElapsedRecord.DEFAULT_INSTANCE, "", info);
            }
            case 4: {
                return new ElapsedRecord();
            }
            case 5: {
                return new MessageFactory(ElapsedRecord.DEFAULT_INSTANCE);
            }
            case 6: {
                return ElapsedRecord.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
