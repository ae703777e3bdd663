/*
 * Adapts ItemActionListener to ItemSelectionHandler by passing each sender and index unchanged to
 * the delegate.
 */
package unnamed;

public final class EventForwarder implements ItemActionListener {
    public final ItemSelectionHandler delegate;

    public EventForwarder(ItemSelectionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onItemSelected(GridItemAdapter sender, int index) {
        delegate.onItemSelected(sender, index);
    }
}
