/*
 * Callback with one method that receives a MenuBase result.
 */
package unnamed;

public interface ResultCallback11 {
    void onResult(MenuBase menu);
}
