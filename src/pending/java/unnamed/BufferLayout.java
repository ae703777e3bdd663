/*
 * Read-only view of a layout as index, count and size arrays plus ChangeRange groups.
 */
package unnamed;

public interface BufferLayout {
    int[] getIndexes();

    int[] getCounts();

    ChangeRange[] getChildren();

    int[] getSizes();

    ChangeRange[] getNodes();

    ChangeRange[] getLeaves();
}
