package unnamed;

public final class ProtoMessage3 extends GeneratedMessage2 {
  private static final ProtoMessage3 DEFAULT_INSTANCE;
  private int flags;
  private ProtoSettingsMessage data_;

  @Override
  public final Object dynamicMethod(int method) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessage3();
      case 4:
        return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    DEFAULT_INSTANCE = new ProtoMessage3();
    GeneratedMessage2.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
  }
}
