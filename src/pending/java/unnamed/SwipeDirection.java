/*
 * Four swipe directions plus NOT_DETECTED, with a shared SwipeDirectionCompanion instance.
 */
package unnamed;

public enum SwipeDirection {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT;

    public static final SwipeDirectionCompanion Companion = new SwipeDirectionCompanion();
}
