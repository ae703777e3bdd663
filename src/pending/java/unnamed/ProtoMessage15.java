/*
 * Protobuf lite message holding a long timestamp and an int of flags. Its single shared default
 * instance is registered when the class loads. dynamicMethod answers the runtime's requests by
 * ordinal, returning initialization state, schema info, a new message, a factory or the default
 * instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage15
  extends GeneratedMessageLite
{
  private static final ProtoMessage15 DEFAULT_INSTANCE;
  private long timestamp_;
  private int flags_;
  
  static
  {
    ProtoMessage15 localProtoMessage15 = new ProtoMessage15();
    DEFAULT_INSTANCE = localProtoMessage15;
    GeneratedMessageLite.registerDefaultInstance(ProtoMessage15.class, localProtoMessage15);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1)
  {
      // Adding and then subtracting one leaves the plain ordinal. Ordinal 0 returns 1 as a byte, 2
      // the schema info, 3 a new message, 4 a MessageFactory over the default, and 5 the default.
      // Ordinal 1, or 6 and above, throws NullPointerException.
      int paramInt = methodToInvoke.ordinal() + 1;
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
