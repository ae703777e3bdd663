/*
 * Callback contract that receives a single result as an untyped Object.
 */
package unnamed;

public interface ResultCallback8 {
    void onResult(Object obj);
}
