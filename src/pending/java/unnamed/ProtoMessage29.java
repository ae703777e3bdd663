package unnamed;

public final class ProtoMessage29 extends ProtoMessageBase {
  private static final ProtoMessage29 DEFAULT_INSTANCE = new ProtoMessage29();

  private ProtoList2 fields_ = EmptyFieldStorage.EMPTY;

  static {
    ProtoMessageBase.registerDefaultInstance(ProtoMessage29.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, ProtoMessageBase arg1) {
    switch (methodToInvoke - 1) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
            "",
            EntryMessage.class
        };
        return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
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
