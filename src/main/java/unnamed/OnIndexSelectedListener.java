/*
 * Callback contract that reports a selected position as a single int index.
 */
package unnamed;

public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
