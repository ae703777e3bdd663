/*
 * Concrete builder whose clone goes through clone2, and whose getDefaultInstanceForType returns
 * the defaultInstance field it inherits.
 */
package unnamed;

public final class MessageBuilder3 extends MessageBuilder6 implements MessageType {

  @Override
  public final Object clone() {
    return clone2();
  }

  @Override
  public final GeneratedMessageLite2 getDefaultInstanceForType() {
    return defaultInstance;
  }

  public MessageBuilder3(GeneratedMessageLite2 var1) {
    super(var1);
  }
}
