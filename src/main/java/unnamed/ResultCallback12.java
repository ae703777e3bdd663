/*
 * Single-method callback that receives one result object of any type.
 */
package unnamed;

public interface ResultCallback12 {
    void onResult(Object obj);
}
