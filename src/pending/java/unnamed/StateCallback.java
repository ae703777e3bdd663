/*
 * Callback interface that receives a StateChange for each update, addition, removal and clear.
 */
package unnamed;

public interface StateCallback {
    void onUpdated(StateChange container);

    void onAdded(StateChange container);

    void onRemoved(StateChange container);

    void onCleared(StateChange container);
}
