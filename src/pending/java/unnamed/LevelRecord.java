package unnamed;

public final class LevelRecord extends GeneratedMessage2 {
    private static final LevelRecord DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object handleOperation(int operation) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", MultiTypeHelper.TYPE_8, "", TalkiePodsController.TYPE_7});
            case 3:
                return new LevelRecord();
            case 4:
                return new LevelRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        LevelRecord record = new LevelRecord();
        DEFAULT_INSTANCE = record;
        GeneratedMessage2.registerDefault(LevelRecord.class, record);
    }
}
