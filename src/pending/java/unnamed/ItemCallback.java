/*
 * Single-method callback that receives a FormError.
 */
package unnamed;

public interface ItemCallback {
    void onResult(FormError error);
}
