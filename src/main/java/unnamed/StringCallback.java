/*
 * Single-method callback that receives one String result per call.
 */
package unnamed;

public interface StringCallback {
    void onResult(String str);
}
