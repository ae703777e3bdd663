package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class EmptyMessage extends GeneratedMessageLite {
  private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      int method = methodToInvoke.ordinal() + 1;
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        EmptyMessage defaultInstance = DEFAULT_INSTANCE;
        return newMessageInfo(defaultInstance, "\u0004\0", null);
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
    GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }
}
