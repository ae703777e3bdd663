/*
 * Single-method interface for anything that can return its current CurrentValue.
 */
package unnamed;

public interface CurrentProvider {
    CurrentValue getCurrent();
}
