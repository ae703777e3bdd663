/*
 * Callback interface with a single no-argument onClose method for reacting to a close.
 */
package unnamed;

public interface OnCloseListener {
    void onClose();
}
