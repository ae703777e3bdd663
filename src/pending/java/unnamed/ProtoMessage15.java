package unnamed;

public final class ProtoMessage15
  extends GeneratedMessageLite2
{
  private static final ProtoMessage15 DEFAULT_INSTANCE;
  private long timestamp_;
  private int flags_;
  
  static
  {
    ProtoMessage15 localProtoMessage15 = new ProtoMessage15();
    DEFAULT_INSTANCE = localProtoMessage15;
    GeneratedMessageLite2.registerDefault(ProtoMessage15.class, localProtoMessage15);
  }
  
  @Override
  public final Object dispatchMethod(int paramInt)
  {
    paramInt -= 1;
    if (paramInt != 0)
    {
      if (paramInt != 2)
      {
        if (paramInt != 3)
        {
          if (paramInt != 4)
          {
            if (paramInt == 5) {
              return DEFAULT_INSTANCE;
            }
            throw null;
          }
          return new MessageFactory(DEFAULT_INSTANCE);
        }
        return new ProtoMessage15();
      }
      Object[] arrayOfObject = { "", "" };
      return new MessageSchemaInfo(DEFAULT_INSTANCE, "", arrayOfObject);
    }
    return Byte.valueOf((byte)1);
  }
}
