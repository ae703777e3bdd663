package unnamed;

/**
 * Extends m7 with a single callback for a click made by an ad swipe gesture.
 */
public interface AdSwipeGestureListener extends m7 {
    void onAdSwipeGestureClicked();
}
