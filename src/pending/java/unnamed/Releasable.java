/*
 * Component contract for objects that free their resources through release.
 */
package unnamed;

public interface Releasable extends BaseComponent {
    void release();
}
