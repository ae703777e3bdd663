package unnamed;

/** Posted on the bus when the chat screen's view goes; the chat's sound subscription ends with it. */
public final class ChatClosedEvent {
}
