/*
 * Protobuf lite message with a single repeated field, whose shared default instance is registered
 * with the runtime at class load; dynamicMethod answers the runtime's requests by ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage29 extends GeneratedMessageLite {
  private static final ProtoMessage29 DEFAULT_INSTANCE = new ProtoMessage29();

  private ProtoList2 fields_ = EmptyFieldStorage.EMPTY;

  static {
    GeneratedMessageLite.registerDefaultInstance(ProtoMessage29.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg1, Object arg2) {
    // Adding one and then subtracting it leaves the plain ordinal. Ordinal 0 returns 1, 2 builds
    // the message info naming EntryMessage, 3 a new instance, 4 a builder over the default, and 5
    // the default itself.
    int methodToInvoke = toInvoke.ordinal() + 1;
    switch (methodToInvoke - 1) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
            "",
            EntryMessage.class
        };
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ProtoMessage29();
      }
      case 4: {
        return new MessageBuilder4(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
    }
    throw null;
  }
}
