/*
 * A HolderBase subclass that only passes its ItemList to the superclass constructor.
 */
package unnamed;

public final class EventWrapper extends HolderBase {
    public EventWrapper(final ItemList object) { super(object); }
}
