package unnamed;

public final class EmptyMessage extends GeneratedMessage2 {
  private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();

  @Override
  public final Object dynamicMethod(int method) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        EmptyMessage defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo3(defaultInstance, "\u0004\0", null);
      case 3:
        return new EmptyMessage();
      case 4:
        return new EmptyMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }

  static {
    GeneratedMessage2.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }
}
