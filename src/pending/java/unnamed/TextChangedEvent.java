package unnamed;

/**
 * The chat input's text after an edit: BottomActionPanel posts one on the bus for each change, and
 * the chat screen sends its typing notices from it.
 */
public final class TextChangedEvent {
    public CharSequence text;
}
