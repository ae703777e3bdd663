/*
 * A protobuf-lite message with a type, a label and a timestamp. Each setter records presence in
 * bitField0_: 1 for type, 2 for label and 4 for timestamp. dynamicMethod answers the runtime's
 * requests by MethodToInvoke ordinal, and all of them share DEFAULT_INSTANCE.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoRecord3 extends GeneratedMessageLite {
  private static final ProtoRecord3 DEFAULT_INSTANCE = new ProtoRecord3();
  private String label_ = "";
  private long timestamp_;
  private int type_;
  private int bitField0_;

  public static ProtoRecord3Builder newBuilder() {
    return (ProtoRecord3Builder)DEFAULT_INSTANCE.createBuilder();
  }

  static {
    GeneratedMessageLite.registerDefaultInstance(ProtoRecord3.class, DEFAULT_INSTANCE);
  }

  public static void setLabel(ProtoRecord3 message, String value) {
    message.bitField0_ |= 2;
    message.label_ = value;
  }

  public static void setTimestamp(ProtoRecord3 message, long value) {
    message.bitField0_ |= 4;
    message.timestamp_ = value;
  }

  public static void setTypeValue(ProtoRecord3 message, int value) {
    // The stored value is two less than the argument, so 5 is stored as 3.
    message.type_ = value - 2;
    message.bitField0_ |= 1;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      // Adding one and subtracting it again leaves the ordinal unchanged. Ordinals that are not
      // listed, such as 1, reach the throw, and throwing null raises a NullPointerException.
      int who = methodToInvoke.ordinal() + 1;
    switch (who - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
      case 3:
        return new ProtoRecord3();
      case 4:
        return new ProtoRecord3Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }

    throw(null);
  }
}
