/*
 * Immutable holder of a label, width, height and rotation; the three-argument constructor gives no
 * rotation and stores -1 in its place.
 */
package unnamed;

public final class MediaSpec {
    public final String label;
    public final int width;
    public final int height;
    public final int rotation;

    public MediaSpec(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.rotation = -1;
    }

    public MediaSpec(String label, int width, int height, int rotation) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
