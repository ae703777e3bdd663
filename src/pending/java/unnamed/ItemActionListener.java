/*
 * Callback receiving the selected TaskItem together with its position.
 */
package unnamed;

public interface ItemActionListener {
    void onItemSelected(TaskItem task, int position);
}
