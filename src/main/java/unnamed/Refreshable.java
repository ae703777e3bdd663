/*
 * Declares a single no-argument callback, refresh(), that implementers act on when called.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
