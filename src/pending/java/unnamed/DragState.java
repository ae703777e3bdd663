/*
 * Holds a drag's start and end pivots and its velocity along each axis.
 */
package unnamed;

public final class DragState implements StateRecord {
    public ViewPivot startPoint;
    public ViewPivot endPoint;
    public float velocityX;
    public float velocityY;
}
