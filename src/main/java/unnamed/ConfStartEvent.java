package unnamed;

/**
 * Posted on the app's RxBus when a conference log comes into a chat (RealmCollectionListener), and
 * by the chat screen when it shows a chat: the chat screen then re-reads its conference bar.
 */
public final class ConfStartEvent {
}
