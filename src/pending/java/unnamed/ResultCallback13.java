/*
 * Single-method callback taking a ResultData, so a lambda can implement it.
 */
package unnamed;

public interface ResultCallback13 {
    void onResult(ResultData result);
}
