/*
 * BaseSpec subtype that carries a single count, fixed at construction.
 */
package unnamed;

public final class BoundedCount extends BaseSpec {

    public final int count;

    public BoundedCount(int count) {
        this.count = count;
    }
}
