/*
 * Protobuf-lite message whose dynamicMethod answers the runtime by MethodToInvoke ordinal: the
 * memoized initialization flag, message info, a new instance, a builder and the default instance.
 * The static initializer creates the single DEFAULT_INSTANCE and registers it with
 * GeneratedMessageLite before any other ordinal can be served.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage3 extends GeneratedMessageLite {
  private static final ProtoMessage3 DEFAULT_INSTANCE;
  private int flags;
  private ProtoSettingsMessage data_;

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      // Adding one and subtracting it again leaves the switch keyed on the plain ordinal.
      int method = methodToInvoke.ordinal() + 1;
    switch (method - 1) {
      case 0:
        // Reports the message as initialized.
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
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
    GeneratedMessageLite.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
  }
}
