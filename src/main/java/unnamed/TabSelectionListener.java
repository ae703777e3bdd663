/*
 * Single-method callback that is passed an int position when a tab is selected.
 */
package unnamed;

public interface TabSelectionListener {
    void onTabSelected(int position);
}
