/*
 * Protobuf-lite message with seven scalar settings fields. A single default instance is created
 * and registered when the class loads, and dynamicMethod answers the runtime's requests for
 * schema, new instances, builders and that default.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoSettingsMessage extends GeneratedMessageLite {

  private int width_;
  private int height_;
  private boolean enabled_;
  private boolean active_;
  private int mode_;
  private int level_;
  private int priority_;

  private static final ProtoSettingsMessage defaultInstance;

  static {
    defaultInstance = new ProtoSettingsMessage();
    // Registration lets the protobuf runtime find the default instance from the class.
    GeneratedMessageLite.registerDefaultInstance(ProtoSettingsMessage.class, defaultInstance);
  }

  @Override public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // Adding 1 and then subtracting 1 cancels out, so each case number equals the MethodToInvoke
    // ordinal. Ordinals not listed reach the default branch and throw a NullPointerException.
    int method = methodToInvoke.ordinal() + 1;
    switch (method - 1) {
      case 0:
        // Reports the memoized initialized state as 1.
        return (byte) 1;
      case 2:
        // The schema info pairs the default instance with helper objects passed alongside the
        // field descriptors.
        return new MessageSchemaInfo(defaultInstance,
            "", new Object[] { "", "", SettingsVerifier.instance, "", "", "", PollParentalHelper.arrangementSeven, "", CompositeHelper.KIND_SEVEN, "", ForwardingHelper.instance });
      case 3:
        return new ProtoSettingsMessage();
      case 4:
        // Builders start from the shared default instance.
        return new SettingsMessageBuilder(defaultInstance);
      case 5:
        return defaultInstance;
      default: throw null;
    }
  }
}
