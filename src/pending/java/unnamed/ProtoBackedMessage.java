package unnamed;

/** Message backed by a protobuf value. */
public final class ProtoBackedMessage extends AbstractProtoMessage implements MessageLike {

  /**
   * The protobuf value is handed straight to the base class, which holds it.
   */
  public ProtoBackedMessage(com.google.protobuf.e msg) {
    super(msg);
  }
}
