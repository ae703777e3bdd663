/*
 * Builds a lookup table indexed by SwipeDirection ordinal. It gives UP, DOWN, LEFT and RIGHT the
 * codes 1 to 4, and any other constant stays 0.
 */
package unnamed;

public abstract class DirectionSwitchMap {

    public static final int[] sDirectionSwitchMap;

    static {
        int[] directionMap = new int[SwipeDirection.values().length];
        directionMap[SwipeDirection.UP.ordinal()] = 1;
        directionMap[SwipeDirection.DOWN.ordinal()] = 2;
        directionMap[SwipeDirection.LEFT.ordinal()] = 3;
        directionMap[SwipeDirection.RIGHT.ordinal()] = 4;
        sDirectionSwitchMap = directionMap;
    }
}
