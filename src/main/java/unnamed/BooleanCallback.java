/*
 * Single-method listener that is handed a boolean through onChanged.
 */
package unnamed;

public interface BooleanCallback {
    public void onChanged(boolean value);
}
