/*
 * Callback interface that hands back one untyped result object through onResult.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(Object object);
}
