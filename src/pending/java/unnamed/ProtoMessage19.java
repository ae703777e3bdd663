/*
 * A protobuf-lite message with five strings that default to empty and two NestedMessage fields.
 * The lite runtime reaches it only through dynamicMethod, and the registered default instance
 * serves as its prototype.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessage19 extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final ProtoMessage19 DEFAULT_INSTANCE = new ProtoMessage19();
  private int bitField0;
  private String name_ = "";
  private String title_ = "";
  private String subtitle_ = "";
  private String description_ = "";
  private String url_ = "";
  private NestedMessage primary_;
  private NestedMessage secondary_;

  static {
    // Registration lets the runtime find the default instance by class before any message is
    // built.
    registerDefaultInstance(ProtoMessage19.class, DEFAULT_INSTANCE);
  }

  public static ProtoMessage19 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      // Adding one and then subtracting it again leaves the plain ordinal, so each case number is
      // the MethodToInvoke ordinal.
      int op = methodToInvoke.ordinal() + 1;
    switch (op - 1) {
      case 0:
        // Answers 1 for the memoized initialization state, so the message always reads as
        // initialized.
        return (byte) 1;
      case 1:
        return null;
      case 2: {
        Object[] types = new Object[] {
          "", "", "", "", "", "", "",
          ""
        };
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", types);
      }
      case 3:
        // A fresh message whose fields still hold their declared defaults: empty strings and null
        // nested messages.
        return new ProtoMessage19();
      case 4: {
        return new ClientSettings(DEFAULT_INSTANCE);
      }
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final NestedMessage getSecondary() {
    NestedMessage defaultInstance = secondary_;
    // An unset nested field is null internally, but the getter substitutes NestedMessage's default
    // instance, so callers never get null.
    if (defaultInstance == null) {
      defaultInstance = NestedMessage.getDefaultInstance();
    }
    return defaultInstance;
  }

  public final NestedMessage getPrimary() {
    NestedMessage defaultInstance = primary_;
    if (defaultInstance == null) {
      defaultInstance = NestedMessage.getDefaultInstance();
    }
    return defaultInstance;
  }

  public final String getTitle() {
    return title_;
  }

  public final String getSubtitle() {
    return subtitle_;
  }

  public final String getDescription() {
    return description_;
  }

  public final String getUrl() {
    return url_;
  }

  public final String getName() {
    return name_;
  }

}
