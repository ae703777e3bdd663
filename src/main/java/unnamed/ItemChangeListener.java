/*
 * Callback pair notified when an item is added or removed.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemAdded(LifecycleCallbacks2 callbacks);

    void onItemRemoved(LifecycleCallbacks2 callbacks);
}
