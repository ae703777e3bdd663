/*
 * Builder tied to one MessageLite2 default instance, which it reports unchanged; clone delegates
 * to clone2.
 */
package unnamed;

public final class MessageBuilder10 extends r34
    implements MessageType {

  public MessageBuilder10(MessageLite2 defaultInstance) {
    super(defaultInstance);
  }

  @Override
  public final MessageLite2 getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public final Object clone() {
    return clone2();
  }
}
